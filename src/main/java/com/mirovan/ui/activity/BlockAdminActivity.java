/*
 * Shows a paginated, pull-to-refresh list filled by POSTing form requests with acao=block_admin to
 * /denuncias/madm. onCreate wires the toolbar, the RecyclerView with a lazily built
 * ItemListAdapter2, a scroll listener and a divider, then asks for the first page. Each loadPage
 * call bumps page, builds the form from stored credentials and enqueues it under tag, and
 * onDestroy cancels whatever is still queued under that same tag.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;


import androidx.recyclerview.widget.DividerItemDecoration;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemListAdapter2;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.BlockAdminCallback;
import app.ui.callbacks.BlockAdminProvider;
import app.ui.callbacks.InfiniteScrollListener;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.ellazo.ApiClient;

/**
 * Lista paginada carregada de {@code /denuncias/madm} ({@code acao=block_admin}),
 * com pull-to-refresh.
 */
public final class BlockAdminActivity extends AppCompatActivity {

    /**
     * Starting value of page; because loadPage increments before sending, the first request
     * carries pag=1.
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * Request tag read by both enqueuePostForm and cancelByTag, so the cancellation in onDestroy
     * matches exactly what loadPage queued.
     */
    public final String tag = logging.LogTagFactory.create(new StringBuilder("BlockAdminActivity"));
    public ActivityBinding binding;

    /**
     * Both lazies come from BlockAdminProvider, with selector 0 for the adapter and 1 for the
     * preferences. Each value is built on its first getValue: the adapter in onCreate, the
     * preferences on the first loadPage.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(new BlockAdminProvider(this, 0));
    public final Lazy preferences = kotlin.LazyKt.lazy(new BlockAdminProvider(this, 1));
    public final ArrayList items = new ArrayList<>();

    /**
     * Last page requested. Pull-to-refresh resets it to 0, so the next call sends pag=1 again; a
     * first load followed by two scroll loads goes 0, 1, 2, 3.
     */
    public int page            = DEFAULT_PAGE;
    /**
     * Raised at the start of each loadPage, before the request is queued.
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
        EdgeToEdge.enable(this);

        // The binding must exist before any of the steps below touch its views.
        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, new InsetsPaddingListener(6));

        setSupportActionBar((MaterialToolbar) binding.toolbar);
        // The action bar is read only after setSupportActionBar installs the toolbar, and each
        // null check skips its step if no action bar is present.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(2131951689);
        }
        ActionBar bar2 = getSupportActionBar();
        if (bar2 != null) {
            bar2.setDisplayHomeAsUpEnabled(true);
        }

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(() -> { page = 0; loadPage(true); });

        // One layout manager is shared by the RecyclerView and the InfiniteScrollListener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ItemListAdapter2 adapter2 = (ItemListAdapter2) adapter.getValue();
        ((RecyclerView) binding.recyclerView).setAdapter(adapter2);


        // Scroll infinito
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new InfiniteScrollListener(layoutManager, this, 1));
        ((RecyclerView) binding.recyclerView).addItemDecoration(new DividerItemDecoration(this, 1));

        // The initial load passes false, so the swipe spinner stays hidden; only the refresh
        // listener passes true.
        loadPage(false);
    }

    /**
     * Cancela as requests pendentes desta tela.
     */
    @Override
    public final void onDestroy() {
        // Cancels every request queued under tag before the base class tears the activity down.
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
        // Only the Up arrow, enabled in onCreate, is handled here and it finishes the activity;
        // every other id goes to the base class.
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
        // The increment comes before the form is built, so pag holds the new number: page 2
        // becomes pag=3.
        page++;

        HashMap params = new HashMap<>();
        SharedPreferences prefs = (SharedPreferences) preferences.getValue();
        // Preference keys user.id and token are passed with an empty-string default and the form
        // names meuid and token.
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid");
        PrefsHelper.putPreference(prefs, "token", "", params, "token");
        params.put("pag",   String.valueOf(page));
        params.put("acao",  "block_admin");

        // The callback receives this activity, the same params map and a BlockAdminCallback; tag
        // links this request to the cancellation in onDestroy.
        ApiClient.enqueuePostForm(tag, "/denuncias/madm", params,
                new ActivityActionCallback(this, params, new BlockAdminCallback(this, 1), 2));
    }
}
