/*
 * Lists the groups of one profile in a paged RecyclerView with pull-to-refresh. onCreate reads the
 * profile id and name from the intent and wires up the toolbar, refresh listener, adapter and a
 * scroll listener. It then asks for the first page. loadGroups increments pageNumber and posts it
 * to /grupos/mpgrupos through requestGroups; its response handler replaces the list on page 1 and
 * appends on later pages. The items list, pageNumber and hasMore are shared between the scroll
 * listener and the response handler. hasMore is cleared before each request and set again only
 * after a full page arrives, which stops scrolling from starting another request while one is
 * pending.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retry.TimeoutRetryPolicy;

import callbacks.GroupsRefreshListener;
import callbacks.RequestErrorListener;

import adapter.GroupRequestsAdapter;

import compat.ContextColorCompat;

import navigation.NavigationClickListener2;

import h.g;

import http.HttpRequestQueue;

import httpclient.ApiServiceFactory;

import listener.ItemClickListener2;
import listener.JsonResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import model.RequestItem;

import request.ParamsRequest;

import util.ErrorLogger;

import prefs.PrefsWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import common.JsonSuccessListener;
import common.LazyFactory;

import binding.ActivityBlockBinding;

import zf.h_2;

// Activity that displays the groups of a selected profile
public final class ProfileGroupsActivity extends g {
    public static final int INITIAL_INDEX = 0;

    /**
     * Starts at 0; loadGroups increments it before sending, so the first request asks for pag 1.
     */
    public int pageNumber;
    /**
     * True only after the latest response brought 20 or more items.
     */
    public boolean hasMore;
    /**
     * The adapter is built over this list, so it is changed in place and the adapter is then told
     * which range changed.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public ActivityBlockBinding binding;
    public GroupRequestsAdapter itemAdapter;

    /**
     * Created on the first getValue() call and shared by requestGroups and onDestroy.
     */
    public final h_2 services = LazyFactory.lazy(new lg.a_2() {
        @Override
        public final Object a() {
            return ApiServiceFactory.create(ProfileGroupsActivity.this);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityBlockBinding inflate = ActivityBlockBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView((RelativeLayout) inflate.root);

        Bundle extras = getIntent().getExtras();
        // String.valueOf turns a missing extra into the text "null" instead of null; a missing
        // extras bundle would throw here.
        final String profileId = String.valueOf(extras.getString("id_perfil"));
        Bundle extras2 = getIntent().getExtras();
        final String profileTitle = String.valueOf(extras2.getString("nm_perfil"));
        // Mode 0 is private mode; these preferences are passed down to every loadGroups call.
        final SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
        ((Toolbar) this.binding.toolbar).setTitle(getString(R.string.grupos_de, profileTitle));
        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new NavigationClickListener2(this, 12));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new GroupsRefreshListener(this, prefs, profileTitle, profileId));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setProgressBackgroundColorSchemeColor(ContextColorCompat.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setColorSchemeColors(ContextColorCompat.getColor(this, R.color.colorPrimary));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(1) {
            // Scrolling is only enabled when there is more than one item
            @Override
            public final boolean f() {
                return ProfileGroupsActivity.this.items.size() > 1;
            }
        };
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(layoutManager);
        itemAdapter = new GroupRequestsAdapter(this.items, new ItemClickListener2() {
            @Override
            public final void onItemClick(RequestItem item) {
                // Type 1 is a group; the empty-state item's button goes back
                if (item.type == 1) {
                    // Opens the chosen group, passing its id and name as the extras id_grupo and
                    // nm_grupo.
                    startActivity(new Intent(ProfileGroupsActivity.this, RoomActivity.class).putExtra("id_grupo", item.id)
                            .putExtra("nm_grupo", item.name));
                } else {
                    finish();
                }
            }

            @Override
            public final void onItemAction(RequestItem item, int position) {}
        });

        ((RecyclerView) this.binding.recyclerView).setAdapter(itemAdapter);
        ((RecyclerView) this.binding.recyclerView).j(new RecyclerView.r() {
            // Loads the next page when the end of the list comes near
            @Override
            public final void b(RecyclerView recyclerView, int dx, int dy) {
                // With 20 items the threshold is 17, so the next page is requested once R0()
                // exceeds 17. hasMore being false blocks repeat calls while a page is on its way.
                if (ProfileGroupsActivity.this.hasMore && layoutManager.R0() > ProfileGroupsActivity.this.items.size() - 3) {
                    SharedPreferences sharedPreferences = prefs;
                    ProfileGroupsActivity.this.loadGroups(sharedPreferences, profileTitle, profileId, false);
                }
            }
        });
        SharedPreferences sharedPreferences = prefs;
        // The first load passes false, so the refresh spinner is not shown while the full-screen
        // loading layout is up.
        loadGroups(sharedPreferences, profileTitle, profileId, false);
    }

    @Override
    public final void onDestroy() {
        ((HttpRequestQueue) this.services.getValue()).cancelAll("ProfileGroupsActivity");
        super.onDestroy();
    }

    /**
     * The URL is app_url plus path. The tag lets onDestroy cancel the request, and the error
     * listener receives the path, data and callback as well.
     */
    public final void requestGroups(String path, HashMap<String, String> data, JsonResponseListener callback) {
        ParamsRequest request = new ParamsRequest((this.getString(R.string.app_url) + path), data,
                new JsonSuccessListener(7, this, callback), new RequestErrorListener(path, ProfileGroupsActivity.this, data, callback, 4));
        request.tag = "ProfileGroupsActivity";
        request.retryPolicy = new TimeoutRetryPolicy(30000);
        ((HttpRequestQueue) this.services.getValue()).add(request);
    }

    public final void loadGroups(SharedPreferences user, String name, String id, boolean isLoadingMore) {
        // Cleared first, so scroll events cannot queue a duplicate request before this one
        // answers.
        this.hasMore = false;
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(isLoadingMore);
        // After two pages pageNumber is 2, so this call asks for pag 3.
        this.pageNumber++;
        HashMap<String, String> data = new HashMap<>();
        // The form fields are meuid and token, filled through PrefsWriter from the user
        // preferences, plus id (the profile id) and pag (the page just counted).
        PrefsWriter.copyPref(user, "user.id", "", data, "meuid");
        PrefsWriter.copyPref(user, "token", "", data, "token");
        data.put("id", id);
        data.put("pag", String.valueOf(this.pageNumber));
        requestGroups("/grupos/mpgrupos", data, new JsonResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                ProfileGroupsActivity profileGroupsActivity = ProfileGroupsActivity.this;
                ArrayList<Object> items = profileGroupsActivity.items;
                try {
                    int size = items.size();
                    // The first page replaces whatever was listed before
                    if (profileGroupsActivity.pageNumber < 2) {
                        items.clear();
                        RecyclerView.e_2 adapter = profileGroupsActivity.itemAdapter;
                        // The old size goes to the adapter for the cleared range, and size resets
                        // to 0 so new rows are counted from the top.
                        adapter.m(0, size);
                        size = 0;
                    }
                    JSONArray array = response.getJSONArray("itens");
                    // Each entry must hold id, name, info, ct_pc2, capa and privacy strings. A
                    // missing key throws and is logged, which leaves hasMore false and stops
                    // paging.
                    int lenght = array.length();
                    if (lenght > 0) {
                        for (int i = 0; i < lenght; i++) {
                            JSONObject j = array.getJSONObject(i);
                            items.add(new RequestItem(1, j.getString("id"), j.getString("name"), j.getString("info"), j.getString("ct_pc2"), true, j.getString("capa"), 0, j.getString("privacy")));
                        }
                        RecyclerView.e_2 adapter2 = profileGroupsActivity.itemAdapter;
                        // New rows are reported from the old size onward; for example, 20 existing
                        // items plus 20 new gives offset 20 and count 20.
                        adapter2.l(size, lenght);
                    } else if (profileGroupsActivity.pageNumber == 1) {
                        items.add(new RequestItem(3, null, profileGroupsActivity.getString(R.string.grupos_de, name), profileGroupsActivity.getString(R.string.grupos_de_desc, name), profileGroupsActivity.getString(R.string.voltar), false, null, 0, null));
                        RecyclerView.e_2 adapter3 = profileGroupsActivity.itemAdapter;
                        adapter3.j(0);
                    }

                    // Fewer than 20 items means the last page was reached
                    profileGroupsActivity.hasMore = lenght > 19;
                    ((RelativeLayout) profileGroupsActivity.binding.loadingLayout).setVisibility(8);
                    ((SwipeRefreshLayout) profileGroupsActivity.binding.swipeRefresh).setRefreshing(false);
                } catch (Exception ex) {
                    // On failure the refresh spinner and loading layout are left as they were.
                    ErrorLogger.getInstance().log(ex);
                }
            }
        });
    }
}
