/*
 * Shows a paginated list of blocked users in a two-column grid, loaded by POSTing a form to
 * /ubloqueados/mindex2. onCreate reads the optional id_perfil extra, sets up the toolbar, the grid
 * with a lazily built PeopleNearbyAdapter and the refresh and scroll listeners, then loads the
 * first page. Each loadPage call bumps page, adds the stored credentials and, when profileId is
 * set, id and bloq=1, then enqueues the request under tag. onDestroy cancels whatever is still
 * queued under that tag.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;


import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.PeopleNearbyAdapter;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.BlockedUsersCallback;
import app.ui.callbacks.BlockedUsersProvider;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;

import com.google.android.material.appbar.MaterialToolbar;

import app.databinding.ActivityBinding;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import net.ellazo.ApiClient;

/**
 * Lista paginada de bloqueados em grade de 2 colunas, com pull-to-refresh.
 * O extra opcional {@code id_perfil} é enviado como {@code id}, junto com {@code bloq=1}.
 */
public final class BlockedUsersActivity extends AppCompatActivity {

    /**
     * Starting page; the first loadPage raises it to 1 before sending.
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * The same tag is used for enqueuePostForm and cancelByTag, so onDestroy cancels exactly what
     * this screen queued.
     */
    public final String tag = logging.LogTagFactory.create(new StringBuilder("BlockedUsersActivity"));
    public ActivityBinding binding;

    /**
     * BlockedUsersProvider selector 0 yields the preferences and 1 the adapter. Each value is
     * built on its first getValue.
     */
    public final Lazy preferences = kotlin.LazyKt.lazy(new BlockedUsersProvider(this, 0));
    public final Lazy adapter = kotlin.LazyKt.lazy(new BlockedUsersProvider(this, 1));

    /**
     * Pull-to-refresh resets this to 0, so the next request again sends pag=1; scrolling then
     * continues with 2, 3 and so on.
     */
    public int page            = DEFAULT_PAGE;
    /**
     * Raised at the start of each loadPage, before the request is queued.
     */
    public boolean loading     = false;

    /** Valor do extra {@code id_perfil}, ou null. */
    public String profileId;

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

        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, new InsetsPaddingListener(8));

        Bundle savedState = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, and getString falls back to null
        // when the key is missing. In both cases profileId stays null and neither id nor bloq is
        // sent.
        this.profileId = savedState != null ? savedState.getString("id_perfil", null) : null;

        setSupportActionBar((MaterialToolbar) binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(2131952243);
        }
        ActionBar bar2 = getSupportActionBar();
        if (bar2 != null) {
            bar2.setDisplayHomeAsUpEnabled(true);
        }

        // Two-column grid; the same manager is also handed to the scroll listener.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        PeopleNearbyAdapter adapter2 = (PeopleNearbyAdapter) adapter.getValue();
        ((RecyclerView) binding.recyclerView).setAdapter(adapter2);


        // Scroll infinito
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new InfiniteScrollListener(layoutManager, this, 2));
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(() -> { page = 0; loadPage(); });

        // Neither this call nor the refresh listener calls setRefreshing, unlike the admin list,
        // which passes a refresh flag.
        loadPage();
    }

    /**
     * Cancela as requests pendentes desta tela.
     */
    @Override
    public final void onDestroy() {
        // Cancels requests queued under tag before the base class destroys the activity.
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
        // Only the Up arrow, enabled in onCreate, is consumed here, by finishing the activity.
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
     * Carrega a próxima página da lista de bloqueados.
     */
    public final void loadPage() {
        loading = true;

        // Incremented before the form is built, so the first call sends pag=1 and each later call
        // sends the next number.
        page++;

        HashMap params = new HashMap<>();
        SharedPreferences prefs = (SharedPreferences) preferences.getValue();
        // Stored user.id and token are passed with an empty-string default and sent under the form
        // names id_face and token.
        PrefsHelper.putPreference(prefs, "user.id", "", params, "id_face");
        PrefsHelper.putPreference(prefs, "token", "", params, "token");
        params.put("pag",   String.valueOf(page));

        // With id_perfil=42, for example, the form gains id=42 and bloq=1; without the extra, only
        // id_face, token and pag are sent.
        if (profileId != null) {
            // Perfil informado pela Intent: envia o id e bloq=1.
            params.put("id",    profileId);
            params.put("bloq",       "1");
        }

        // The URL is held in one variable so the request and JsonResponseHandler2 receive the same
        // path.
        String url = "/ubloqueados/mindex2";
        // The handler receives this activity, the URL, the same params map and a
        // BlockedUsersCallback, and tag links the request to the cancellation in onDestroy.
        ApiClient.enqueuePostForm(tag, url, params,
                new JsonResponseHandler2(this, url, params, new BlockedUsersCallback(this, 1), 3));
    }
}
