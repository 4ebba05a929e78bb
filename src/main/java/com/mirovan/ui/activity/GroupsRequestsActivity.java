/*
 * Lists pending group requests in a paged, pull-to-refresh list with two filters chosen from the
 * options menu, and answers them one at a time. onCreate builds the list with the lazily created
 * ItemListAdapter, an InfiniteScrollListener and a MultiCallback2 refresh listener, then loads the
 * first page. loadRequests posts /grupos/mgrupos with acao=pedidos and the page number, plus
 * hidden=1 for filter 1. setFilter changes the title, resets paging and reloads, while
 * removeRequest drops a row locally and posts the chosen action to /grupos/macao. All requests are
 * queued under logTag and cancelled in onDestroy.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import app.util.ResultUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemListAdapter;

import androidx.appcompat.app.ActionBar;

import app.model.GroupsItem;

import net.ellazo.ApiClient;

import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.GroupsRequestsProvider;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.MultiCallback2;

public final class GroupsRequestsActivity extends AppCompatActivity {
    /**
     * Set only by setFilter; the value 1 adds hidden=1 to the list request.
     */
    public int filter;
    public ActivityBinding binding;
    // tag used to cancel this activity's pending requests
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("GroupsRequestsActivity"));
    /**
     * Both Lazy fields are built on the first getValue() by GroupsRequestsProvider, with arguments
     * 0 and 1. Callers cast the results to ItemListAdapter and SharedPreferences.
     */
    public final Lazy adapter;
    public final Lazy prefs;
    /**
     * removeRequest uses indexes here as adapter positions, so the list and the adapter rows must
     * stay in the same order.
     */
    public final ArrayList requests;
    /**
     * Pre-incremented by loadRequests and reset to 0 by setFilter, so the first request after
     * either sends pag=1.
     */
    public int page;
    public boolean loading;
    public View headerView;

    public GroupsRequestsActivity() {
        GroupsRequestsProvider adapterProvider = new GroupsRequestsProvider(this, 0);
        adapter = kotlin.LazyKt.lazy(adapterProvider);
        GroupsRequestsProvider prefsProvider = new GroupsRequestsProvider(this, 1);
        prefs = kotlin.LazyKt.lazy(prefsProvider);
        requests = new ArrayList<>();
    }

    /**
     * Removes the item from requests and the adapter, then posts the action to /grupos/macao.
     * Nothing happens if the item is absent, and with duplicates only the first equal entry goes.
     * The stored user.id goes out as id_admin, the item's id as meuid and its online field as
     * id_grupo.
     */
    public final void removeRequest(GroupsItem groupsitem, String action) {
        ArrayList arraylist = this.requests;
        int i = arraylist.indexOf(groupsitem);
        if (i != -1) {
            arraylist.remove(i);
            ((ItemListAdapter) this.adapter.getValue()).notifyItemRemoved(i);
            HashMap hashmap = new HashMap<>();
            Lazy prefsHolder = this.prefs;
            PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "user.id", "", hashmap, "id_admin");
            PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "token", "", hashmap, "token");
            String memberId = groupsitem.id;
            // A null id or online value throws after the row has already been removed, so no
            // request is sent for it.
            Intrinsics.checkNotNull(memberId);
            hashmap.put("meuid", memberId);
            hashmap.put("acao", action);
            String groupId = groupsitem.online;
            Intrinsics.checkNotNull(groupId);
            hashmap.put("id_grupo", groupId);
            ActivityJsonHandler runsonnull = new ActivityJsonHandler(9);
            JsonResponseHandler2 json = new JsonResponseHandler2(this, "/grupos/macao", hashmap, runsonnull, 13);
            ApiClient.enqueuePostForm(this.logTag, "/grupos/macao", hashmap, json);
        }
    }

    // Requests the next page of group requests from the server.
    public final void loadRequests() {
        loading = true;
        page++;
        HashMap hashmap = new HashMap<>();
        Lazy prefsHolder = this.prefs;
        PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "user.id", "", hashmap, "meuid");
        PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "token", "", hashmap, "token");
        // acao is pedidos on every page request, and hidden=1 is added only when filter is 1.
        // Filter 0 therefore sends no hidden key at all.
        hashmap.put("acao", "pedidos");
        hashmap.put("pag", String.valueOf(page));
        if (this.filter == 1) {
            hashmap.put("hidden", "1");
        }
        JsonResponseHandler3 json = new JsonResponseHandler3(this, 8);
        JsonResponseHandler2 json2 = new JsonResponseHandler2(this, "/grupos/mgrupos", hashmap, json, 13);
        ApiClient.enqueuePostForm(this.logTag, "/grupos/mgrupos", hashmap, json2);
    }

    /**
     * Switches the list filter. n == 0 picks the first title and any other value the second, page
     * is reset so loadRequests sends pag=1, and the spinner is turned on in code because no swipe
     * started this load. Example: setFilter(1) after three pages sets page to 0, then the request
     * has pag=1 and hidden=1.
     */
    public final void setFilter(int n) {
        this.filter = n;
        int titleRes = n == 0 ? 2131952209 : 2131952210;
        this.page = 0;
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(true);
        this.loadRequests();
    }

    @Override
    public final void onCreate(Bundle bundle2) {
        super.onCreate(bundle2);
        EdgeToEdge.enable(this);
        // The binding is assigned inside the expression that gives setContentView its root, so
        // this.binding exists before any later step reads it.
        this.setContentView((ConstraintLayout) (this.binding = ActivityBinding.inflate(this.getLayoutInflater())).root);
        ActivityBinding activitybinding = this.binding;
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(24);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) activitybinding.container, insetsListener);
        this.setSupportActionBar((MaterialToolbar) activitybinding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2131952209);
        }
        ActionBar homeActionBar = this.getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayHomeAsUpEnabled(true);
        }
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        ((RecyclerView) activitybinding.recyclerView).setLayoutManager(linearlayoutmanager);
        // Reading the Lazy here creates the adapter, and removeRequest later notifies this same
        // instance.
        ItemListAdapter listadapter = (ItemListAdapter) this.adapter.getValue();
        ((RecyclerView) activitybinding.recyclerView).setAdapter(listadapter);
        InfiniteScrollListener infinitescrolllistener = new InfiniteScrollListener(linearlayoutmanager, this, 6);
        ((RecyclerView) activitybinding.recyclerView).addOnScrollListener(infinitescrolllistener);
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical layout manager.
        DividerItemDecoration chatScrollListener = new DividerItemDecoration(this, 1);
        ((RecyclerView) activitybinding.recyclerView).addItemDecoration(chatScrollListener);
        MultiCallback2 refreshListener = new MultiCallback2(this, 0);
        ((SwipeRefreshLayout) activitybinding.swipeRefresh).setOnRefreshListener(refreshListener);
        // Back presses take the same steps as the up button: finishToRoot when this activity is
        // the task root, then finish.
        this.getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Opened from a notification as the task root: the launcher screen is opened first.
                if (isTaskRoot()) {
                    ResultUtils.finishToRoot(GroupsRequestsActivity.this, false);
                }
                finish();
            }
        });
        // The first page uses filter 0, the field's default, which matches the title set above.
        this.loadRequests();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        if (itemId == android.R.id.home) {
            if (this.isTaskRoot()) {
                ResultUtils.finishToRoot(this, false);
            }
            this.finish();
            return true;
        }
        // The two menu items choose filter 0 and filter 1, and both return true so the event is
        // consumed.
        if (itemId == 2131296862) {
            this.setFilter(0);
            return true;
        }
        if (itemId == 2131296552) {
            this.setFilter(1);
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        this.getMenuInflater().inflate(2131623941, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Queued requests are cancelled before the superclass tears the activity down.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }
}
