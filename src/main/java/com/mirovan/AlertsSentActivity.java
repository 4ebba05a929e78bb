/*
 * Shows a paged list of alerts sent in one group, identified by the id_grupo extra, and lets the
 * user act on a profile from it. onCreate wires the toolbar, swipe refresh, adapter and scroll
 * listener, handing the prefs and group id to the listeners, then fetches the first page.
 * loadAlerts and sendAction each build parameters from the stored user id and token plus
 * request-specific fields. Both send them through SocketManager under the tag
 * "AlertsSentActivity", the tag onDestroy cancels.
 */
package com.mirovan;

import bundles.BundleUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import compat.ContextCompat;

import listeners.ItemActionListener;
import listeners.ResponseListener;

import base.BaseActivity;
import base.PrefsUtils;

import callbacks.ActionCallback;
import callbacks.PaginationScrollListener;
import callbacks.RequestWrapper;

import adapters.ItemAdapter;

import refresh.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import navigation.NavigationClickListener;

import bindings.ActivityLayoutBinding;

import network.SocketManager;

import tuples.Pair;

import maps.MapsKt;

public final class AlertsSentActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public ActivityLayoutBinding binding;
    public ItemAdapter adapter;
    public final ArrayList alerts = new ArrayList<>();
    public int page;
    public boolean loading;
    public boolean hasMore;

    /**
     * Starts ProfileActivity with the profile id and name packed as the id_perfil and nm_perfil
     * extras.
     */
    public final void openProfile(String str, String str2) {
        startActivity(new Intent(this, ProfileActivity.class).putExtras(BundleUtils.bundleOf("id_perfil", str, "nm_perfil", str2)));
    }

    public final void loadAlerts(SharedPreferences sharedPreferences, String str) {
        // Clears the loading flag and advances page before sending; since page starts at 0, the
        // first call requests pag=1 and each later call the next page.
        loading = false;
        page++;
        // Missing user.id or token preferences become empty strings rather than being left out of
        // the map.
        Map<String, String> mapOf = MapsKt.mapOf(
            new Pair("meuid", sharedPreferences.getString("user.id", "")),
            new Pair("token", sharedPreferences.getString("token", "")),
            new Pair("id_grupo", str),
            new Pair("pag", String.valueOf(page)));
        ResponseListener callback = new ResponseListener(this, 9);
        SocketManager.request("AlertsSentActivity", "/grupos/malertsent", mapOf,
            new RequestWrapper(this, "/grupos/malertsent", mapOf, callback, 2));
    }

    public final void sendAction(SharedPreferences sharedPreferences, String str, String str2, String str3, String str4, String str5) {
        ((RelativeLayout) binding.loadingOverlay).setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The same meuid and token keys that loadAlerts sends are filled from preferences, each
        // with an empty default.
        PrefsUtils.copyPref(sharedPreferences, "user.id", "", params, "meuid");
        PrefsUtils.copyPref(sharedPreferences, "token", "", params, "token");
        params.put("id_grupo", str);
        params.put("id_perfil", str2);
        params.put("acao", str5);
        // str3 and str4 are never sent to the server; they reach only the callback, together with
        // the action str5.
        ActionCallback callback = new ActionCallback(0, this, str3, str4, str5);
        SocketManager.request("AlertsSentActivity", "/grupos/macao", params,
            new RequestWrapper(this, "/grupos/macao", params, callback, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // String.valueOf turns a missing id_grupo extra into the text "null" instead of a null
        // reference.
        String string = String.valueOf(getIntent().getExtras().getString("id_grupo"));
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
        ((Toolbar) binding.toolbar).setTitle(R.string.advertencias_enviadas);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 13));
        ((SwipeRefreshLayout) binding.swipeRefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recycler).setLayoutManager(layoutManager);
        adapter = new ItemAdapter(1, alerts, new ItemActionListener(this, prefs, string, 2));
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        ((RecyclerView) binding.recycler).addOnScrollListener(new PaginationScrollListener(this, layoutManager, prefs, string, 0));
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new RefreshListener(this, prefs, string, 6));
        // Fetches page 1 only after the adapter and listeners are in place.
        loadAlerts(prefs, string);
    }

    @Override
    public final void onDestroy() {
        // Cancels by the same tag every request in this class was issued under, before the base
        // teardown.
        SocketManager.cancel("AlertsSentActivity");
        super.onDestroy();
    }
}
