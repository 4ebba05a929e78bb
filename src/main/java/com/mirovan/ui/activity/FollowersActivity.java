/*
 * Shows one profile's followers in a two-column grid, loading them page by page from
 * /fas/mseguidores. onCreate reads the profile id and name from the intent extras, titles the
 * toolbar, then attaches the lazily created adapter, a ScrollPaginationListener and
 * swipe-to-refresh before asking for the first page. queryData is the only sender: it advances
 * page, sets isLoading and posts under logTag, which onDestroy later passes to
 * ApiClient.cancelByTag.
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

import app.ui.callbacks.FollowersResponseHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ScrollPaginationListener;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;


import logging.LogTagFactory;

public final class FollowersActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public ActivityBinding binding;
    /**
     * Number of the last page requested; it is 0 before the first request, and queryData
     * increments it before sending, so the first request asks for page 1.
     */
    public int page;
    /**
     * Set true by queryData just before each request is enqueued.
     */
    public boolean isLoading;
    public View footerView;
    public final String logTag = LogTagFactory.create(new StringBuilder("FollowersActivity"));
    /**
     * onCreate casts this lazy value to PeopleNearbyAdapter; it is created on first use with
     * selector 8.
     */
    public final Lazy adapterLazy;

    static {
        DEFAULT_STATE = 0;
    }

    public FollowersActivity() {
        UserPreferencesProvider factory = new UserPreferencesProvider(this, 8);
        adapterLazy = kotlin.LazyKt.lazy(factory);
    }

    /**
     * Sends the profile id, the stored user id as meuid, the token and the new page number. The
     * response goes to a FollowersResponseHandler wrapped in an ActivityActionCallback together
     * with the same params.
     */
    public final void queryData(SharedPreferences prefs, String id) {
        isLoading = true;
        page++;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid");
        PrefsHelper.putPreference(prefs, "token", "", params, "token");
        params.put("pag", String.valueOf(page));
        FollowersResponseHandler callback = new FollowersResponseHandler(this, 0);
        ActivityActionCallback handler = new ActivityActionCallback(this, params, callback, 15);
        ApiClient.enqueuePostForm(logTag, "/fas/mseguidores", params, handler);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView((ConstraintLayout) (binding = ActivityBinding.inflate(getLayoutInflater())).root);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(19);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, insetsListener);
        BaseBundle extras = getIntent().getExtras();
        // Starting this screen without extras fails here with a NullPointerException. A missing
        // key is not rejected: String.valueOf turns null into "null", so that text is used as the
        // id or the title.
        Objects.requireNonNull(extras);
        String profileId = String.valueOf(extras.getString("id_perfil"));
        BaseBundle extras1 = getIntent().getExtras();
        Objects.requireNonNull(extras1);
        String profileName = String.valueOf(extras1.getString("nm_perfil"));
        // Mode 0 is Context.MODE_PRIVATE. These preferences are shared by the scroll listener, the
        // refresh lambda and queryData.
        SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        setSupportActionBar((MaterialToolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(2131952196, profileName));
        }
        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayHomeAsUpEnabled(true);
        }
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        ((RecyclerView) binding.recyclerView).setLayoutManager(manager);
        PeopleNearbyAdapter adapter = (PeopleNearbyAdapter) adapterLazy.getValue();
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        // The listener gets the grid manager, this activity, the preferences, the profile id and
        // selector 0.
        ScrollPaginationListener scrollListener = new ScrollPaginationListener(manager, this, sharedPreferences,
                profileId, 0);
        ((RecyclerView) binding.recyclerView).addOnScrollListener(scrollListener);
        // Resets page to 0 so the next request is page 1 again; after pages 1 to 3 were loaded, a
        // pull sends pag=1.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () -> { page = 0; queryData(sharedPreferences, profileId); };
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(refreshListener);
        Objects.requireNonNull(sharedPreferences);
        queryData(sharedPreferences, profileId);
    }

    @Override
    public final void onDestroy() {
        // Cancels requests tagged with logTag before the base class tears the activity down.
        ApiClient.cancelByTag(logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
