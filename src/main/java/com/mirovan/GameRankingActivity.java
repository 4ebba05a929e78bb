/*
 * Shows a paged ranking for one item identified by the id extra, titled with the name extra.
 * onCreate sets up the toolbar, colors, adapter over the shared ranking list, and the scroll and
 * refresh listeners, then requests the first page through loadRanking. Each request carries the
 * stored user id and token, the id and the page number. It is tagged "GameRankingActivity" so that
 * onDestroy can cancel it.
 */
package com.mirovan;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import compat.ContextCompat;

import base.BaseActivity;
import base.PrefsUtils;

import callbacks.PaginationScrollListener;
import callbacks.RankingCallback;
import callbacks.RequestCallbackListener;

import adapters.ItemAdapter;

import refresh.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import navigation.NavigationClickListener;

import bindings.ActivityLayoutBinding;

import network.SocketManager;

public final class GameRankingActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public ActivityLayoutBinding binding;
    public ItemAdapter adapter;
    public final ArrayList ranking = new ArrayList<>();
    public int page;
    public boolean loading;

    public final void loadRanking(SharedPreferences sharedPreferences, String str) {
        loading = false;
        // page starts at 0 and is bumped before use, so the first call sends pag=1, the second
        // pag=2.
        page++;
        HashMap<String, String> params = new HashMap<>();
        PrefsUtils.copyPref(sharedPreferences, "user.id", "", params, "meuid");
        PrefsUtils.copyPref(sharedPreferences, "token", "", params, "token");
        params.put("id", str);
        params.put("pag", String.valueOf(page));
        RankingCallback callback = new RankingCallback(this, 1);
        SocketManager.request("GameRankingActivity", "/grupos/mgameranking", params,
            new RequestCallbackListener(this, "/grupos/mgameranking", params, callback, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both extras default to the text "0" when absent, so the request id and the toolbar title
        // are not null.
        String string = getIntent().getExtras().getString("id", "0");
        String string2 = getIntent().getExtras().getString("name", "0");
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
        ((Toolbar) binding.toolbar).setTitle(string2);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 24));
        ((SwipeRefreshLayout) binding.swipeRefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recycler).setLayoutManager(layoutManager);
        // The adapter is given the final ranking list itself, so changes made to that list are
        // what the adapter works from.
        adapter = new ItemAdapter(8, ranking, new RankingCallback(this, 0));
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        ((RecyclerView) binding.recycler).addOnScrollListener(new PaginationScrollListener(this, layoutManager, prefs, string, 2));
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new RefreshListener(this, prefs, string, 7));
        // Loaded last, after the recycler has its adapter and listeners.
        loadRanking(prefs, string);
    }

    @Override
    public final void onDestroy() {
        // Cancels by the same tag loadRanking passes to request.
        SocketManager.cancel("GameRankingActivity");
        super.onDestroy();
    }
}
