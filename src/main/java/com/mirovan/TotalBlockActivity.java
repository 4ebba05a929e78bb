/*
 * Shows a paged list of blocked users fetched from the server path /denuncias/madm with the action
 * total. onCreate wires the toolbar, swipe refresh, a vertical RecyclerView, an item adapter and a
 * scroll listener, then starts the first load. loadBlocks posts a form with the user id, token and
 * page number through sendRequest, and its response listener appends the returned items to the
 * shared items list and passes index ranges to the adapter. The page counter and the hasMoreItems
 * flag together control paging. Tapping an item opens a bottom sheet of profile options.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import network.TimeoutRetryPolicy;

import handlers.ProfileDialogListener;
import handlers.ResponseHandler;
import handlers.ErrorHandler;

import adapters.BlockedUsersAdapter;
import adapters.OptionsAdapter;

import navigation.BackClickListener;

import h.g;

import callbacks.BlockedUserClickListener;
import callbacks.JsonResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import models.BlockedUserItem;
import models.OptionItem;

import mg.j_2;
import mg.w_2;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import q6.q_2;

import requests.FormRequest;

import views.RefreshListener;
import views.BottomSheetBinding;

import databinding.ActivityBlockBinding;

import z6.b0_2;

import zf.h_2;

public final class TotalBlockActivity extends g {
    public static final int NO_POSITION;
    public ActivityBlockBinding binding;
    public BlockedUsersAdapter itemAdapter;
    /**
     * Cleared at the start of every loadBlocks call and set again only after a response parses, so
     * the scroll listener cannot start a second request while one is pending.
     */
    public boolean hasMoreItems;
    /**
     * Starts at 0 and is incremented before each request, so the first request sends pag=1 and the
     * next pag=2; the response clears the list only while page is below 2, that is, for the first
     * page.
     */
    public int page;

    /**
     * Built in the constructor; sendRequest and onDestroy both read it through getValue().
     */
    public final h_2 requestQueue;
    /**
     * The same list object is handed to the adapter in onCreate, and only the response listener in
     * loadBlocks adds to or clears it.
     */
    public final ArrayList<BlockedUserItem> items = new ArrayList<>();
    /**
     * Starts ProfileActivity with the profile id and name as the id_perfil and nm_perfil extras.
     */
    public final void openProfile(String profileId, String profileName) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", profileId);
        bundle.putString("nm_perfil", profileName);
        startActivity(new Intent(this, (Class<?>) ProfileActivity.class).putExtras(bundle));
    }

    /**
     * The refreshing argument only sets the swipe spinner at the start; the response listener
     * always turns it off. The scroll listener and onCreate both pass false.
     */
    public final void loadBlocks(SharedPreferences sharedPreferences, boolean refreshing) {
        this.hasMoreItems = false;
        ActivityBlockBinding activityBlockBinding = this.binding;
        if (activityBlockBinding == null) {
            j_2.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding.swipeRefreshLayout).setRefreshing(refreshing);
        // Incremented before the request is sent, so a page number is used once even if the
        // request fails.
        this.page++;
        HashMap<String, String> hashMap = new HashMap<>();
        // Each call gets the preferences, a preference key, an empty default, the form map and the
        // form field name, giving the form its meuid and token fields.
        PrefsWriter.putPreference(sharedPreferences, "user.id", "", hashMap, "meuid");
        PrefsWriter.putPreference(sharedPreferences, "token", "", hashMap, "token");
        hashMap.put("pag", String.valueOf(this.page));
        hashMap.put("acao", "total");
        sendRequest("/denuncias/madm", hashMap, new JsonResponseListener() {
            @Override
            public final void onResponse(JSONObject jSONObject) {
                j_2.e(jSONObject, "response");
                TotalBlockActivity totalBlockActivity = TotalBlockActivity.this;
                ArrayList<BlockedUserItem> arrayList = totalBlockActivity.items;
                try {
                    // The old size is taken before clearing so the adapter can be passed the
                    // removed range. Example: 5 stale rows and a first page of 20 give m(0, 5) and
                    // then l(0, 20); a later page of 7 after 20 rows gives l(20, 7).
                    int size = arrayList.size();
                    if (totalBlockActivity.page < 2) {
                        arrayList.clear();
                        BlockedUsersAdapter blockedUsersAdapter2 = totalBlockActivity.itemAdapter;
                        if (blockedUsersAdapter2 == null) {
                            j_2.i("itemAdapter");
                            throw null;
                        }
                        blockedUsersAdapter2.m(0, size);
                        size = 0;
                    }
                    JSONArray jSONArray = jSONObject.getJSONArray("itens");
                    int length = jSONArray.length();
                    // An empty array skips the loop and the adapter call, and hasMoreItems then
                    // stays false, which ends paging.
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            arrayList.add(new BlockedUserItem(1, jSONObject2.getString("id"), jSONObject2.getString("nm"), jSONObject2.getString("u_local"), jSONObject2.getString("ft"), null, null, R.drawable.custom_ripple, false, 0));
                        }
                        BlockedUsersAdapter blockedUsersAdapter3 = totalBlockActivity.itemAdapter;
                        if (blockedUsersAdapter3 == null) {
                            j_2.i("itemAdapter");
                            throw null;
                        }
                        blockedUsersAdapter3.l(size, length);
                    }
                    // A full page holds 20 items, so a full page means more may follow.
                    totalBlockActivity.hasMoreItems = length > 19;
                    ActivityBlockBinding activityBlockBinding3 = totalBlockActivity.binding;
                    if (activityBlockBinding3 == null) {
                        j_2.i("binding");
                        throw null;
                    }
                    ((RelativeLayout) activityBlockBinding3.loadingLayout).setVisibility(8);
                    ActivityBlockBinding activityBlockBinding4 = totalBlockActivity.binding;
                    if (activityBlockBinding4 == null) {
                        j_2.i("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) activityBlockBinding4.swipeRefreshLayout).setRefreshing(false);
                } catch (Exception e) {
                    // If parsing throws, the later steps are skipped: hasMoreItems stays false, so
                    // scrolling starts no new page, and the loading views keep their state.
                    w_2.p().b(e);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and set as the content view first, because every later step and
        // the response listener read it.
        super.onCreate(savedInstanceState);
        ActivityBlockBinding newBinding = ActivityBlockBinding.inflate(getLayoutInflater());
        this.binding = newBinding;
        setContentView((RelativeLayout) newBinding.root);
        // Mode 0 is Context.MODE_PRIVATE; these preferences supply the user id and token for each
        // request and are passed on to the item dialog.
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ActivityBlockBinding activityBlockBinding = this.binding;
        if (activityBlockBinding == null) {
            j_2.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding.toolbar).setTitle(R.string.bloqueio_total);
        ActivityBlockBinding activityBlockBinding2 = this.binding;
        if (activityBlockBinding2 == null) {
            j_2.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding2.toolbar).setNavigationOnClickListener(new BackClickListener(this, 10));
        ActivityBlockBinding activityBlockBinding3 = this.binding;
        if (activityBlockBinding3 == null) {
            j_2.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding3.swipeRefreshLayout).setOnRefreshListener(new RefreshListener(7, this, sharedPreferences));
        ActivityBlockBinding activityBlockBinding4 = this.binding;
        if (activityBlockBinding4 == null) {
            j_2.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding4.swipeRefreshLayout).setProgressBackgroundColorSchemeColor(g0.a_2.getColor(this, R.color.backgroundToolbar));
        ActivityBlockBinding activityBlockBinding5 = this.binding;
        if (activityBlockBinding5 == null) {
            j_2.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding5.swipeRefreshLayout).setColorSchemeColors(g0.a_2.getColor(this, R.color.colorPrimary));
        // Orientation 1 is vertical. The override of f returns true only when the list holds more
        // than one item.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1) {
            @Override
            public final boolean f() {
                return TotalBlockActivity.this.items.size() > 1;
            }
        };
        ActivityBlockBinding activityBlockBinding6 = this.binding;
        if (activityBlockBinding6 == null) {
            j_2.i("binding");
            throw null;
        }
        ((RecyclerView) activityBlockBinding6.recyclerView).setLayoutManager(linearLayoutManager);
        // The click listener reads the preferences captured above, so it must be created after
        // they are loaded.
        this.itemAdapter = new BlockedUsersAdapter(this.items, new BlockedUserClickListener() {
            @Override
            public final void onItemClick(BlockedUserItem item) {
                SharedPreferences sharedPreferences2 = sharedPreferences;
                j_2.d(sharedPreferences2, "user");
                int noPosition = TotalBlockActivity.NO_POSITION;
                final TotalBlockActivity activity = TotalBlockActivity.this;
                activity.getClass();
                int type = item.type;
                // Only items of type 1 open the options sheet; any other type closes the activity
                // instead.
                if (type != 1) {
                    activity.finish();
                    return;
                }
                // Showing a dialog on an activity that is finishing can fail, so the sheet is
                // skipped then.
                if (activity.isFinishing()) {
                    return;
                }
                final BottomSheetDialog dialog = new BottomSheetDialog(activity);
                BottomSheetBinding inflate = BottomSheetBinding.inflate(activity.getLayoutInflater());
                dialog.setContentView((LinearLayout) inflate.root);
                // Four options are built with ids 1, 4, 6 and 7 and their icons and labels;
                // ProfileDialogListener receives the dialog, activity, preferences and tapped item
                // to act on the choice.
                ArrayList arrayList = new ArrayList();
                String string = activity.getString(R.string.ver_perfil);
                j_2.d(string, "getString(R.string.ver_perfil)");
                arrayList.add(new OptionItem(1, R.drawable.account_outline_alert, string));
                String string2 = activity.getString(R.string.desbloquear);
                j_2.d(string2, "getString(R.string.desbloquear)");
                arrayList.add(new OptionItem(4, R.drawable.lock_open_outline_alert, string2));
                String string3 = activity.getString(R.string.ver_bloqueios);
                j_2.d(string3, "getString(R.string.ver_bloqueios)");
                arrayList.add(new OptionItem(6, R.drawable.cancel_alert, string3));
                String string4 = activity.getString(R.string.ver_contas_similares);
                j_2.d(string4, "getString(R.string.ver_contas_similares)");
                arrayList.add(new OptionItem(7, R.drawable.account_multiple_outline_alert, string4));
                ImageView imageView = (ImageView) inflate.ivProfileDialog;
                j_2.d(imageView, "bindingDialog.ivProfileDialog");
                // An image request is built for the item's imageUrl with the dialog's image view
                // as target, then handed to the loader got from that view's context.
                a3.g imageLoader = b0_2.Q(imageView.getContext());
                Context context = imageView.getContext();
                k3.g.a_2 requestBuilder = new k3.g.a_2(context);
                requestBuilder.c = item.imageUrl;
                requestBuilder.e(imageView);
                requestBuilder.f(new n3.a_2());
                imageLoader.a(requestBuilder.a());
                ((TextView) inflate.tvName).setText(item.name);
                RecyclerView recyclerView = (RecyclerView) inflate.rvOptions;
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                ProfileDialogListener profileDialogListener = new ProfileDialogListener(dialog, activity, sharedPreferences2, item);
                recyclerView.setAdapter(new OptionsAdapter(-1, arrayList, profileDialogListener));
                dialog.show();
            }
        });
        ActivityBlockBinding activityBlockBinding7 = this.binding;
        if (activityBlockBinding7 == null) {
            j_2.i("binding");
            throw null;
        }
        ((RecyclerView) activityBlockBinding7.recyclerView).setAdapter(this.itemAdapter);
        ActivityBlockBinding activityBlockBinding8 = this.binding;
        if (activityBlockBinding8 == null) {
            j_2.i("binding");
            throw null;
        }
        ((RecyclerView) activityBlockBinding8.recyclerView).j(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                j_2.e(recyclerView, "recyclerView");
                final TotalBlockActivity totalBlockActivity = TotalBlockActivity.this;
                // Load the next page once the list is scrolled close to its end.
                if (totalBlockActivity.hasMoreItems && linearLayoutManager.R0() > totalBlockActivity.items.size() - 3) {
                    SharedPreferences sharedPreferences2 = sharedPreferences;
                    j_2.d(sharedPreferences2, "user");
                    totalBlockActivity.loadBlocks(sharedPreferences2, false);
                }
            }
        });
        j_2.d(sharedPreferences, "user");
        // The first load runs only after the adapter is set, since the response listener throws if
        // itemAdapter is still null.
        loadBlocks(sharedPreferences, false);
    }

    /**
     * Passes the same string that sendRequest stores on every request to the queue object before
     * the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        ((h4.o_2) this.requestQueue.getValue()).b("TotalBlockActivity");
        super.onDestroy();
    }

    /**
     * The full URL is the app_url string resource followed by path. The ResponseHandler wraps the
     * listener, and the ErrorHandler keeps the path, form map and listener.
     */
    public final void sendRequest(String path, HashMap<String, String> map, JsonResponseListener listener) {
        FormRequest request = new FormRequest(getString(R.string.app_url) + path, map, new ResponseHandler(5, this, listener), new ErrorHandler(path, this, map, listener, 3));
        // This string matches the one onDestroy passes to the queue object.
        request.y = "TotalBlockActivity";
        request.w = new TimeoutRetryPolicy(30000);
        ((h4.o_2) this.requestQueue.getValue()).a(request);
    }

    static {
        // Set once in the static initializer; onItemClick reads it into a local.
        NO_POSITION = 0;
    }

    /**
     * The supplier's a() builds its result from this activity, and q_2.h turns it into the
     * requestQueue field that sendRequest and onDestroy use.
     */
    public TotalBlockActivity() {
        final class ActivityServiceSupplier extends mg.k_2 implements lg.a_2 {
            public ActivityServiceSupplier() {
                super(0);
            }

            @Override
            public final Object a() {
                return i4.j_2.a(TotalBlockActivity.this);
            }
        }

        this.requestQueue = q_2.h(new ActivityServiceSupplier());
    }
}
