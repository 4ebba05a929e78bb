package com.mirovan.ui.activity;

import util.ApiConfig;

import listeners.ChatScrollListener;

import checks.Intrinsics;

import listlayout.ActivityBinding;

import viewsupport.ViewInsets;
import viewsupport.ViewTagStore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import base.BlockListHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.SettingsAdapter;

import app.ui.actions.ActionBarHandle;

import api.ApiClient;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.ActionHandler;
import app.ui.callbacks.AdministrationResponseHandler;
import app.ui.callbacks.ApiRequest;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.PaginationScrollListener;

import dialogs.ChatDialogBinding;

import functions.ResultCallback;

import app.model.ParticipantsItem;

import refresh.RefreshAction;

import sheets.SheetDialog;

/**
 * Administration screen. It shows settings in a list and opens bottom sheets with paged reports.
 */
public final class AdministrationActivity extends BlockListHost {
    public static final int DEFAULT_PAGE = 0;

    public final String logTag = androidx.datastore.preferences.protobuf.g_2.i(new StringBuilder("AdministrationActivity"));

    public final ApiConfig preferences;

    public final ArrayList items;

    public SettingsAdapter adapter;

    public ActivityBinding binding;

    public int page;

    public boolean firstLoad;

    /**
     * preferences wraps a provider and is read through getValue in getUserPrefs. firstLoad starts
     * true, and showSheet sets it back to true.
     */
    public AdministrationActivity() {
        UserPreferencesProvider factory = new UserPreferencesProvider(this, 1);
        this.preferences = new ApiConfig(factory);
        this.items = new ArrayList();
        this.firstLoad = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        p_2.b(this);

        ActivityBinding binding = ActivityBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);

        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        InsetsPaddingListener listener = new InsetsPaddingListener(4);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewInsets.setInsetsListener((ConstraintLayout) activityBinding.container, listener);

        ActivityBinding activityBinding2 = this.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        setActionBarToolbar((MaterialToolbar) activityBinding2.toolbar);
        ActionBarHandle actionBar = getActionBarHandle();
        if (actionBar != null) {
            actionBar.setTitle(R.string.administration);
        }
        ActionBarHandle actionBar2 = getActionBarHandle();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpEnabled(true);
        }

        ActivityBinding activityBinding3 = this.binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((SwipeRefreshLayout) activityBinding3.refresh).setOnRefreshListener(new RefreshAction(this, 21));

        ActivityBinding activityBinding4 = this.binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        ((RecyclerView) activityBinding4.list).setLayoutManager(linearLayoutManager);
        SettingsAdapter settingsAdapter = new SettingsAdapter(this.items, new ActionHandler(this, 0));
        this.adapter = settingsAdapter;
        ActivityBinding activityBinding5 = this.binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) activityBinding5.list;
        recyclerView.setAdapter(settingsAdapter);

        recyclerView.g(new ChatScrollListener(this));

        // Runs after the adapter is attached, so the response has a list to fill.
        loadSettings();
    }

    @Override
    public final void onDestroy() {
        ApiConfig queue = ApiClient.queue;
        ApiClient.cancel(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * page is incremented before the request is built. After showSheet resets it to 0, the first
     * request sends pag=1 and each later call sends the next page.
     */
    public final void loadReports(String action, ItemTypeAdapter reportAdapter, ArrayList ids) {
        firstLoad = false;
        page++;
        HashMap map = new HashMap();
        // A missing user id is sent as "". checkNotNull only rejects null.
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        ApiRequest.putPreference(getUserPrefs(), "token", "", map, "token");
        map.put("pag", String.valueOf(page));
        map.put("acao", action);
        post("/denuncias/madm", map, new AdministrationResponseHandler(this, reportAdapter, ids, 2));
    }

    /**
     * Every request goes out under logTag, so onDestroy cancels all of them at once.
     */
    public final void post(String url, HashMap data, ResultCallback callback) {
        ApiConfig queue = ApiClient.queue;
        JsonResponseHandler2 handler2 = new JsonResponseHandler2(this, url, data, callback, 0);
        ApiClient.post(this.logTag, url, data, handler2);
    }

    public final SharedPreferences getUserPrefs() {
        Object value = this.preferences.getValue();
        Intrinsics.checkExpression(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    public final void openProfile(String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", userId);
        bundle.putString("nm_perfil", userName);
        startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    /**
     * Shows the progress indicator, then posts the action for model's profile. profileId must be
     * non-null or checkNotNull throws.
     */
    public final void sendGroupAction(ParticipantsItem model, String action, String confirmationValue) {
        ActivityBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);
        HashMap map = new HashMap();
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        ApiRequest.putPreference(getUserPrefs(), "token", "", map, "token");
        String targetUserId = model.profileId;
        Intrinsics.checkNotNull(targetUserId);
        map.put("id_perfil", targetUserId);
        map.put("acao", action);
        // confirmationValue is used as a parameter name, and its value is always "1".
        map.put(confirmationValue, "1");
        post("/grupos/macao", map, new AdministrationResponseHandler(this, model, action, 0));
    }

    public final void loadSettings() {
        HashMap map = new HashMap();
        String string = getUserPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        map.put("meuid", string);
        String string2 = getUserPrefs().getString("token", "");
        Intrinsics.checkNotNull(string2);
        map.put("token", string2);
        post("/configuracoes/madm", map, new JsonResponseHandler3(this, 0));
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it builds a fresh sheet
     * with its own ids list and adapter.
     */
    public final void showSheet(int i, String action) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        SheetDialog bottomSheetDialog = new SheetDialog(this);
        ChatDialogBinding chatDialogBinding = ChatDialogBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView((LinearLayout) chatDialogBinding.root);
        // page and firstLoad are reset before the first loadReports, so each sheet starts again at
        // pag=1.
        this.firstLoad = true;
        this.page = 0;
        ((TextView) chatDialogBinding.title).setText(i);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        RecyclerView recyclerView = (RecyclerView) chatDialogBinding.list;
        recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList ids = new ArrayList();
        ItemTypeAdapter reportAdapter = new ItemTypeAdapter(ids, 4, new AdministrationResponseHandler(bottomSheetDialog, this, action));
        recyclerView.setAdapter(reportAdapter);
        // The scroll listener gets the same ids list, action and adapter that loadReports fills.
        recyclerView.h(new PaginationScrollListener(this, linearLayoutManager, ids, action, reportAdapter, 0));
        recyclerView.g(new ChatScrollListener(this));
        bottomSheetDialog.show();
        loadReports(action, reportAdapter, ids);
    }
}
