/*
 * Shows a paged list of group requests fetched from the server, lets the user switch between
 * normal and hidden requests, and opens a bottom sheet of actions for each request. loadRequests
 * advances the page counter, builds request parameters from the user's shared preferences and
 * passes them to sendRequest, which queues a tagged request on a lazily created queue. The
 * response callback appends RequestItems to the items list that the adapter also holds, or adds
 * one empty-state item when the first page comes back empty. The page, hasMore, hiddenMode and
 * items fields are shared by the load path, the scroll listener, the item click handler and
 * setHiddenMode. onDestroy cancels pending requests by the same tag sendRequest sets.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import listeners.DenouncesErrorListener;
import listeners.OptionSelectedListener;
import listeners.RefreshListener;

import adapters.GroupRequestsAdapter;
import adapters.OptionsAdapter;

import navigation.NavigationClickListener;

import sheets.BottomSheetBinding;

import h.g;

import callbacks.ItemClickListener2;
import callbacks.JsonResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import models.OptionItem;
import models.RequestItem;

import functions.Function0;

import runtime.Intrinsics;
import runtime.Lambda;
import runtime.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import requests.ApiRequest;

import retry.TimeoutRetryPolicy;

import network.HttpRequestQueue;

import service.ApiServiceFactory;

import util.LazyFactory;

import handlers.MenuItemClickListener;
import handlers.ResponseHandler;

import bindings.ActivityBlockBinding;

import lazy.Lazy;

public final class GroupsRequestsActivity extends g {
    public static final int INITIAL_INDEX = 0;
    public ActivityBlockBinding binding;
    public GroupRequestsAdapter itemAdapter;
    /**
     * Becomes true only after a parsed response returns at least 20 items. It is cleared at the
     * start of every load, so while a request is in flight the scroll listener cannot start a
     * second one for the same page.
     */
    public boolean hasMore;
    /**
     * Number of the last page requested. It is 0 before any load and is incremented before
     * sending, so the first request carries pag=1. setHiddenMode sets it back to 0 so that the
     * next response is treated as a first page.
     */
    public int page;
    /**
     * Either 0 (normal requests) or 1 (hidden requests). The empty-state title uses it as an index
     * into a two-element array, so any other value would throw inside the response handler.
     */
    public int hiddenMode;
    /**
     * The adapter is built with this same list, so every add or clear here must be followed by the
     * adapter call that reports the changed range.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Built on the first getValue, so sendRequest and onDestroy share one queue instance for the
     * activity's lifetime.
     */
    public final Lazy requestQueue = LazyFactory.lazy(new RequestQueueProvider());

    private final class RequestQueueProvider extends Lambda implements Function0 {
        RequestQueueProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Creates the request queue bound to this activity; called at most once, through the
            // lazy holder.
            return ApiServiceFactory.create(GroupsRequestsActivity.this);
        }
    }

    /**
     * Builds the full URL by appending the path to the app_url string resource, for example
     * app_url + "/grupos/mgrupos". The error listener also receives the path and params, so it has
     * everything needed to repeat the call. The tag must match the one cancelled in onDestroy.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener responseListener) {
        String url = getString(com.mirovan.R.string.app_url) + path;
        ApiRequest apiRequest = new ApiRequest(url, params, new ResponseHandler(5, this, responseListener), new DenouncesErrorListener(path, this, params, responseListener, 2));
        apiRequest.tag = "GroupsRequestsActivity";
        // Gives the retry policy a 30000 ms timeout.
        apiRequest.retryPolicy = new TimeoutRetryPolicy(30000);
        ((HttpRequestQueue) this.requestQueue.getValue()).add(apiRequest);
    }

    public final void loadRequests(SharedPreferences sharedPreferences) {
        // Cleared before sending so that scroll events arriving during the request cannot trigger
        // another load. If parsing fails it stays false, and paging stops until a refresh.
        this.hasMore = false;
        // Moves to the next page, for example from 0 to 1 on the first load, so the response
        // handler can tell a first page (page < 2) from a later one.
        this.page++;
        HashMap<String, String> map = new HashMap<>();
        PrefsWriter.copyString(sharedPreferences, "user.id", "", map, "meuid");
        PrefsWriter.copyString(sharedPreferences, "token", "", map, "token");
        map.put("acao", "pedidos");
        map.put("pag", String.valueOf(this.page));
        // The hidden flag is sent only in mode 1. Normal mode omits the key entirely.
        if (this.hiddenMode == 1) {
            map.put("hidden", "1");
        }
        sendRequest("/grupos/mgrupos", map, new JsonResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                Intrinsics.e(response, "response");
                GroupsRequestsActivity groupsRequestsActivity = GroupsRequestsActivity.this;
                try {
                    // The current list size is taken before any clearing. It is the position where
                    // new rows start and is reported to the adapter for an appended page.
                    int size = groupsRequestsActivity.items.size();
                    // A first page replaces the list. The old rows are removed and reported, and
                    // the start position is reset to 0 so the new rows are reported from the top.
                    if (groupsRequestsActivity.page < 2) {
                        groupsRequestsActivity.items.clear();
                        GroupRequestsAdapter adapter = groupsRequestsActivity.itemAdapter;
                        if (adapter == null) {
                            Intrinsics.i("itemAdapter");
                            throw null;
                        }
                        adapter.m(0, size);
                        size = 0;
                    }
                    // If "itens" is missing, getJSONArray throws a JSONException. The catch below
                    // logs it, and the loading layout and refresh spinner are then left visible.
                    JSONArray jSONArray = response.getJSONArray("itens");
                    int length = jSONArray.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(index);
                            // Only a "verificado" value of exactly "1" gets the check badge.
                            // Anything else gives 0, meaning no drawable.
                            int badge = Intrinsics.a("1", jSONObject.getString("verificado")) ? com.mirovan.R.drawable.check_circle_18 : 0;
                            String string = jSONObject.getString("uid");
                            String string2 = jSONObject.getString("nm");
                            String string3 = jSONObject.getString("name");
                            String string4 = jSONObject.getString("id");
                            // Type 1 marks a real request row. onItemClick uses the type to choose
                            // between the options sheet and opening the groups screen.
                            groupsRequestsActivity.items.add(new RequestItem(1, string, string2, string3, string4, false, jSONObject.getString("ft"), badge, "1"));
                        }
                        GroupRequestsAdapter adapter2 = groupsRequestsActivity.itemAdapter;
                        if (adapter2 == null) {
                            Intrinsics.i("itemAdapter");
                            throw null;
                        }
                        adapter2.l(size, length);
                    } else if (groupsRequestsActivity.page == 1) {
                        // Indexed by hiddenMode: mode 0 picks the group-requests title and mode 1
                        // picks the hidden-requests title.
                        Integer[] numArr = {Integer.valueOf(com.mirovan.R.string.solicitacoes_de_grupo), Integer.valueOf(com.mirovan.R.string.solicitacoes_ocultas)};
                        groupsRequestsActivity.items.add(new RequestItem(3, null, groupsRequestsActivity.getString(numArr[groupsRequestsActivity.hiddenMode].intValue()), groupsRequestsActivity.getString(com.mirovan.R.string.solicitacoes_de_grupo_empty), groupsRequestsActivity.getString(com.mirovan.R.string.ver_grupos), false, null, 0, null));
                        GroupRequestsAdapter adapter3 = groupsRequestsActivity.itemAdapter;
                        if (adapter3 == null) {
                            Intrinsics.i("itemAdapter");
                            throw null;
                        }
                        adapter3.l(size, 1);
                    }
                    // A full page of 20 items means more may follow.
                    groupsRequestsActivity.hasMore = length > 19;
                    ActivityBlockBinding binding = groupsRequestsActivity.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    ((RelativeLayout) binding.loadingLayout).setVisibility(8);
                    ActivityBlockBinding binding2 = groupsRequestsActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) binding2.swipeRefreshLayout).setRefreshing(false);
                } catch (Exception e) {
                    // Any parse failure, or a missing binding or adapter, is logged and swallowed,
                    // so a bad response never crashes the activity.
                    Logger.getInstance().logException(e);
                }
            }
        });
    }

    /**
     * Switches between normal and hidden requests. The list is not cleared here: the old rows stay
     * until the response arrives, and because page was reset to 0 that response is handled as a
     * first page and replaces them.
     */
    public final void setHiddenMode(SharedPreferences sharedPreferences, int mode) {
        int titleRes;
        this.hiddenMode = mode;
        // Any mode other than 0 shows the hidden-requests title, but the rest of the class expects
        // only 0 or 1.
        if (mode == 0) {
            titleRes = com.mirovan.R.string.solicitacoes_de_grupo;
        } else {
            titleRes = com.mirovan.R.string.solicitacoes_ocultas;
        }
        this.page = 0;
        ActivityBlockBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) binding.toolbar).setTitle(titleRes);
        ActivityBlockBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) binding2.swipeRefreshLayout).setRefreshing(true);
        loadRequests(sharedPreferences);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBlockBinding inflatedBinding = ActivityBlockBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView((RelativeLayout) inflatedBinding.rootView);
        // Holds the user id and token that every load copies into its parameters. The click,
        // scroll, menu and refresh handlers below all capture this instance.
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ActivityBlockBinding activityBlockBinding = this.binding;
        if (activityBlockBinding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding.toolbar).setTitle(com.mirovan.R.string.solicitacoes_de_grupo);
        ActivityBlockBinding activityBlockBinding2 = this.binding;
        if (activityBlockBinding2 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding2.toolbar).k(com.mirovan.R.menu.menu_group_requests);
        ActivityBlockBinding activityBlockBinding3 = this.binding;
        if (activityBlockBinding3 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding3.toolbar).setOverflowIcon(i.a_2.a(this, com.mirovan.R.drawable.dots_vertical));
        ActivityBlockBinding activityBlockBinding4 = this.binding;
        if (activityBlockBinding4 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding4.toolbar).setOnMenuItemClickListener(new MenuItemClickListener(4, this, sharedPreferences));
        ActivityBlockBinding activityBlockBinding5 = this.binding;
        if (activityBlockBinding5 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((Toolbar) activityBlockBinding5.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 9));
        ActivityBlockBinding activityBlockBinding6 = this.binding;
        if (activityBlockBinding6 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding6.swipeRefreshLayout).setProgressBackgroundColorSchemeColor(g0.a_2.getColor(this, com.mirovan.R.color.backgroundToolbar));
        ActivityBlockBinding activityBlockBinding7 = this.binding;
        if (activityBlockBinding7 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding7.swipeRefreshLayout).setColorSchemeColors(g0.a_2.getColor(this, com.mirovan.R.color.colorPrimary));
        // Kept final so the scroll listener can query this same manager.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        ActivityBlockBinding activityBlockBinding8 = this.binding;
        if (activityBlockBinding8 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((RecyclerView) activityBlockBinding8.recyclerView).setLayoutManager(linearLayoutManager);
        // The adapter renders the shared items list directly.
        GroupRequestsAdapter adapter = this.itemAdapter = new GroupRequestsAdapter(this.items, new ItemClickListener2() {
            @Override
            public final void onItemClick(RequestItem item) {
                SharedPreferences sharedPreferences3 = sharedPreferences;
                Intrinsics.d(sharedPreferences3, "user");
                int initialIndex = GroupsRequestsActivity.INITIAL_INDEX;
                GroupsRequestsActivity groupsRequestsActivity = GroupsRequestsActivity.this;
                groupsRequestsActivity.getClass();
                int type = item.type;
                // Type 3 (the empty-state placeholder) opens the groups screen, type 1 opens the
                // options sheet, and any other type is ignored.
                if (type != 1) {
                    if (type != 3) {
                        return;
                    }
                    groupsRequestsActivity.startActivity(new Intent(groupsRequestsActivity, (Class<?>) GroupsActivity.class));
                    return;
                }
                // No dialog is built for an activity that is already finishing.
                if (groupsRequestsActivity.isFinishing()) {
                    return;
                }
                BottomSheetDialog dialog = new BottomSheetDialog(groupsRequestsActivity);
                BottomSheetBinding sheetBinding = BottomSheetBinding.inflate(groupsRequestsActivity.getLayoutInflater());
                dialog.setContentView(sheetBinding.rootView);
                sheetBinding.titleView.setText(com.mirovan.R.string.escolha_uma_opcao);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(1);
                RecyclerView recyclerView = sheetBinding.recyclerView;
                recyclerView.setLayoutManager(linearLayoutManager2);
                ArrayList arrayList = new ArrayList();
                String string = groupsRequestsActivity.getString(com.mirovan.R.string.ver_perfil);
                Intrinsics.d(string, "getString(R.string.ver_perfil)");
                arrayList.add(new OptionItem(-1, com.mirovan.R.drawable.account_outline_alert, string));
                String string2 = groupsRequestsActivity.getString(com.mirovan.R.string.aceitar);
                Intrinsics.d(string2, "getString(R.string.aceitar)");
                arrayList.add(new OptionItem(-1, com.mirovan.R.drawable.check_outline_alert, string2));
                String string3 = groupsRequestsActivity.getString(com.mirovan.R.string.excluir);
                Intrinsics.d(string3, "getString(R.string.excluir)");
                arrayList.add(new OptionItem(-1, com.mirovan.R.drawable.delete_outline_alert, string3));
                // The hide option is offered only in normal mode, so the sheet has four options in
                // mode 0 and three in mode 1.
                if (groupsRequestsActivity.hiddenMode == 0) {
                    String string4 = groupsRequestsActivity.getString(com.mirovan.R.string.ocultar);
                    Intrinsics.d(string4, "getString(R.string.ocultar)");
                    arrayList.add(new OptionItem(-1, com.mirovan.R.drawable.eye_off_outline_alert, string4));
                }
                // The option handler receives the dialog, the activity, the user preferences and
                // the tapped item, so it can act on that request and dismiss the sheet.
                OptionSelectedListener optionSelectedListener = new OptionSelectedListener(dialog, groupsRequestsActivity, sharedPreferences3, item);
                recyclerView.setAdapter(new OptionsAdapter(-1, arrayList, optionSelectedListener));
                dialog.show();
            }

            @Override
            public final void onItemSelected(RequestItem item, int position) {
            }
        });
        ActivityBlockBinding activityBlockBinding9 = this.binding;
        if (activityBlockBinding9 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) activityBlockBinding9.recyclerView;
        recyclerView.setAdapter(adapter);
        ActivityBlockBinding activityBlockBinding10 = this.binding;
        if (activityBlockBinding10 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        // Fetches the next page once the list is scrolled near its end.
        ((RecyclerView) activityBlockBinding10.recyclerView).j(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.e(recyclerView, "recyclerView");
                GroupsRequestsActivity groupsRequestsActivity = GroupsRequestsActivity.this;
                // Loads only while hasMore is set, and only when the value from R0 exceeds
                // items.size() - 3. With 20 items, for example, that value must be 18 or more.
                if (groupsRequestsActivity.hasMore && linearLayoutManager.R0() > groupsRequestsActivity.items.size() - 3) {
                    SharedPreferences sharedPreferences3 = sharedPreferences;
                    Intrinsics.d(sharedPreferences3, "user");
                    groupsRequestsActivity.loadRequests(sharedPreferences3);
                }
            }
        });
        ActivityBlockBinding activityBlockBinding11 = this.binding;
        if (activityBlockBinding11 == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBlockBinding11.swipeRefreshLayout).setOnRefreshListener(new RefreshListener(3, this, sharedPreferences));
        // Back always finishes the activity. When it is the task root, HomeActivity is started
        // first so leaving does not empty the task.
        c().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                int initialIndex = GroupsRequestsActivity.INITIAL_INDEX;
                GroupsRequestsActivity groupsRequestsActivity = GroupsRequestsActivity.this;
                if (groupsRequestsActivity.isTaskRoot()) {
                    groupsRequestsActivity.startActivity(new Intent(groupsRequestsActivity, (Class<?>) HomeActivity.class));
                }
                groupsRequestsActivity.finish();
            }
        });
        Intrinsics.d(sharedPreferences, "user");
        // The first load runs with page at 0, so it requests page 1 in normal mode.
        loadRequests(sharedPreferences);
    }

    @Override
    public final void onDestroy() {
        ((HttpRequestQueue) this.requestQueue.getValue()).cancelAll("GroupsRequestsActivity");
        super.onDestroy();
    }
}
