/*
 * Shows a two-column grid of nearby people for a logged-in user, loaded page by page from
 * "/pessoasperto/mindex" and mixed with native ads taken from the host LoginActivity. The items
 * list outlives the view, so onViewCreated rebuilds the grid, refresh and scroll listeners around
 * whatever is already loaded and fetches only on first load. Every fetch goes through loadPeople:
 * pull-to-refresh resets page and adCountdown before calling it, and scrolling near the end calls
 * it again while hasMore is set. Its response handler appends rows, places ads through insertAd
 * and recomputes hasMore, and onDestroyView cancels the requests tagged with requestTag.
 */
package com.mirovan.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.google.android.gms.ads.nativead.NativeAd;
import com.app.list.ItemsAdapter;
import com.app.list.PersonItem;
import com.app.list.UserThumbItem;
import com.app.network.ProfileRequest;
import com.app.network.RequestManager;
import com.app.screens.LocationFragment;

import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PessoasPertoFragment extends Fragment {

    /**
     * Value page returns to on refresh; loadPeople increments before sending, so the request after
     * a reset asks for pag 1.
     */
    public static final int initialOffset = 0;

    public Context context;
    public final String requestTag = "PessoasPertoFragment";
    public int page = 0;
    /**
     * Starts at 4 so the first ad lands after four people: each person added while the response
     * has n_ads raises it, and reaching 8 inserts an ad and sets it to 0. Example: 4,5,6,7,8 gives
     * an ad after the fourth person, then one after every eight more.
     */
    public int adCountdown = 4; //conta a quantidade de pessoas exibida entre um anúncio e outro
    /**
     * Held by the fragment rather than the view, so rows and ads survive view recreation; it must
     * hold only NativeAd and PersonItem objects, because getSpanSize casts every non-ad entry to
     * PersonItem.
     */
    public final List<Object> items = new ArrayList<>();
    public String userName = null;
    public String userPhoto = null;
    public ItemsAdapter adapter;
    /**
     * Cleared when each loadPeople starts and set again only by a parsed response, so onScrolled
     * cannot send a second request while one is pending.
     */
    public boolean hasMore = false; //flag para carregar mais
    /**
     * Lets a recreated view tell "never answered" from "answered with nothing", so it shows the
     * empty message from the kept list instead of fetching again.
     */
    public boolean firstLoad = true; //fica como true até a primeira resposta


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every other method casts this to LoginActivity, so the fragment works only inside that
        // activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filtro, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combinacoes3, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.filtro) {
            ((LoginActivity)context).openFragment(new LocationFragment(), true);
        }
        // Returns false even when the filter item was handled.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (((LoginActivity)context).userId != null) { //o usuário precisa estar logado para visualizar o conteúdo dessa página

            Toolbar toolbar = view.findViewById(R.id.toolbar);
            ((LoginActivity)context).setSupportActionBar(toolbar);
            toolbar.setTitle(R.string.pessoasperto);
            toolbar.setNavigationIcon(null);


            final TextView tv_vazio = view.findViewById(R.id.tv_vazio);

            //Sync
            final SwipeRefreshLayout sr_itens = view.findViewById(R.id.sr_itens);
            sr_itens.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reset first so loadPeople sends pag 1, which makes the handler's page < 2
                    // branch clear the old rows.
                    page = initialOffset;
                    adCountdown = 4;
                    loadPeople(sr_itens, tv_vazio, true);
                }
            });
            sr_itens.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.textColorPrimary));

            //RecyclerView
            final RecyclerView rv_itens = view.findViewById(R.id.rv_itens);
            final GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ads and rows with fullWidth set span both columns; every other person takes
                    // one.
                    if(items.get(position) instanceof NativeAd) { //anúncios ocupam a linha inteira
                        return 2;
                    }
                    else {
                        PersonItem item = (PersonItem) items.get(position);
                        if(item.fullWidth) {
                            return 2;
                        }
                        else {
                            return 1;
                        }
                    }
                }
            });
            rv_itens.setLayoutManager(manager);
            // Ads kept in items from an earlier view are dropped before the new adapter is
            // attached, so no change notification is needed; they are collected first to avoid
            // removing while iterating.
            if(((LoginActivity)context).adsDisabled) { //remove os anúncios da lista
                int currentListSize = items.size();
                if (currentListSize > 0) {
                    ArrayList<Object> itemsToRemove = new ArrayList<>();
                    Object item;
                    for (int i = 0; i < currentListSize; i++) {
                        item = items.get(i);
                        if (item instanceof NativeAd) {
                            itemsToRemove.add(item);
                        }
                    }
                    items.removeAll(itemsToRemove);
                }
            }
            // The adapter reads the shared items list, so each later add or clear is paired with
            // the matching notify call.
            rv_itens.setAdapter(adapter = new ItemsAdapter(context, items, 1, null, null, this, requestTag));
            rv_itens.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if(hasMore) {
                        // Holds a position, not a count. Example: with 20 items, positions 18 and
                        // 19 are above 17 and trigger the next page.
                        int childCount = manager.findLastVisibleItemPosition(); //last visible item
                        if (childCount > items.size() - 3) {
                            loadPeople(sr_itens, tv_vazio, false);
                        }
                    }
                }
            });

            // On a recreated view after the first response, kept rows are shown as they are and
            // only an empty list gets the message.
            if(firstLoad) {
                loadPeople(sr_itens, tv_vazio, true);
            }
            else if(items.size() == 0) {
                tv_vazio.setVisibility(View.VISIBLE);
                tv_vazio.setText(context.getString(R.string.nada_encontrado, context.getString(R.string.pessoasperto).toLowerCase()));
            }
        }
        else {
            ((LoginActivity)context).restartLogin(true);
        }
    }

    public final void loadPeople(final SwipeRefreshLayout refreshLayout, final TextView emptyView, boolean showRefreshLoader) {
        hasMore = false;
        refreshLayout.setRefreshing(showRefreshLoader);
        // Advanced before sending: page 0 requests pag 1, page 1 requests pag 2.
        page++;
        HashMap<String, String> params = new HashMap<>();
        params.put("meuid", ((LoginActivity)context).userId);
        params.put("token", ((LoginActivity)context).token);
        params.put("pag", String.valueOf(page));
        ProfileRequest request = new ProfileRequest(context, "/pessoasperto/mindex",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            userName = response.getString("nm");
                            userPhoto = response.getString("ft");
                            // True only for pag 1, so a first load or refresh replaces the list
                            // while later pages append.
                            if (page < 2) { //rebuild whole list
                                items.clear(); //zera a lista
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE); //limpa msg de nenhum resultado
                            }
                            // Checked on every page: when vips is present one extra row is
                            // appended, holding the user's own thumb first, then one thumb per vip
                            // and a closing thumb titled R.string.ver_todos with a null id.
                            if (!response.isNull("vips")) {
                                ArrayList<Object> vips = new ArrayList<>();
                                vips.add(new UserThumbItem(((LoginActivity)context).userId, context.getString(R.string.me_adicionar), response.getString("ft"), View.VISIBLE));
                                JSONArray jsonArray = response.getJSONArray("vips");
                                JSONObject userObject;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    userObject = jsonArray.getJSONObject(i);
                                    vips.add(new UserThumbItem(userObject.getString("id"), userObject.getString("nm"), userObject.getString("ft"), View.GONE));
                                }
                                vips.add(new UserThumbItem(null, context.getString(R.string.ver_todos), "", View.GONE));
                                items.add(new PersonItem("1", true, vips, "", "", "", "", "", "1", "", View.GONE, "", false, R.drawable.camera_pp, View.GONE, 0));
                                adapter.notifyItemInserted(items.size() - 1); //does a notifyItemInserted
                            }
                            // getJSONArray throws when itens is missing, which ends in the catch
                            // below.
                            JSONArray jsonArray = response.getJSONArray("itens");
                            int totalItens = jsonArray.length();
                            if (totalItens > 0) {
                                JSONObject userObject;
                                for (int i = 0; i < totalItens; i++) {
                                    userObject = jsonArray.getJSONObject(i);
                                    // online falls back to "0" when null or absent, the
                                    // photo-count view is hidden when fts is "0", and verificado
                                    // equal to "1" selects the check icon, otherwise 0 is passed.
                                    items.add(new PersonItem("1",
                                            false,
                                            new ArrayList<>(),
                                            userObject.getString("id"),
                                            userObject.getString("nm"),
                                            userObject.getString("nm") + ", " + userObject.getString("idade"),
                                            userObject.getString("u_local"),
                                            userObject.getString("ft"),
                                            !userObject.isNull("online") ? userObject.getString("online") : "0",
                                            userObject.getString("fts"),
                                            userObject.getString("fts").equals("0") ? View.GONE : View.VISIBLE,
                                            "",
                                            false,
                                            R.drawable.camera_pp,
                                            View.GONE,
                                            !userObject.isNull("verificado") && userObject.getString("verificado").equals("1") ? R.drawable.check_circle_18 : 0)
                                    );
                                    adapter.notifyItemInserted(items.size() - 1); //does a notifyItemInserted
                                    // Ads are counted only when n_ads is non-null; whether
                                    // n_ads_del is present decides how insertAd picks the ad.
                                    if (!response.isNull("n_ads")) {
                                        adCountdown++;
                                        if (adCountdown == 8) {
                                            adCountdown = 0;
                                            insertAd(!response.isNull("n_ads_del"));
                                        }
                                    }
                                }
                            } else if (page == 1) { //caso a 1 pagina seja vazia
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(context.getString(R.string.nada_encontrado, context.getString(R.string.pessoasperto).toLowerCase()));
                            }

                            // A page of 20 or more rows is taken to mean more may follow; fewer
                            // stops paging until a refresh.
                            hasMore = totalItens > 19;
                            refreshLayout.setRefreshing(false);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.setRefreshing(false);
                        }

                        firstLoad = false;
                    }
                }
        );
        RequestManager.getInstance(context).addRequest(request, requestTag);
    }


    /**
     * Appends one ad from the activity's shared nativeAds list, or nothing when that list is empty
     * even though the caller has already reset adCountdown. With isDelete the first ad is taken
     * out of the list and reloadAds is called once the last one is gone; otherwise a random ad is
     * added and left in the list, so the same ad can appear again.
     */
    public final void insertAd(boolean isDelete) {
        int currentAdsSize = ((LoginActivity)context).nativeAds.size();
        if(currentAdsSize > 0) {

            if(isDelete) {
                items.add(((LoginActivity)context).nativeAds.get(0)); //pega o primeiro anuncio
                adapter.notifyItemInserted(items.size() - 1); //does a notifyItemInserted
                ((LoginActivity)context).nativeAds.remove(0);
                if(currentAdsSize == 1) {
                    ((LoginActivity)context).reloadAds(); //repõe a lista toda
                }
            }
            else {
                Random random = new Random();
                int randomIndex = random.nextInt(currentAdsSize);
                items.add(((LoginActivity)context).nativeAds.get(randomIndex));
                adapter.notifyItemInserted(items.size() - 1); //does a notifyItemInserted
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Done before the view goes away because the pending handler writes to this view's refresh
        // layout and empty text.
        RequestManager.getInstance(context).cancelRequests(requestTag); //tirar da memória
        super.onDestroyView();
    }


}
