/*
 * Pages through a list from "/grupos/malertsent" for one group id. onCreate wires the toolbar, a
 * RecyclerView with ItemListAdapter2, an InfiniteScrollListener and pull-to-refresh, then calls
 * loadAlerts. loadAlerts posts the user id, token, group id and next page number, while sendAction
 * posts one action for a profile to "/grupos/macao". The adapter, preferences and group id each
 * come from AlertsSentSupplier through Lazy fields, so each one is built on first use and reused.
 * Requests are tagged with logTag and cancelled in onDestroy.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;
import kotlin.Pair;


import kotlin.collections.MapsKt;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemListAdapter2;

import androidx.appcompat.app.ActionBar;

import net.ellazo.ApiClient;

import app.ui.callbacks.AlertsSentCallback;
import app.ui.callbacks.AlertsSentSupplier;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.BlockListCallback;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;

public final class AlertsSentActivity extends AppCompatActivity {
    public static final int DEFAULT_PAGE = 0;

    public final String logTag = logging.LogTagFactory.create(new StringBuilder("AlertsSentActivity"));

    /**
     * Built on the first getValue by AlertsSentSupplier with index 0, and cast to ItemListAdapter2
     * in onCreate.
     */
    public final Lazy adapter;

    public final Lazy preferences;

    /**
     * The group id sent with every request, from AlertsSentSupplier index 2 and read as a String.
     */
    public final Lazy groupIdHolder;

    public final ArrayList alerts;

    public ActivityBinding binding;
    public boolean hasMore;
    /**
     * Set to true when a page request starts; nothing in this class sets it back.
     */
    public boolean loading;

    public View emptyView;
    /**
     * The last page requested. 0 means none yet, so the first loadAlerts sends pag=1.
     */
    public int page;

    public AlertsSentActivity() {
        // Each Lazy gets its own supplier instance, and the only difference between them is the
        // index 0, 1 or 2.
        AlertsSentSupplier supplier0 = new AlertsSentSupplier(this, 0);
        this.adapter = kotlin.LazyKt.lazy(supplier0);
        AlertsSentSupplier supplier1 = new AlertsSentSupplier(this, 1);
        this.preferences = kotlin.LazyKt.lazy(supplier1);
        AlertsSentSupplier supplier2 = new AlertsSentSupplier(this, 2);
        this.groupIdHolder = kotlin.LazyKt.lazy(supplier2);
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
        EdgeToEdge.enable(this);

        ActivityBinding binding = ActivityBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);

        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        InsetsPaddingListener listener = new InsetsPaddingListener(5);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) activityBinding.container, listener);

        ActivityBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        setSupportActionBar((MaterialToolbar) activityBinding2.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.alerts_sent);
        }

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        ActivityBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) activityBinding3.recyclerView).setLayoutManager(linearLayoutManager);

        ActivityBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // This getValue is the first use of the lazy adapter, so that is when it gets created.
        ItemListAdapter2 adapter = (ItemListAdapter2) this.adapter.getValue();
        ((RecyclerView) activityBinding4.recyclerView).setAdapter(adapter);

        RecyclerView recyclerView = (RecyclerView) activityBinding4.recyclerView;

        // Added after the adapter is set, and given the same layout manager the list uses.
        InfiniteScrollListener listener2 = new InfiniteScrollListener(linearLayoutManager, this, 0);
        recyclerView.addOnScrollListener(listener2);

        // Orientation 1 is VERTICAL, which draws a line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // A refresh sets page back to 0 before loadAlerts, so the reload asks for page 1 again;
        // the alerts list is not cleared here.
        ActivityBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBinding5.swipeRefresh).setOnRefreshListener(() -> { page = 0; loadAlerts(); });

        // The initial request, for page 1.
        loadAlerts();
    }

    @Override
    public final void onDestroy() {
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadAlerts() {
        // loading and page change before the request leaves, so a second call made before the
        // reply asks for the next page, for example pag=2.
        this.loading = true;
        this.page++;

        String userId = ((SharedPreferences) this.preferences.getValue()).getString("user.id", "");
        // checkNotNull only guards against null; a missing key yields an empty string, which is
        // sent unchanged.
        Intrinsics.checkNotNull(userId);
        String token = ((SharedPreferences) this.preferences.getValue()).getString("token", "");
        Intrinsics.checkNotNull(token);

        Pair[] labels = new Pair[]{
                new Pair("meuid", userId),
                new Pair("token", token),
                new Pair("id_grupo", (String) this.groupIdHolder.getValue()),
                new Pair("pag", String.valueOf(this.page))
        };

        // hashMapOf builds a mutable HashMap from the four pairs; every value is a string, pag
        // included.
        Map map = MapsKt.hashMapOf(labels);

        AlertsSentCallback callback = new AlertsSentCallback(this, 0);
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, "/grupos/malertsent", map, callback, 2);
        ApiClient.enqueuePostForm(this.logTag, "/grupos/malertsent", map, handler2);
    }

    public final void sendAction(String profileId, String extra, String postId, String action) {
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);

        HashMap<String, String> requestParams = new HashMap<>();
        // Copies the stored user id into requestParams under "meuid" and the token under "token".
        PrefsHelper.putPreference((SharedPreferences) this.preferences.getValue(), "user.id", "", requestParams, "meuid");
        PrefsHelper.putPreference((SharedPreferences) this.preferences.getValue(), "token", "", requestParams, "token");
        requestParams.put("id_grupo", (String) this.groupIdHolder.getValue());
        requestParams.put("id_perfil", profileId);
        requestParams.put("acao", action);

        // extra and postId go only to BlockListCallback; the server receives the profile id and
        // action, not these two.
        BlockListCallback callback = new BlockListCallback(this, extra, postId, action, 0);
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, "/grupos/macao", requestParams, callback, 2);
        // Same endpoint as AdministrationActivity.sendGroupAction, but this request sends id_grupo
        // and no flag set to "1".
        ApiClient.enqueuePostForm(this.logTag, "/grupos/macao", requestParams, handler2);
    }
}
