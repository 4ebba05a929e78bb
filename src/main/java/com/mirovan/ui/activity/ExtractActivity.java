/*
 * Shows a paged statement list for the signed-in user. onCreate sets up the toolbar, a divided
 * vertical list, pull-to-refresh and an infinite-scroll listener, then requests the first page.
 * loadExtract advances currentPage and posts the user id, token, page number and action "extrato"
 * under requestTag, which onDestroy uses to cancel pending calls. The items list is shared with
 * the adapter, and replies go to handlers built with this activity. A menu item opens an
 * informational bottom sheet, and showErrorDialog shows a caller's message in the same layout.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.InsetsPaddingListener;

import app.databinding.DialogBinding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.ActivityActionCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.databinding.ActivityBinding;

import kotlin.Lazy;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.core.view.ViewCompat;

/**
 * Tela de extrato
 */
public final class ExtractActivity extends AppCompatActivity {
    public static final int INITIAL_STATE;
    public ActivityBinding binding;
    /**
     * Set to false at the start of every loadExtract call.
     */
    public boolean isLoading;
    /**
     * Starts at 0 and is incremented before each request, so the first request asks for page 1.
     */
    public int currentPage;
    public final String requestTag = logging.LogTagFactory.create(new StringBuilder("ExtractActivity"));
    /**
     * Raw list handed to the adapter, so the adapter shows whatever is added to it.
     */
    public final ArrayList items = new ArrayList<>();
    public MultiTypeAdapter extractAdapter;

    public final Lazy prefsLazy = kotlin.LazyKt.lazy(new UserPreferencesProvider(this, 6));

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        // Apply windows insets
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, new InsetsPaddingListener(17));

        // Action bar
        setSupportActionBar((MaterialToolbar) binding.toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Set title
            actionBar.setTitle(2131951891);
        }

        ActionBar actionBar2 = getSupportActionBar();

        if (actionBar2 != null) {
            // Enable back button
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        // Refresh list
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(() -> { currentPage = 0; loadExtract(true, false); });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Lista do extrato (RecyclerView)
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);

        extractAdapter = new MultiTypeAdapter(items, 0);

        ((RecyclerView) binding.recyclerView).setAdapter(extractAdapter);

        // Carrega mais itens
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new InfiniteScrollListener(this, layoutManager, 4));

        ((RecyclerView) binding.recyclerView).addItemDecoration(new DividerItemDecoration(this, 1));

        // Carrega a lista de extrato
        loadExtract(false, false);
    }

    /**
     * reload drives the swipe spinner, true showing it and false hiding it, and isRefresh adds
     * "s_pag" = "1" to the form. Example: after a pull-to-refresh, currentPage goes from 0 to 1
     * and "pag" is sent as "1"; the next call sends "2".
     */
    public final void loadExtract(boolean reload, boolean isRefresh) {
        isLoading = false;
        currentPage++;

        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(reload);

        HashMap<String, String> formData = new HashMap<>();

        PrefsHelper.putPreference((SharedPreferences) prefsLazy.getValue(), "user.id", "", formData, "meuid");
        PrefsHelper.putPreference((SharedPreferences) prefsLazy.getValue(), "token", "", formData, "token");
        formData.put("pag", currentPage + "");
        formData.put("acao", "extrato");

        if (isRefresh) formData.put("s_pag", "1");

        JsonResponseHandler3 listener = new JsonResponseHandler3(this, 6);

        // Posted under requestTag, and the callback receives the form data and the
        // JsonResponseHandler3 built for this activity.
        ApiClient.enqueuePostForm(requestTag, "/denuncias/madm", formData, new ActivityActionCallback(this, formData, listener, 14));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(2131623940, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // menu back button
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == 2131296874) {
            // The dialog is skipped while the activity is finishing or destroyed, since it could
            // not attach to a window that is going away.
            if (!isFinishing() && !isDestroyed()) {
                final BottomSheetDialog dialog = new BottomSheetDialog(this);

                DialogBinding bBinding = DialogBinding.inflate(getLayoutInflater());

                dialog.setContentView((LinearLayout) bBinding.root);

                ImageView icon = (ImageView) bBinding.icon;
                icon.setImageResource(2131165311);
                // 0 is View.VISIBLE.
                icon.setVisibility(0);

                ((TextView) bBinding.title).setText(2131952211);
                ((TextView) bBinding.message).setText(2131952212);

                MaterialButton button = (MaterialButton) bBinding.positiveButton;
                button.setText(2131951791);

                button.setOnClickListener(new ClickDispatcher(18, dialog, this));

                dialog.show();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    // Cancela as requisições pendentes desta tela
    @Override
    public final void onDestroy() {
        // The same tag loadExtract attaches to each request, cancelled before super.onDestroy.
        ApiClient.cancelByTag(requestTag);
        super.onDestroy();
    }

    /**
     * Same dialog layout as the menu's informational sheet, but the message text comes from the
     * caller; nothing is shown while the activity is finishing or destroyed.
     */
    public final void showErrorDialog(String message) {
        if (!isFinishing() && !isDestroyed()) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);

            DialogBinding bBinding = DialogBinding.inflate(getLayoutInflater());

            dialog.setContentView((LinearLayout) bBinding.root);

            ImageView icon = (ImageView) bBinding.icon;
            icon.setImageResource(2131165311);
            icon.setVisibility(0);

            ((TextView) bBinding.title).setText(2131951683);
            ((TextView) bBinding.message).setText(message);

            MaterialButton button = (MaterialButton) bBinding.positiveButton;
            button.setText(2131951791);

            button.setOnClickListener(new DialogDismissClickListener(dialog, 9));

            dialog.show();
        }
    }
}
