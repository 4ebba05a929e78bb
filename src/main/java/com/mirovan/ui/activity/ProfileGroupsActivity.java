/*
 * Lists the groups of one profile in a paged, pull-to-refresh list. onCreate reads the profile id
 * and name from the intent extras, sets up the toolbar, the refresh gesture and a scroll listener,
 * then asks for the first page. Every page, including later ones, is requested through
 * fetchGroups, which posts the stored user id and token with the profile id and page number under
 * this screen's tag. The page counter and loading flag are shared by the refresh listener, the
 * scroll listener and fetchGroups. onDestroy cancels requests with the tag.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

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
import java.util.WeakHashMap;

import app.ui.adapter.ItemListAdapter;

import androidx.appcompat.app.ActionBar;

import net.ellazo.ApiClient;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.GroupsProvider;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.MultiCallback;

public final class ProfileGroupsActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    public ActivityBinding binding;
    // Request tag; pending calls with it are cancelled in onDestroy.
    public final String tag = logging.LogTagFactory.create(new StringBuilder("ProfileGroupsActivity"));
    /**
     * Both lazies are built on their first getValue(). This one is read as the list's
     * ItemListAdapter, and the one on the next line as the SharedPreferences holding the user id
     * and token.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(new GroupsProvider(this, ZERO));
    public final Lazy preferences = kotlin.LazyKt.lazy(new GroupsProvider(this, 1));
    public final ArrayList items = new ArrayList();
    /**
     * Number of the last requested page. It starts at 0; a refresh sets it back to 0, so the
     * refresh asks for page 1 and replaces the list.
     */
    public int page;
    /**
     * Set to true at the start of every fetchGroups call. While it is true, the scroll listener
     * asks for no page.
     */
    public boolean loading;
    public View view;

    /**
     * Marks a load in progress, shows the refresh spinner only when refreshing is true, moves to
     * the next page and posts the request. The page is raised before the call, so from page 0 the
     * first request sends pag=1 and the next scroll-triggered one sends pag=2.
     */
    public final void fetchGroups(String profileId, boolean refreshing) {
        loading = true;

        ActivityBinding b = this.binding;
        // binding is only null if this runs before onCreate sets it; the throw matches a Kotlin
        // lateinit access.
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) b.swipeRefresh).setRefreshing(refreshing);
        page++;

        final HashMap params = new HashMap();
        // Fills params from the preferences: key "user.id" goes to form field "meuid", and the
        // next call does the same for "token". Both pass "" as the default argument.
        PrefsHelper.putPreference(
                (SharedPreferences) preferences.getValue(),
                "user.id",
                "",
                params,
                "meuid");
        PrefsHelper.putPreference(
                (SharedPreferences) preferences.getValue(),
                "token",
                "",
                params,
                "token");
        params.put("id", profileId);
        params.put("pag", String.valueOf(page));
        // Both the handler and the callback receive this activity. The callback also receives
        // params, which carry the page number that was sent.
        JsonResponseHandler3 responseHandler = new JsonResponseHandler3(this, 10);
        ActivityActionCallback callback = new ActivityActionCallback(this, params, responseHandler, 21);
        // Tagging the request lets onDestroy cancel it.
        ApiClient.enqueuePostForm(this.tag, "/grupos/mpgrupos", params, callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = ActivityBinding.inflate(this.getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);
        // The insets listener is attached to the container view, not to the root that becomes the
        // content view.
        MultiCallback listener =
                new MultiCallback(1);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, listener);
        // getExtras() must be non-null here. If the "id_perfil" value is missing, String.valueOf
        // turns it into the text "null" instead of a null reference.
        String id =
                String.valueOf(this.getIntent().getExtras().getString(
                        "id_perfil"));
        String profile =
                String.valueOf(this.getIntent().getExtras().getString(
                        "nm_perfil"));
        ActivityBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar((MaterialToolbar) b.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is a formatted string resource that takes the profile name as its argument.
        if (actionBar != null) actionBar.setTitle(getString(2131951928, profile));
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) actionBar2.setDisplayHomeAsUpEnabled(true);

        ActivityBinding b2 = this.binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A pull-to-refresh resets the page to 0, so fetchGroups asks for page 1 again. It passes
        // true so the spinner stays visible during the request.
        SwipeRefreshLayout.OnRefreshListener refreshListener =
                () -> { page = 0; fetchGroups(id, true); };
        ((SwipeRefreshLayout) b2.swipeRefresh).setOnRefreshListener(refreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ActivityBinding b3 = this.binding;
        if (b3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) b3.recyclerView).setLayoutManager(layoutManager);
        ActivityBinding b4 = this.binding;
        if (b4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) b4.recyclerView).setAdapter(((ItemListAdapter) adapter.getValue()));

        ActivityBinding b5 = this.binding;
        if (b5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The check runs on every scroll event, in either direction. With 20 rows loaded, a last
        // visible index of 17 or more (17 >= 20 - 3) loads the next page.
        RecyclerView.OnScrollListener
                scrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Within 3 rows of the end the next page is requested; loading stays set
                        // while a request runs and after a short (last) page.
                        if (!loading && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
                            fetchGroups(id, false);
                        }
                    }
                };
        ((RecyclerView) b5.recyclerView).addOnScrollListener(scrollListener);
        ActivityBinding b6 = this.binding;
        if (b6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Draws a divider between rows; 1 is the vertical orientation that matches the linear
        // layout.
        DividerItemDecoration chatScrollListener =
                new DividerItemDecoration(this, 1);
        ((RecyclerView) b6.recyclerView).addItemDecoration(chatScrollListener);
        // The first load runs without the refresh spinner.
        fetchGroups(id, false);
    }

    @Override
    public final void onDestroy() {
        // Pending requests started with this screen's tag are dropped before the activity is torn
        // down.
        ApiClient.cancelByTag(this.tag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's up arrow closes this screen. Any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
