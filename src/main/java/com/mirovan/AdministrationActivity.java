/*
 * Shows an administration menu built from a server reply. onCreate wires the toolbar,
 * pull-to-refresh and a vertical list whose adapter shares the items list with loadSettings, then
 * starts the first load. loadSettings posts the stored user id and token through sendRequest and
 * rebuilds every row from whichever keys the reply carries. Tapping a row either opens a
 * sub-screen or, for the toggle row, posts its new state. Each request goes through sendRequest,
 * which tags it with the screen name so onDestroy can cancel those still queued.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.SettingsAdapter;

import callbacks.JsonResponseListener;
import callbacks.SettingsItemClickListener;

import common.EmptyResponseListener;
import common.LazyFactory;

import h.g;

import h4.o_2;

import java.util.ArrayList;
import java.util.HashMap;

import layouts.ActivityBlockBinding;
import layouts.ErrorHandler;

import mg.j_2;
import mg.k_2;
import mg.w_2;

import models.SettingsItem;

import navigation.BackClickListener;

import network.ApiRequest;

import org.json.JSONObject;

import prefs.PrefsWriter;

import responses.ResponseHandler;

import retry.TimeoutRetryPolicy;

import ui.RefreshListener;

import zf.h_2;

public final class AdministrationActivity extends g {

    /**
     * Set in onCreate before any request is sent; the loadSettings callback reads it to hide the
     * loading layout and stop the refresh spinner.
     */
    public ActivityBlockBinding binding;

    public static final int DEFAULT_PAGE = 0;

    /**
     * Assigned in onCreate before loadSettings runs, so both the click handler and the response
     * callback find it set.
     */
    public SettingsAdapter itemAdapter;

    /**
     * Backing list handed to the adapter and mutated in place, with removed and inserted ranges
     * reported to the adapter, so it must remain this same instance.
     */
    public final ArrayList<SettingsItem> items = new ArrayList<>();

    /**
     * Holder built with LazyFactory.lazy from the provider declared in the constructor;
     * sendRequest and onDestroy both reach the queue through getValue.
     */
    public final h_2 requestQueue;

    public AdministrationActivity() {
        // Creates the request queue on first access
        final class RequestQueueProvider extends k_2 implements lg.a_2 {
            public RequestQueueProvider() {
                super(0);
            }

            @Override
            public final Object a() {
                return i4.j_2.a(AdministrationActivity.this);
            }
        }
        this.requestQueue = LazyFactory.lazy(new RequestQueueProvider());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityBlockBinding.inflate(getLayoutInflater());
        setContentView((RelativeLayout) this.binding.getRoot());
        // Preferences opened in private mode; they hold the user id and token that every request
        // body copies in.
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ((Toolbar) this.binding.toolbar).setTitle(R.string.administracao);
        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new BackClickListener(this, 4));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setProgressBackgroundColorSchemeColor(g0.a_2.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setColorSchemeColors(g0.a_2.getColor(this, R.color.colorPrimary));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new RefreshListener(2, this, sharedPreferences));
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(1));
        // The listener captures sharedPreferences so the toggle row can add credentials to its
        // request without opening the file again.
        SettingsAdapter itemAdapter = new SettingsAdapter(this.items, new SettingsItemClickListener() {
            @Override
            public void onItemClick(SettingsItem item, boolean z, int i) {
                String string;
                SharedPreferences pref = sharedPreferences;
                AdministrationActivity.this.getClass();
                // Rows clear their counter, redraw themselves and open their screen; the toggle row sends its new state
                switch (item.id) {
                    // Cases 1 to 9 share one shape: reset the subtitle to "0", call h with the row
                    // position, then start the matching screen. Cases 1 and 2 open the same
                    // ReceivedAdminActivity and differ only in the boolean "premium" extra.
                    case 1:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) ReceivedAdminActivity.class));
                        return;
                    case 2:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) ReceivedAdminActivity.class).putExtra("premium", true));
                        return;
                    case 3:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) TotalBlockActivity.class));
                        return;
                    case 4:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) BlockAdminActivity.class));
                        return;
                    case 5:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) DenouncesActivity.class));
                        return;
                    case 8:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) ExtractActivity.class));
                        return;
                    case 9:
                        item.subtitle = "0";
                        AdministrationActivity.this.itemAdapter.h(i);
                        AdministrationActivity.this.startActivity(new Intent(AdministrationActivity.this, (Class<?>) LivesPendingActivity.class));
                        return;
                    case 10:
                        // The new state is stored on the item and h is called before the request
                        // goes out, so the row reflects the switch without waiting for the reply,
                        // which goes to EmptyResponseListener.
                        item.checked = z;
                        AdministrationActivity.this.itemAdapter.h(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        PrefsWriter.copyPref(pref, "user.id", "", hashMap, "meuid");
                        PrefsWriter.copyPref(pref, "token", "", hashMap, "token");
                        // Sent as "1" or "0", the same form loadSettings compares against when it
                        // reads live_for_all.
                        if (z) {
                            string = "1";
                        } else {
                            string = "0";
                        }
                        hashMap.put("checked", string);
                        hashMap.put("acao", "26");
                        AdministrationActivity.this.sendRequest("/grupos/macao", hashMap, new EmptyResponseListener());
                        return;
                    // Ids with no case, such as the -1 given to both header rows in loadSettings,
                    // make a tap do nothing.
                    default:
                        return;
                }
            }
        });
        this.itemAdapter = itemAdapter;
        ((RecyclerView) this.binding.recyclerView).setAdapter(itemAdapter);
        // The list stays empty until this reply arrives; only the success callback hides the
        // loading layout.
        loadSettings(sharedPreferences);
    }

    /**
     * The string passed to b here must match the tag that sendRequest assigns, or queued requests
     * from this screen would not be matched.
     */
    @Override
    public final void onDestroy() {
        // Cancel the requests tagged with this screen
        ((o_2) this.requestQueue.getValue()).b("AdministrationActivity");
        super.onDestroy();
    }

    /**
     * Builds the URL by appending action to the app_url resource and passes map along;
     * ResponseHandler receives listener for the success path, while ErrorHandler also gets action
     * and map alongside listener.
     */
    public final void sendRequest(String action, HashMap<String, String> map, final JsonResponseListener listener) {
        ApiRequest jsonObjectRequest = new ApiRequest(getString(R.string.app_url) + action, map, new ResponseHandler(1, this, listener), new ErrorHandler(action, this, map, listener, 1));
        // Tag used by onDestroy to cancel the request
        jsonObjectRequest.y = "AdministrationActivity";
        // Every request built here gets its own TimeoutRetryPolicy created with 30000.
        jsonObjectRequest.w = new TimeoutRetryPolicy(30000);
        ((o_2) this.requestQueue.getValue()).a(jsonObjectRequest);
    }

    /**
     * Rebuilds the whole menu from one reply: no rows are kept between calls, so each call
     * replaces everything on screen.
     */
    public final void loadSettings(SharedPreferences sharedPreferences) {
        HashMap<String, String> hashMap = new HashMap<>();
        PrefsWriter.copyPref(sharedPreferences, "user.id", "", hashMap, "meuid");
        String string = sharedPreferences.getString("token", "");
        hashMap.put("token", string);
        sendRequest("/configuracoes/madm", hashMap, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    ArrayList<SettingsItem> arrayList = AdministrationActivity.this.items;
                    AdministrationActivity administrationActivity = AdministrationActivity.this;
                    // The old size is read before clear so the removal notice covers exactly the
                    // rows that were shown; six old rows give m(0, 6).
                    int iSize = arrayList.size();
                    arrayList.clear();
                    // Rows removed
                    administrationActivity.itemAdapter.m(0, iSize);
                    // A header titled with the app name always comes first, whatever the reply
                    // holds.
                    arrayList.add(new SettingsItem(administrationActivity.getString(R.string.app_name), null, null, 0, null, -1, false));
                    // Each optional row appears only when its key is present and non-null, in this
                    // fixed order, and the values 1, 2, 9, 10, 5, 3, 4 and 8 passed here match the
                    // case labels in onItemClick. A reply holding only "msg" and "den" yields
                    // three rows: header, messages with the msg value as subtitle, and reports.
                    if (!json.isNull("msg")) {
                        String string = administrationActivity.getString(R.string.mensagens);
                        String string2 = json.getString("msg");
                        arrayList.add(new SettingsItem(string, string2, null, 2, null, 1, false));
                    }
                    if (!json.isNull("msg_premium")) {
                        String string3 = administrationActivity.getString(R.string.mensagens_premium);
                        String string4 = json.getString("msg_premium");
                        arrayList.add(new SettingsItem(string3, string4, null, 2, null, 2, false));
                    }
                    if (!json.isNull("lives")) {
                        String string5 = administrationActivity.getString(R.string.transmissoes_ao_vivo);
                        String string6 = json.getString("lives");
                        arrayList.add(new SettingsItem(string5, string6, null, 2, null, 9, false));
                    }
                    if (!json.isNull("live_for_all")) {
                        // The toggle starts checked only when the value compares equal to "1"
                        // through j_2.a.
                        String obj = json.getString("live_for_all").toString();
                        arrayList.add(new SettingsItem("Live para todos", null, null, 1, null, 10, j_2.a(obj, "1")));
                    }
                    if (!json.isNull("den")) {
                        String string7 = administrationActivity.getString(R.string.denuncias);
                        String string8 = json.getString("den");
                        arrayList.add(new SettingsItem(string7, string8, null, 2, null, 5, false));
                    }
                    // For total_block and block_admin only the key's presence matters; their
                    // values are never read.
                    if (!json.isNull("total_block")) {
                        arrayList.add(new SettingsItem(administrationActivity.getString(R.string.bloqueio_total), null, null, 2, null, 3, false));
                    }
                    if (!json.isNull("block_admin")) {
                        arrayList.add(new SettingsItem(administrationActivity.getString(R.string.bloqueio_admin), null, null, 2, null, 4, false));
                    }
                    // pgt adds a second header row followed by the payment extract row, so it
                    // contributes two rows.
                    if (!json.isNull("pgt")) {
                        arrayList.add(new SettingsItem(administrationActivity.getString(R.string.minha_conta), null, null, 0, null, -1, false));
                        arrayList.add(new SettingsItem(administrationActivity.getString(R.string.extrato_pagamento), null, null, 2, null, 8, false));
                    }
                    // Rows inserted
                    administrationActivity.itemAdapter.l(0, arrayList.size());
                    ((RelativeLayout) administrationActivity.binding.loadingLayout).setVisibility(8);
                    ((SwipeRefreshLayout) administrationActivity.binding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // A missing or mistyped key throws inside the block, and the exception goes to
                    // w_2.p().b instead of leaving the callback.
                    w_2.p().b(e);
                }
            }
        });
    }
}
