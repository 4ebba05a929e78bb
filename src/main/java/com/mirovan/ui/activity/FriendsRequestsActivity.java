/*
 * Shows a paged, pull-to-refresh list of pending requests (the MessagesItem entries in requests)
 * and lets each one be answered. onCreate wires the RecyclerView to the lazily built
 * MixedItemAdapter, an InfiniteScrollListener and a swipe-refresh handler, then calls loadRequests
 * for the first page. loadRequests and removeRequest both build a form with id_face and token
 * entries taken through PrefsHelper from the preferences. Each then queues a POST under logTag,
 * which onDestroy cancels. The requests list, the page counter and the loading flag are public
 * state shared with the handlers this activity passes itself to.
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
import app.ui.adapter.MixedItemAdapter;

import androidx.appcompat.app.ActionBar;

import app.model.MessagesItem;

import net.ellazo.ApiClient;

import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.FriendsRequestsSupplier;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler3;

public final class FriendsRequestsActivity extends AppCompatActivity {
    public ActivityBinding binding;
    // tag used to cancel this activity's pending requests
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("FriendsRequestsActivity"));
    /**
     * Both Lazy fields are built on the first getValue() by FriendsRequestsSupplier, with
     * arguments 0 and 1. Callers cast the results to MixedItemAdapter and SharedPreferences.
     */
    public final Lazy adapter;
    public final Lazy prefs;
    /**
     * removeRequest uses indexes in this list as adapter positions, so the list and the adapter
     * rows must stay in the same order.
     */
    public final ArrayList requests;
    /**
     * Last page number requested. loadRequests increments it before sending, so 0 means nothing
     * has been requested yet and the first request carries pag=1.
     */
    public int page;
    public boolean loading;
    public View headerView;

    public FriendsRequestsActivity() {
        FriendsRequestsSupplier adapterSupplier = new FriendsRequestsSupplier(this, 0);
        adapter = kotlin.LazyKt.lazy(adapterSupplier);
        FriendsRequestsSupplier prefsSupplier = new FriendsRequestsSupplier(this, 1);
        prefs = kotlin.LazyKt.lazy(prefsSupplier);
        requests = new ArrayList<>();
    }

    /**
     * Removes one request row locally, then posts the chosen action for it. If the item is not in
     * requests (indexOf gives -1), nothing is removed and nothing is sent; with duplicates, only
     * the first equal entry goes. Example: with requests [A, B, C] and item B, i = 1, the list
     * becomes [A, C] and adapter row 1 is removed before the POST is queued.
     */
    public final void removeRequest(MessagesItem messagesitem, String action) {
        ArrayList arraylist = this.requests;
        int i = arraylist.indexOf(messagesitem);
        if (i != -1) {
            // The index is read before removal so notifyItemRemoved reports the position the row
            // had.
            arraylist.remove(i);
            ((MixedItemAdapter) this.adapter.getValue()).notifyItemRemoved(i);
            HashMap hashmap = new HashMap<>();
            Lazy prefsHolder = this.prefs;
            PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "user.id", "", hashmap, "id_face");
            PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "token", "", hashmap, "token");
            String uid = messagesitem.uid;
            // A null uid throws here, after the row has already left the list and adapter, so no
            // request is posted for it.
            Intrinsics.checkNotNull(uid);
            hashmap.put("id_perfil", uid);
            hashmap.put("acao", action);
            ActivityJsonHandler runsonnull = new ActivityJsonHandler(8);
            // JsonResponseHandler2 gets the same path and form along with the ActivityJsonHandler
            // callback.
            JsonResponseHandler2 json = new JsonResponseHandler2(this, "/solicitacoes/maddamigo2", hashmap, runsonnull, 11);
            ApiClient.enqueuePostForm(this.logTag, "/solicitacoes/maddamigo2", hashmap, json);
        }
    }

    // Requests the next page of friend requests from the server.
    public final void loadRequests() {
        // The flag and counter change before queuing. The call from onCreate sends pag=1, and
        // after a swipe sets page back to 0, the next request sends pag=1 again.
        loading = true;
        page++;
        HashMap hashmap = new HashMap<>();
        Lazy prefsHolder = this.prefs;
        PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "user.id", "", hashmap, "id_face");
        PrefsHelper.putPreference((SharedPreferences) prefsHolder.getValue(), "token", "", hashmap, "token");
        hashmap.put("pag", String.valueOf(page));
        // new_hidden is sent as 1 on every page request from this screen.
        hashmap.put("new_hidden", "1");
        JsonResponseHandler3 json = new JsonResponseHandler3(this, 7);
        JsonResponseHandler2 json2 = new JsonResponseHandler2(this, "/solicitacoes/mindex2", hashmap, json, 11);
        ApiClient.enqueuePostForm(this.logTag, "/solicitacoes/mindex2", hashmap, json2);
    }

    @Override
    public final void onCreate(Bundle bundle2) {
        super.onCreate(bundle2);
        EdgeToEdge.enable(this);
        // The binding is assigned inside the same expression that gives setContentView its root,
        // so this.binding is set before any later step reads it.
        setContentView((ConstraintLayout) (this.binding = ActivityBinding.inflate(this.getLayoutInflater())).root);
        ActivityBinding activitybinding = this.binding;
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(21);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) activitybinding.container, insetsListener);
        // The toolbar must become the support action bar first so the getSupportActionBar calls
        // below return it; the null checks matter only when no action bar is set.
        this.setSupportActionBar((MaterialToolbar) activitybinding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2131952126);
        }
        ActionBar homeActionBar = this.getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayHomeAsUpEnabled(true);
        }
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        ((RecyclerView) activitybinding.recyclerView).setLayoutManager(linearlayoutmanager);
        // Reading the Lazy here creates the adapter, and removeRequest later notifies this same
        // instance.
        MixedItemAdapter mixeditemadapter = (MixedItemAdapter) this.adapter.getValue();
        ((RecyclerView) activitybinding.recyclerView).setAdapter(mixeditemadapter);
        InfiniteScrollListener infinitescrolllistener = new InfiniteScrollListener(linearlayoutmanager, this, 5);
        ((RecyclerView) activitybinding.recyclerView).addOnScrollListener(infinitescrolllistener);
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
        // LinearLayoutManager.
        DividerItemDecoration chatScrollListener = new DividerItemDecoration(this, 1);
        ((RecyclerView) activitybinding.recyclerView).addItemDecoration(chatScrollListener);
        // A swipe resets page to 0 so that loadRequests, which increments first, asks for page 1
        // again. Example: after pages 1 to 3 have loaded, page is 3; a swipe sets it to 0 and the
        // request sends pag=1.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () -> { page = 0; loadRequests(); };
        ((SwipeRefreshLayout) activitybinding.swipeRefresh).setOnRefreshListener(refreshListener);
        // This enabled callback replaces the default back behaviour and takes the same steps as
        // the toolbar's up button.
        this.getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Opened from a notification as the task root: the launcher screen is opened first.
                if (isTaskRoot()) {
                    ResultUtils.finishToRoot(FriendsRequestsActivity.this, false);
                }
                finish();
            }
        });
        // The first page is requested only after the binding, adapter and listeners exist.
        this.loadRequests();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        // The up button mirrors the back callback: when this activity is the task root,
        // ResultUtils.finishToRoot runs before finish.
        if (itemId == android.R.id.home) {
            if (this.isTaskRoot()) {
                ResultUtils.finishToRoot(this, false);
            }
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public final void onDestroy() {
        // Queued requests are cancelled before the superclass tears the activity down.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }
}
