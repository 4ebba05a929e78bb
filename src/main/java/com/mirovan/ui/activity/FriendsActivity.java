/*
 * Shows one profile's friends in a two-column grid, loaded page by page from /amigos/mindex.
 * onCreate takes the profile id and name from the intent extras, sets the toolbar title, and
 * connects a lazily created adapter, a ScrollPaginationListener and swipe-to-refresh to the
 * RecyclerView, then requests the first page. Every request goes through queryData, which raises
 * page, sets isLoading and posts under logTag; onDestroy passes that tag to ApiClient.cancelByTag.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.PeopleNearbyAdapter;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivityBinding;

import app.ui.callbacks.FriendsResponseHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ScrollPaginationListener;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;


import logging.LogTagFactory;

public final class FriendsActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public ActivityBinding binding;
    /**
     * Page last requested. It starts at 0 and queryData increments it before sending, so the first
     * request is pag=1.
     */
    public int page;
    /**
     * queryData sets this true before each request.
     */
    public boolean isLoading;
    public View footerView;
    public final String logTag = LogTagFactory.create(new StringBuilder("FriendsActivity"));
    /**
     * Created on first use with selector 9, and cast to PeopleNearbyAdapter in onCreate.
     */
    public final Lazy adapterLazy;

    static {
        DEFAULT_STATE = 0;
    }

    public FriendsActivity() {
        UserPreferencesProvider factory = new UserPreferencesProvider(this, 9);
        adapterLazy = kotlin.LazyKt.lazy(factory);
    }

    /**
     * Posts the profile id, the stored user id under meuid, the token and the incremented page. A
     * FriendsResponseHandler inside an ActivityActionCallback (selector 16) receives the reply,
     * together with the params.
     */
    public final void queryData(SharedPreferences prefs, String id) {
        isLoading = true;
        page++;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid");
        PrefsHelper.putPreference(prefs, "token", "", params, "token");
        params.put("pag", String.valueOf(page));
        FriendsResponseHandler callback = new FriendsResponseHandler(this, 0);
        ActivityActionCallback handler = new ActivityActionCallback(this, params, callback, 16);
        ApiClient.enqueuePostForm(logTag, "/amigos/mindex", params, handler);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView((ConstraintLayout) (binding = ActivityBinding.inflate(getLayoutInflater())).root);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(20);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, insetsListener);
        BaseBundle extras = getIntent().getExtras();
        // Without extras this throws a NullPointerException. An absent key becomes the text "null"
        // through String.valueOf rather than failing.
        Objects.requireNonNull(extras);
        String profileId = String.valueOf(extras.getString("id_perfil"));
        BaseBundle extras1 = getIntent().getExtras();
        Objects.requireNonNull(extras1);
        String profileName = String.valueOf(extras1.getString("nm_perfil"));
        // Opened in mode 0 (MODE_PRIVATE) and handed to the scroll listener, the refresh lambda
        // and the first queryData call.
        SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        setSupportActionBar((MaterialToolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(2131951664, profileName));
        }
        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayHomeAsUpEnabled(true);
        }
        // Grid of two columns.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        ((RecyclerView) binding.recyclerView).setLayoutManager(manager);
        PeopleNearbyAdapter adapter = (PeopleNearbyAdapter) adapterLazy.getValue();
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        // Same setup as the followers screen, but with selector 1 for this listener.
        ScrollPaginationListener scrollListener = new ScrollPaginationListener(manager, this, sharedPreferences,
                profileId, 1);
        ((RecyclerView) binding.recyclerView).addOnScrollListener(scrollListener);
        // Setting page to 0 first makes a pull-to-refresh request pag=1, whatever page was reached
        // before.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () -> { page = 0; queryData(sharedPreferences, profileId); };
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(refreshListener);
        Objects.requireNonNull(sharedPreferences);
        queryData(sharedPreferences, profileId);
    }

    @Override
    public final void onDestroy() {
        // Cancels this screen's tagged requests, then lets the base class finish destruction.
        ApiClient.cancelByTag(logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
