/*
 * Shows a paged list of request items fetched as JSON from the "/solicitacoes/mindex2" endpoint,
 * sending the stored user id, token and a page number. Each response is appended to the shared
 * items list, the adapter is given the changed range, and canLoadMore decides whether the scroll
 * listener may fetch the next page. The first page replaces any earlier rows, and an empty first
 * page becomes a single placeholder row that closes the screen when tapped. Tapping a real row
 * opens a bottom sheet of four actions handled by OptionClickHandler. Every request is tagged with
 * the activity name so onDestroy can cancel any still pending.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ae.PrefsWriter;

import b6.TimeoutRetryPolicy;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import df.OptionClickHandler;
import df.RequestErrorListener;

import ef.OptionsAdapter;
import ef.RequestsAdapter;

import g0.ContextColorCompat;

import g8.NavigationClickListener2;

import gf.BottomSheetBinding;

import h.BaseActivity;

import h4.HttpRequestQueue;

import i4.ApiServiceFactory;

import if_.ItemClickListener;
import if_.JsonResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import jf.OptionItem;
import jf.RequestItem;

import kf.JsonObjectRequest;

import mg.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import q6.JsonSuccessListener;
import q6.LazyFactory;

import s4.SwipeRefreshListener;

import u8.ActivityBlockBinding;

import zf.Lazy;

public final class FriendsRequestsActivity extends BaseActivity {

    public ActivityBlockBinding binding;

    public RequestsAdapter itemAdapter;
    /**
     * Cleared at the start of each load and set again only when a response arrives, so it also
     * stops the scroll listener from sending the same page twice while a request is in flight.
     */
    public boolean canLoadMore;
    /**
     * Number of the last requested page. It starts at 0 and is incremented before sending, so the
     * first call sends pag=1.
     */
    public int page;

    /**
     * The queue is created on first use and shared by request() and onDestroy().
     */
    public final Lazy requestQueue = LazyFactory.create(() -> ApiServiceFactory.newRequestQueue(this));
    /**
     * The same list object is handed to the adapter, so rows are changed here and the adapter is
     * then given the affected range.
     */
    public final ArrayList<RequestItem> items = new ArrayList<>();

    public static final int FLAG_NONE = 0;

    /**
     * The page is advanced and further loads are blocked before the request goes out, so scroll
     * events that arrive during the request cannot start a duplicate load.
     */
    public final void loadRequests(SharedPreferences user) {
        canLoadMore = false;
        ++page;

        HashMap<String, String> params = new HashMap<>();
        // The user.id and token preferences feed the id_face and token parameters, with "" given
        // as the default.
        PrefsWriter.copyString(user, "user.id", "", params, "id_face");
        PrefsWriter.copyString(user, "token", "", params, "token");
        params.put("pag", String.valueOf(page));
        params.put("new_hidden", "1");

        request("/solicitacoes/mindex2", params, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<RequestItem> items = FriendsRequestsActivity.this.items;

                try {
                    int oldItemCount = items.size();
                    // Only page 1 reaches this branch, so a reload clears the old rows. For
                    // example, with 40 old rows the adapter gets (0, 40), and the count is reset
                    // so the new rows are inserted from position 0.
                    if (page < 2) {
                        // Refresh
                        items.clear();
                        itemAdapter.m(0, oldItemCount);
                        oldItemCount = 0;
                    }

                    JSONArray array = response.getJSONArray("itens");
                    int itemCount = array.length();
                    if (itemCount > 0) {
                        for (int i = 0; i < itemCount; ++i) {
                            JSONObject json = array.getJSONObject(i);

                            // Check if user is verified
                            int verified = 0;
                            // Only a present "verificado" equal to the string "1" sets the badge
                            // drawable; any other value leaves 0.
                            if (!json.isNull("verificado") && json.getString("verificado").equals("1")) {
                                verified = R.drawable.check_circle_18;
                            }

                            // Type 1 marks a real request row, which onItemClick answers with the
                            // options sheet.
                            items.add(new RequestItem(
                                    1,
                                    json.getString("uid"),
                                    json.getString("nm"),
                                    json.getString("u_local"),
                                    "0",
                                    json.getString("ft"),
                                    "1",
                                    verified,
                                    R.drawable.custom_ripple
                            ));
                        }

                        // Given the insert start and the number added. Page 2 after 20 rows with
                        // 20 new ones passes (20, 20).
                        itemAdapter.l(oldItemCount, itemCount);
                    } else {
                        // An empty first page adds one type-4 placeholder row; an empty later page
                        // adds nothing and only ends paging.
                        if (page == 1) {
                            items.add(new RequestItem(
                                    4,
                                    null,
                                    getString(R.string.pedidos_de_amizade),
                                    getString(R.string.mensagens_desc_amigos),
                                    getString(R.string.voltar),
                                    null,
                                    "0",
                                    0,
                                    R.drawable.menu3_account_multiple
                            ));

                            itemAdapter.l(oldItemCount, 1);
                        }
                    }

                    // A page of 20 or more rows means more may follow: 20 gives true and 19 gives
                    // false. This is also where loading is re-enabled after each successful page.
                    canLoadMore = itemCount > 19;
                    ((RelativeLayout) binding.loadingLayout).setVisibility(View.GONE);
                    ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // On a JSON error, canLoadMore stays false, so scrolling fetches no further
                    // pages, and the loading and refresh indicators are left unchanged.
                    ErrorLogger.getInstance().log(e);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBlockBinding.inflate(getLayoutInflater());
        setContentView((RelativeLayout) binding.root);

        // Stored user session
        SharedPreferences user = getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);

        // Prepare the toolbar
        ((Toolbar) binding.toolbar).setTitle(R.string.pedidos_de_amizade);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener2(this, 9));

        // Prepare loading icon
        ((SwipeRefreshLayout) binding.swipeRefresh).setProgressBackgroundColorSchemeColor(ContextColorCompat.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(ContextColorCompat.getColor(this, R.color.colorPrimary));

        // Prepare the list view
        LinearLayoutManager manager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recyclerView).setLayoutManager(manager);
        itemAdapter = new RequestsAdapter(items, new ItemClickListener() {
            @Override
            public boolean onItemLongClick(RequestItem messagesItem, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }

            @Override
            public void onItemClick(RequestItem messagesItem, int position) {
                // Type 4 is the empty-list placeholder, whose "voltar" text matches its action of
                // closing the screen. Type 1 opens the options sheet, and any other type is
                // ignored.
                switch (messagesItem.type) {
                    case 4:
                        closeScreen();
                        break;
                    case 1:
                        final ArrayList<OptionItem> options = new ArrayList<>();
                        // Options in order: confirm, delete, send message, view profile.
                        options.add(new OptionItem(-1, R.drawable.check_outline_alert, getString(R.string.confirmar)));
                        options.add(new OptionItem(-1, R.drawable.delete_outline_alert, getString(R.string.excluir)));
                        options.add(new OptionItem(-1, R.drawable.send_outline_alert, getString(R.string.enviar_mensagem)));
                        options.add(new OptionItem(-1, R.drawable.account_outline_alert, getString(R.string.ver_perfil)));

                        // No dialog is built if the activity is already finishing.
                        if (!isFinishing()) {
                            // Show the options in a bottom sheet
                            BottomSheetDialog dialog = new BottomSheetDialog(FriendsRequestsActivity.this);
                            BottomSheetBinding dialogBinding = BottomSheetBinding.inflate(getLayoutInflater());
                            dialog.setContentView(dialogBinding.root);

                            dialogBinding.title.setText(R.string.escolha_uma_opcao);

                            LinearLayoutManager managerDialog = new LinearLayoutManager(1);
                            dialogBinding.recyclerView.setLayoutManager(managerDialog);
                            // The handler gets the dialog, the activity, the stored preferences
                            // and the tapped item, so the chosen action can use the session and
                            // the target row.
                            OptionClickHandler clickHandlerDialog = new OptionClickHandler(
                                    dialog,
                                    FriendsRequestsActivity.this,
                                    user,
                                    messagesItem
                            );
                            dialogBinding.recyclerView.setAdapter(new OptionsAdapter(
                                    -1,
                                    options,
                                    clickHandlerDialog
                            ));

                            dialog.show();
                        }
                        break;
                }
            }
        });
        ((RecyclerView) binding.recyclerView).setAdapter(itemAdapter);

        ((RecyclerView) binding.recyclerView).j(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is requested once the value from the layout manager exceeds
                // items.size() - 3, which is 17 with 20 rows. Without the canLoadMore check, every
                // scroll event would fire a request.
                if (canLoadMore && manager.R0() > items.size() - 3) {
                    loadRequests(user);
                }
            }
        });

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new SwipeRefreshListener(4, this, user));

        // Back presses go through closeScreen so they get the same task-root handling as the
        // toolbar and placeholder paths.
        final class BackCallback extends OnBackPressedCallback {
            public BackCallback(boolean enabled) {
                super(enabled);
            }

            @Override
            public void handleOnBackPressed() {
                closeScreen();
            }
        }
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(true));

        // The first load runs with page 0, so pag=1 is sent and the list is filled from empty.
        loadRequests(user);
    }

    /**
     * When this activity is the only one in its task, HomeActivity is started before finishing, so
     * leaving does not close the task.
     */
    public final void closeScreen() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    /**
     * Pending requests are cancelled by the tag set in request(), so no response callback touches
     * this activity's views after it is destroyed.
     */
    @Override
    public final void onDestroy() {
        ((HttpRequestQueue)(requestQueue.getValue())).cancelAll("FriendsRequestsActivity");
        super.onDestroy();
    }

    /**
     * The full URL is the app_url string resource with the endpoint appended.
     */
    public final void request(
            final String endpoint,
            final HashMap<String, String> params,
            final JsonResponseListener responseCallback
    ) {
        // Success responses pass through JsonSuccessListener to the callback. The error listener
        // receives the same endpoint, params and callback.
        JsonObjectRequest request = new JsonObjectRequest(
                getString(R.string.app_url) + endpoint,
                params,
                new JsonSuccessListener(4, this, responseCallback),
                new RequestErrorListener(endpoint, this, params, responseCallback, 2)
        );

        // This must match the tag that onDestroy cancels, or requests outlive the screen.
        request.tag = "FriendsRequestsActivity";
        // The retry policy is built with 30000.
        request.retryPolicy = new TimeoutRetryPolicy(30000);
        ((HttpRequestQueue)(requestQueue.getValue())).add(request);
    }
}
