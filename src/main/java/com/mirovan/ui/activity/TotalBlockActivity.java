/*
 * Shows a paged list that is filled by form POSTs to "/denuncias/madm" with action "total", in a
 * RecyclerView with pull-to-refresh and an infinite-scroll listener. Each load increments the page
 * counter and sends the stored user id and token. performGroupAction posts an action for one
 * profile to "/grupos/macao" while the progress indicator is shown. Every request goes through
 * postRequest under logTag, so onDestroy can cancel all of them together. onCreate must run before
 * loadReports or performGroupAction, because both read binding.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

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
import java.util.Map;

import app.ui.adapter.ItemListAdapter2;

import androidx.appcompat.app.ActionBar;

import net.ellazo.ApiClient;

import app.ui.callbacks.BlockListCallback;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.MultiCallback2;
import app.ui.callbacks.TotalBlockLazyFactory;
import app.ui.callbacks.TotalBlockLoadCallback;

public final class TotalBlockActivity extends AppCompatActivity {
    public static final int INITIAL_PAGE = 0;
    public ActivityBinding binding;
    /**
     * Starts at 0, and loadReports increments it before building the request. The first load
     * therefore sends pag "1", the next sends "2", and so on.
     */
    public int page;
    /**
     * Set to true by loadReports before its request is enqueued.
     */
    public boolean requested;

    /**
     * Serves both as the log tag and as the request tag, so onDestroy can cancel every request
     * this activity started.
     */
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("TotalBlockActivity"));
    /**
     * Neither value is built at construction; each is created on its first getValue() call and
     * reused afterwards.
     */
    public final Lazy<ItemListAdapter2> adapter = kotlin.LazyKt.lazy(new TotalBlockLazyFactory(this, 0));
    public final Lazy<SharedPreferences> preferences = kotlin.LazyKt.lazy(new TotalBlockLazyFactory(this, 1));
    public final ArrayList items = new ArrayList();

    /**
     * Wraps the caller's result callback in a JsonResponseHandler2, which receives the path and
     * parameters too. It then enqueues a form POST tagged with logTag.
     */
    public final void postRequest(String str, Map map, Function1 resultCallback) {
        JsonResponseHandler2 jsonResponseHandler = new JsonResponseHandler2(this, str, map, resultCallback, 17);
        ApiClient.enqueuePostForm(this.logTag, str, map, jsonResponseHandler);
    }

    /**
     * The first call creates the SharedPreferences through the lazy factory; later calls return
     * the same instance.
     */
    public final SharedPreferences getSharedPrefs() {
        Lazy<SharedPreferences> apiConfig = this.preferences;
        return apiConfig.getValue();
    }

    public final void openProfile(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", str);
        bundle.putString("nm_perfil", str2);
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * z only controls whether the refresh spinner is shown; the request is the same either way.
     * Nothing here stops a second call from advancing the page again before the first response
     * arrives.
     */
    public final void loadReports(boolean z) {
        this.requested = true;
        ActivityBinding activityBinding = this.binding;
        // binding is null until onCreate runs, and the Kotlin helper then throws
        // UninitializedPropertyAccessException.
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBinding.swipeRefresh).setRefreshing(z);
        this.page++;
        Pair[] durationLabelArr = new Pair[4];
        // A missing "user.id" or "token" falls back to "", so the null checks pass and the request
        // is still sent with empty values.
        String string = getSharedPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        durationLabelArr[0] = new Pair("meuid", string);
        String string2 = getSharedPrefs().getString("token", "");
        Intrinsics.checkNotNull(string2);
        durationLabelArr[1] = new Pair("token", string2);
        durationLabelArr[2] = new Pair("pag", String.valueOf(this.page));
        durationLabelArr[3] = new Pair("acao", "total");
        Map mN = MapsKt.mapOf(durationLabelArr);
        postRequest("/denuncias/madm", mN, new TotalBlockLoadCallback(this, 0));
    }

    /**
     * str is the profile id and str4 the action code, and both are sent to the server. str2 and
     * str3 go only to BlockListCallback, along with str4.
     */
    public final void performGroupAction(String str, String str2, String str3, String str4) {
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);
        Pair[] durationLabelArr = new Pair[4];
        String string = getSharedPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        durationLabelArr[0] = new Pair("meuid", string);
        String string2 = getSharedPrefs().getString("token", "");
        Intrinsics.checkNotNull(string2);
        durationLabelArr[1] = new Pair("token", string2);
        durationLabelArr[2] = new Pair("id_perfil", str);
        durationLabelArr[3] = new Pair("acao", str4);
        Map mN = MapsKt.mapOf(durationLabelArr);
        postRequest("/grupos/macao", mN, new BlockListCallback(str4, this, str2, str3, 3));
    }

    /**
     * Order matters here: binding is assigned before any view is touched, and the adapter and
     * scroll listener are attached before the first load is requested.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        ActivityBinding activityBindingA = ActivityBinding.inflate(getLayoutInflater());
        this.binding = activityBindingA;
        setContentView((ConstraintLayout) activityBindingA.root);
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Window insets are applied to the root view, which edge-to-edge display requires since
        // content now draws behind the system bars.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) activityBinding.root, new MultiCallback(10));
        ActivityBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar((MaterialToolbar) activityBinding2.toolbar);
        ActionBar actionBarHandleZ = getSupportActionBar();
        if (actionBarHandleZ != null) {
            actionBarHandleZ.setTitle(R.string.total_block);
        }
        ActionBar actionBarHandleZ2 = getSupportActionBar();
        if (actionBarHandleZ2 != null) {
            actionBarHandleZ2.setDisplayHomeAsUpEnabled(true);
        }
        ActivityBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A pull on the SwipeRefreshLayout is handled by MultiCallback2, which is built with this
        // activity.
        MultiCallback2 multiCallback2 = new MultiCallback2(this, 5);
        ((SwipeRefreshLayout) activityBinding3.swipeRefresh).setOnRefreshListener(multiCallback2);
        // This same LinearLayoutManager instance is also given to InfiniteScrollListener below, so
        // the listener reads the positions of the list it is attached to.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ActivityBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) activityBinding4.recyclerView).setLayoutManager(linearLayoutManager);
        ActivityBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) activityBinding5.recyclerView).setAdapter(this.adapter.getValue());
        ActivityBinding activityBinding6 = this.binding;
        if (activityBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) activityBinding6.recyclerView).addOnScrollListener(new InfiniteScrollListener(linearLayoutManager, this, 8));
        ActivityBinding activityBinding7 = this.binding;
        if (activityBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) activityBinding7.recyclerView).addItemDecoration(new DividerItemDecoration(this, 1));
        // The first page is requested with false, so the pull-to-refresh spinner is not shown for
        // it.
        loadReports(false);
    }

    @Override
    public final void onDestroy() {
        // Requests still queued or running under logTag are cancelled before the activity is torn
        // down.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The toolbar's up arrow, enabled in onCreate, simply closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
