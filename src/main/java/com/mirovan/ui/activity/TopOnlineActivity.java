/*
 * Shows a paged vertical list of results from /salas/mtopchat in the shared ActivityBinding
 * layout, with dividers between rows. onCreate wires the adapter, an InfiniteScrollListener and a
 * swipe-to-refresh listener, then requests the first page. loadNextPage sets isLoading, advances
 * page and posts the credentials plus the page number. page and isLoading are public fields on
 * this activity, which is passed to those listeners.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.PeopleNearbyAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.ellazo.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivityBinding;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.MultiCallback2;
import app.ui.callbacks.TopOnlineCallback;
import app.ui.callbacks.TopOnlineProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.mirovan.R;

import kotlin.Lazy;

import java.util.HashMap;
import java.util.WeakHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

public final class TopOnlineActivity extends AppCompatActivity {
    public static final int INITIAL_PAGE = 0;
    public final String tag = logging.LogTagFactory.create(new StringBuilder("TopOnlineActivity"));
    public final Lazy prefs = kotlin.LazyKt.lazy(new TopOnlineProvider(this, 0));
    public final Lazy adapter;
    public boolean isLoading;
    public View view;
    public ActivityBinding binding;
    public int page;

    /**
     * The adapter lazy is created in the constructor; its value is first read in onCreate, where
     * it is attached to the list.
     */
    public TopOnlineActivity() {
        this.adapter = kotlin.LazyKt.lazy(new TopOnlineProvider(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        ActivityBinding from = ActivityBinding.inflate(getLayoutInflater());
        this.binding = from;
        setContentView((ConstraintLayout) from.root);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.container, new MultiCallback(9));
        setSupportActionBar((MaterialToolbar) this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.top_online_title);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        final LinearLayoutManager qLinearLayoutManager = new LinearLayoutManager(this);
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(qLinearLayoutManager);
        ((RecyclerView) this.binding.recyclerView).setAdapter((PeopleNearbyAdapter) this.adapter.getValue());

        ((RecyclerView) this.binding.recyclerView).addOnScrollListener(new InfiniteScrollListener(qLinearLayoutManager, this, 7));
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        // Orientation 1 (vertical) draws a divider line between consecutive rows.
        final DividerItemDecoration chatScrollListener = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(chatScrollListener);

        /*
         * Update list
         */

        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new MultiCallback2(this, 4));
        // First call: page goes from 0 to 1.
        loadNextPage();
    }

    /**
     * isLoading is set before the request and is not cleared in this method. page is incremented
     * before it is sent, so pages count from 1: successive calls send pag=1, 2, 3.
     */
    public final void loadNextPage() {
        this.isLoading = true;
        this.page++;
        final HashMap hashMap = new HashMap();
        String str = "";
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "user.id", str, hashMap, "meuid");
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "token", str, hashMap, "token");
        // The page number travels as its decimal string.
        hashMap.put("pag", String.valueOf(this.page));
        TopOnlineCallback CallbackResponse = new TopOnlineCallback(this, 0);
        // TopOnlineCallback is wrapped in ActivityActionCallback with the same map; the tag lets
        // onDestroy cancel the call.
        ApiClient.enqueuePostForm(this.tag, "/salas/mtopchat", hashMap, new ActivityActionCallback(this, hashMap, CallbackResponse, 27));
    }

    @Override
    public final void onDestroy() {
        // Cancels every request still queued under this activity's tag before the activity is torn
        // down.
        ApiClient.cancelByTag((String) this.tag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the one item id compared here finishes the activity; any other item goes to the
        // default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
