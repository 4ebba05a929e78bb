package com.mirovan.ui.activity;

import app.ui.actions.ActionBarHandle;

import app.ui.adapter.PeopleNearbyAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;

import base.BlockListHost;

import binding.ActivityBinding;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ApiRequest;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.MultiCallback2;
import app.ui.callbacks.TopOnlineCallback;
import app.ui.callbacks.TopOnlineProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.mirovan.R;

import core.ApiConfig;

import java.util.HashMap;
import java.util.WeakHashMap;

import list.ChatScrollListener;

import runtime.Intrinsics;

import view.ViewCompat;
import view.ViewTagStore;

public final class TopOnlineActivity extends BlockListHost {
    public static final int INITIAL_PAGE = 0;
    public final String tag = androidx.datastore.preferences.protobuf.g_2.i(new StringBuilder("TopOnlineActivity"));
    public final ApiConfig prefs = new ApiConfig(new TopOnlineProvider(this, 0));
    public final ApiConfig adapter;
    public boolean isLoading;
    public View view;
    public ActivityBinding binding;
    public int page;

    public TopOnlineActivity() {
        this.adapter = new ApiConfig(new TopOnlineProvider(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        p_2.b(this);
        ActivityBinding from = ActivityBinding.inflate(getLayoutInflater());
        this.binding = from;
        setContentView((ConstraintLayout) from.root);
        WeakHashMap views = ViewTagStore.views;
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.contentLayout, new MultiCallback(9));
        setSupportActionBar((MaterialToolbar) this.binding.toolbar);
        ActionBarHandle actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.top_online_title);
        }
        ActionBarHandle actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        final LinearLayoutManager qLinearLayoutManager = new LinearLayoutManager(1);
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(qLinearLayoutManager);
        ((RecyclerView) this.binding.recyclerView).setAdapter((PeopleNearbyAdapter) this.adapter.getValue());

        ((RecyclerView) this.binding.recyclerView).h(new InfiniteScrollListener(qLinearLayoutManager, this, 7));
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        final ChatScrollListener chatScrollListener = new ChatScrollListener(this);
        recyclerView.g(chatScrollListener);

        /*
         * Update list
         */

        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new MultiCallback2(this, 4));
        loadNextPage();
    }

    public final void loadNextPage() {
        this.isLoading = true;
        this.page++;
        final HashMap hashMap = new HashMap();
        String str = "";
        ApiRequest.putPref((SharedPreferences) this.prefs.getValue(), "user.id", str, hashMap, "meuid");
        ApiRequest.putPref((SharedPreferences) this.prefs.getValue(), "token", str, hashMap, "token");
        hashMap.put("pag", String.valueOf(this.page));
        TopOnlineCallback CallbackResponse = new TopOnlineCallback(this, 0);
        ApiConfig apiClient = ApiClient.clientHolder;
        ApiClient.enqueuePostForm(this.tag, "/salas/mtopchat", hashMap, new ActivityActionCallback(this, hashMap, CallbackResponse, 27));
    }

    @Override
    public final void onDestroy() {
        ApiConfig apiClient = ApiClient.clientHolder;
        ApiClient.cancelByTag((String) this.tag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
