/*
 * Runs an administration screen. onCreate sets up the toolbar, pull-to-refresh and a RecyclerView
 * that shows items through SettingsAdapter, then calls loadSettings. Every request goes through
 * post, which wraps the reply handler in JsonResponseHandler2 and queues a form POST tagged with
 * logTag; each request carries the stored user id as "meuid" and a token. showSheet opens a bottom
 * sheet with a paged report list: loadReports fetches one page per call, and a
 * PaginationScrollListener is attached for further pages. page and firstLoad are instance fields,
 * so only one sheet's paging state is tracked at a time.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.SettingsAdapter;

import androidx.appcompat.app.ActionBar;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.ActionHandler;
import app.ui.callbacks.AdministrationResponseHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.PaginationScrollListener;

import app.databinding.ChatDialogBinding;

import kotlin.jvm.functions.Function1;

import app.model.ParticipantsItem;


import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AdministrationActivity extends AppCompatActivity {
    public static final int DEFAULT_PAGE = 0;

    public final String logTag = logging.LogTagFactory.create(new StringBuilder("AdministrationActivity"));

    /**
     * Created on the first getValue by UserPreferencesProvider; getUserPrefs unwraps it and casts
     * it.
     */
    public final Lazy preferences;

    /**
     * Given to SettingsAdapter in onCreate; nothing in this class adds to it.
     */
    public final ArrayList items;

    public SettingsAdapter adapter;

    public ActivityBinding binding;

    /**
     * The number of the last report page requested. showSheet resets it to 0, and loadReports
     * raises it before each request, so a sheet's first request asks for page 1.
     */
    public int page;

    /**
     * True at construction and for each new sheet; set to false once loadReports runs.
     */
    public boolean firstLoad;

    public AdministrationActivity() {
        // Wrapped in lazy, so the preferences are not opened until first use in onCreate, after
        // the activity is attached.
        UserPreferencesProvider factory = new UserPreferencesProvider(this, 1);
        this.preferences = kotlin.LazyKt.lazy(factory);
        this.items = new ArrayList();
        this.firstLoad = true;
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
        InsetsPaddingListener listener = new InsetsPaddingListener(4);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) activityBinding.container, listener);

        ActivityBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar((MaterialToolbar) activityBinding2.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.administration);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        // A pull-to-refresh reruns loadSettings, which reads the id and token from prefs again.
        ActivityBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBinding3.swipeRefresh).setOnRefreshListener(() -> loadSettings());

        ActivityBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((RecyclerView) activityBinding4.recyclerView).setLayoutManager(linearLayoutManager);
        SettingsAdapter settingsAdapter = new SettingsAdapter(this.items, new ActionHandler(this, 0));
        this.adapter = settingsAdapter;
        ActivityBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) activityBinding5.recyclerView;
        recyclerView.setAdapter(settingsAdapter);

        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // The initial load; the same request repeats on each pull-to-refresh.
        loadSettings();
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

    public final void loadReports(String action, ItemTypeAdapter reportAdapter, ArrayList ids) {
        // firstLoad is cleared and page is raised before the request leaves. Two quick calls
        // therefore ask for consecutive pages, for example 1 then 2, even before the first reply
        // arrives.
        firstLoad = false;
        page++;
        HashMap map = new HashMap();
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        // Adds the stored token under "token", as loadSettings does by hand.
        PrefsHelper.putPreference(getUserPrefs(), "token", "", map, "token");
        map.put("pag", String.valueOf(page));
        map.put("acao", action);
        // The handler gets the sheet's adapter and id list, which ties this page's reply to the
        // sheet that asked for it.
        post("/denuncias/madm", map, new AdministrationResponseHandler(this, reportAdapter, ids, 2));
    }

    public final void post(String url, HashMap data, Function1 callback) {
        // JsonResponseHandler2 is given the url and data as well as the caller's callback.
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, url, data, callback, 0);
        ApiClient.enqueuePostForm(this.logTag, url, data, handler2);
    }

    public final SharedPreferences getUserPrefs() {
        // Goes through the Lazy, which returns the same instance after the first call.
        Object value = this.preferences.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    public final void openProfile(String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", userId);
        bundle.putString("nm_perfil", userName);
        startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    public final void sendGroupAction(ParticipantsItem model, String action, String confirmationValue) {
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);
        HashMap map = new HashMap();
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        PrefsHelper.putPreference(getUserPrefs(), "token", "", map, "token");
        String targetUserId = model.userId;
        // checkNotNull throws before the request is sent if the participant has no user id.
        Intrinsics.checkNotNull(targetUserId);
        map.put("id_perfil", targetUserId);
        map.put("acao", action);
        // confirmationValue becomes a parameter name, not a value: a caller passing "ok" sends
        // ok=1.
        map.put(confirmationValue, "1");
        // The handler receives the participant and the action, which ties the reply to this row
        // and action.
        post("/grupos/macao", map, new AdministrationResponseHandler(this, model, action, 0));
    }

    public final void loadSettings() {
        HashMap map = new HashMap();
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        // The token is read and null-checked inline here, and this request sends no page number.
        String string2 = getUserPrefs().getString("token", "");
        Intrinsics.checkNotNull(string2);
        map.put("token", string2);
        post("/configuracoes/madm", map, new JsonResponseHandler3(this, 0));
    }

    public final void showSheet(int i, String action) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call does nothing
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        ChatDialogBinding chatDialogBinding = ChatDialogBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView((LinearLayout) chatDialogBinding.root);
        // Paging restarts for each sheet: with page at 0, the loadReports call at the end asks for
        // page 1.
        this.firstLoad = true;
        this.page = 0;
        ((TextView) chatDialogBinding.title).setText(i);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) chatDialogBinding.list;
        recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList ids = new ArrayList();
        // The same ids list is given to the adapter, the scroll listener and loadReports.
        ItemTypeAdapter reportAdapter = new ItemTypeAdapter(ids, 4, new AdministrationResponseHandler(bottomSheetDialog, this, action));
        recyclerView.setAdapter(reportAdapter);
        // The scroll listener receives this activity, the action, the adapter and ids, which are
        // the inputs a further loadReports call takes.
        recyclerView.addOnScrollListener(new PaginationScrollListener(this, linearLayoutManager, ids, action, reportAdapter, 0));
        // Orientation 1 is VERTICAL, as in onCreate.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        bottomSheetDialog.show();
        // The sheet is shown before the first page is requested.
        loadReports(action, reportAdapter, ids);
    }
}
