package com.mirovan.ui.activity;

import util.ApiConfig;
import util.DurationLabel;

import refresh.RefreshAction;

import collections.MapBuilder;

import listeners.ChatScrollListener;

import checks.Intrinsics;

import listlayout.ActivityBinding;

import viewsupport.ViewInsets;
import viewsupport.ViewTagStore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import base.BlockListHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemListAdapter2;

import app.ui.actions.ActionBarHandle;

import api.ApiClient;

import app.ui.callbacks.AlertsSentCallback;
import app.ui.callbacks.AlertsSentSupplier;
import app.ui.callbacks.ApiRequest;
import app.ui.callbacks.BlockListCallback;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;

/**
 * Lists the alerts sent in one group page by page. It also posts group actions against a profile.
 */
public final class AlertsSentActivity extends BlockListHost {
    public static final int DEFAULT_PAGE = 0;

    public final String logTag = androidx.datastore.preferences.protobuf.g_2.i(new StringBuilder("AlertsSentActivity"));

    public final ApiConfig adapter;

    public final ApiConfig preferences;

    public final ApiConfig groupIdHolder;

    public final ArrayList alerts;

    public ActivityBinding binding;
    public boolean hasMore;
    public boolean loading;

    public View emptyView;
    public int page;

    /**
     * The adapter, the preferences and the group id each come from a supplier and are read through
     * getValue.
     */
    public AlertsSentActivity() {
        AlertsSentSupplier supplier0 = new AlertsSentSupplier(this, 0);
        this.adapter = new ApiConfig(supplier0);
        AlertsSentSupplier supplier1 = new AlertsSentSupplier(this, 1);
        this.preferences = new ApiConfig(supplier1);
        AlertsSentSupplier supplier2 = new AlertsSentSupplier(this, 2);
        this.groupIdHolder = new ApiConfig(supplier2);
        this.alerts = new ArrayList();
    }

    public final void openProfile(String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", userId);
        bundle.putString("nm_perfil", userName);
        startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        p_2.b(this);

        ActivityBinding binding = ActivityBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);

        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        InsetsPaddingListener listener = new InsetsPaddingListener(5);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewInsets.setInsetsListener((ConstraintLayout) activityBinding.container, listener);

        ActivityBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        setActionBarToolbar((MaterialToolbar) activityBinding2.toolbar);

        ActionBarHandle actionBar = getActionBarHandle();
        if (actionBar != null) {
            actionBar.setTitle(R.string.alerts_sent);
        }

        ActionBarHandle actionBar2 = getActionBarHandle();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpEnabled(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);

        ActivityBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((RecyclerView) activityBinding3.list).setLayoutManager(linearLayoutManager);

        ActivityBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        // The adapter comes from the first supplier and is shown in the list.
        ItemListAdapter2 adapter = (ItemListAdapter2) this.adapter.getValue();
        ((RecyclerView) activityBinding4.list).setAdapter(adapter);

        RecyclerView recyclerView = (RecyclerView) activityBinding4.list;

        // Receives the same layout manager set on the list and this activity.
        InfiniteScrollListener listener2 = new InfiniteScrollListener(linearLayoutManager, this, 0);
        recyclerView.h(listener2);

        recyclerView.g(new ChatScrollListener(this));

        ActivityBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBinding5.refresh).setOnRefreshListener(new RefreshAction(this, 22));

        // The first load runs after the list, scroll listeners and refresh action are in place.
        loadAlerts();
    }

    @Override
    public final void onDestroy() {
        ApiConfig queue = ApiClient.queue;
        ApiClient.cancel(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * loading is set and page is incremented before the request, so the first call sends pag=1.
     */
    public final void loadAlerts() {
        this.loading = true;
        this.page++;

        String userId = ((SharedPreferences) this.preferences.getValue()).getString("user.id", "");
        // Missing preferences become "". Only null is rejected here.
        Intrinsics.checkNotNull(userId);
        String token = ((SharedPreferences) this.preferences.getValue()).getString("token", "");
        Intrinsics.checkNotNull(token);

        DurationLabel[] labels = new DurationLabel[]{
                new DurationLabel("meuid", userId),
                new DurationLabel("token", token),
                new DurationLabel("id_grupo", (String) this.groupIdHolder.getValue()),
                new DurationLabel("pag", String.valueOf(this.page))
        };

        Map map = MapBuilder.fromPairs(labels);

        AlertsSentCallback callback = new AlertsSentCallback(this, 0);
        ApiConfig queue = ApiClient.queue;
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, "/grupos/malertsent", map, callback, 2);
        ApiClient.post(this.logTag, "/grupos/malertsent", map, handler2);
    }

    /**
     * Shows the progress indicator, then posts the action for profileId in the current group.
     * extra and postId go only to the callback, not into the request.
     */
    public final void sendAction(String profileId, String extra, String postId, String action) {
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);

        HashMap<String, String> requestParams = new HashMap<>();
        // User id and token are copied from preferences under the keys "meuid" and "token", as
        // loadAlerts sends them.
        ApiRequest.putPreference((SharedPreferences) this.preferences.getValue(), "user.id", "", requestParams, "meuid");
        ApiRequest.putPreference((SharedPreferences) this.preferences.getValue(), "token", "", requestParams, "token");
        requestParams.put("id_grupo", (String) this.groupIdHolder.getValue());
        requestParams.put("id_perfil", profileId);
        requestParams.put("acao", action);

        BlockListCallback callback = new BlockListCallback(this, extra, postId, action, 0);
        ApiConfig queue = ApiClient.queue;
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, "/grupos/macao", requestParams, callback, 2);
        ApiClient.post(this.logTag, "/grupos/macao", requestParams, handler2);
    }
}
