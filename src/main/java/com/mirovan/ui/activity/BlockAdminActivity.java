package com.mirovan.ui.activity;

import lazy.ApiConfig;

import listeners.RefreshListener;

import scrolling.ChatScrollListener;

import binding.ActivityBinding;

import U.H_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.actions.ActionBarHandle;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemListAdapter2;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ApiRequest;
import app.ui.callbacks.BlockAdminCallback;
import app.ui.callbacks.BlockAdminProvider;
import app.ui.callbacks.InfiniteScrollListener;

import com.google.android.material.appbar.MaterialToolbar;

import base.BlockListHost;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiClient;

/**
 * Lista paginada carregada de {@code /denuncias/madm} ({@code acao=block_admin}),
 * com pull-to-refresh.
 */
public final class BlockAdminActivity extends BlockListHost {

    /**
     * Pages are 1-based on the wire: loadPage() increments before sending, so the first request
     * sends pag=1.
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * Every request from this screen carries this tag, so onDestroy can cancel them all with one
     * call.
     */
    public final String tag = androidx.datastore.preferences.protobuf.g_2.i(new StringBuilder("BlockAdminActivity"));
    public ActivityBinding binding;

    /**
     * Read through getValue(). onCreate casts this one to ItemListAdapter2, and loadPage casts
     * preferences to SharedPreferences.
     */
    public final ApiConfig adapter = new ApiConfig(new BlockAdminProvider(this, 0));
    public final ApiConfig preferences = new ApiConfig(new BlockAdminProvider(this, 1));
    public final ArrayList items = new ArrayList<>();

    /**
     * Counts pages already requested. loadPage() increments it before each request and nothing
     * here resets it.
     */
    public int page            = DEFAULT_PAGE;
    /**
     * Set to true as each request starts.
     */
    public boolean loading     = false;

    public View emptyView;

    /**
     * Inicializa a activity.
     *
     * @param savedInstanceState Estado salvo pelo sistema.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing puts content behind the system bars, hence the insets padding on
        // the container below.
        EdgeToEdge.enable(this);

        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        H_2.u((ConstraintLayout) binding.container, new InsetsPaddingListener(6));

        setSupportActionBar((MaterialToolbar) binding.toolbar);
        // getSupportActionBar() may return null, so each use is checked.
        ActionBarHandle bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(2131951689);
        }
        ActionBarHandle bar2 = getSupportActionBar();
        if (bar2 != null) {
            bar2.setDisplayHomeAsUpEnabled(true);
        }

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new RefreshListener(this, 23));

        // The same manager instance goes to InfiniteScrollListener below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ItemListAdapter2 adapter2 = (ItemListAdapter2) adapter.getValue();
        ((RecyclerView) binding.recyclerView).setAdapter(adapter2);


        // Scroll infinito
        ((RecyclerView) binding.recyclerView).h(new InfiniteScrollListener(layoutManager, this, 1));
        ((RecyclerView) binding.recyclerView).g(new ChatScrollListener(this));

        // The first load passes false, so the swipe indicator stays hidden.
        loadPage(false);
    }

    /**
     * Cancela as requests pendentes desta tela.
     */
    @Override
    public final void onDestroy() {
        // Cancels before super.onDestroy() so no request from this screen is left pending.
        ApiClient.cancelByTag(tag);
        super.onDestroy();
    }

    /**
     * Reage ao item do menu selecionado.
     *
     * @param item Item do menu selecionado.
     * @return {@code true} se o evento foi consumido.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home is the up arrow enabled in onCreate. It finishes this activity instead of
        // navigating to a parent.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    // ============================================================
    // HTTP
    // ============================================================

    /**
     * Carrega a próxima página da lista.
     *
     * @param isRefresh Mostra o indicador de atualização enquanto carrega.
     */
    public final void loadPage(boolean isRefresh) {
        loading = true;
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(isRefresh);
        // Incremented before building params: calls 1, 2, 3 send pag=1, 2, 3.
        page++;

        HashMap params = new HashMap<>();
        SharedPreferences prefs = (SharedPreferences) preferences.getValue();
        // Stored user.id goes as meuid here, with "" as the fallback.
        ApiRequest.putPref(prefs, "user.id", "", params, "meuid");
        ApiRequest.putPref(prefs, "token", "", params, "token");
        params.put("pag",   String.valueOf(page));
        params.put("acao",  "block_admin");

        // Tagged with tag so onDestroy can cancel it.
        ApiClient.enqueuePostForm(tag, "/denuncias/madm", params,
                new ActivityActionCallback(this, params, new BlockAdminCallback(this, 1), 2));
    }
}
