/*
 * Shows a paged payment statement: each page is fetched from the server's /denuncias/madm endpoint
 * with action extrato, and its JSON items are appended to a list shown in a RecyclerView. onCreate
 * wires up the toolbar, swipe-to-refresh and a scroll listener, then calls loadPage for the first
 * page. loadPage advances the page counter, builds the form parameters from the stored user id and
 * token, and hands them to sendRequest, which queues a Volley request on a lazily created queue.
 * The response callback fills items, updates hasMore and may show a notice through showAlert, and
 * onDestroy cancels the tagged requests.
 */
package com.mirovan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ae.PrefsWriter;

import b6.TimeoutRetryPolicy;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import df.DismissClickListener;
import df.RequestErrorListener;

import ef.ItemAdapter;

import g8.NavigationClickListener2;

import h.g;

import if_.JsonResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import jf.ExtractItem;

import kf.ParamsJsonRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import mg.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import q6.JsonSuccessListener;

import u8.ActivityBlockBinding;

public final class ExtractActivity extends g {
    public ActivityBlockBinding binding;
    public ItemAdapter adapter;
    /**
     * Read by the scroll listener. It becomes true only after a response whose items array had 20
     * or more entries, and loadPage clears it at the start of every call, so scrolling cannot
     * queue a second request while one is outstanding.
     */
    public boolean hasMore;
    /**
     * Number of the last page requested. loadPage increments it before sending, so the first
     * request asks for page 1, and a response handled while page is below 2 replaces the list
     * instead of appending to it.
     */
    public int page;
    /**
     * Backing list handed to ItemAdapter in onCreate; the response callback changes it in place
     * and then passes the changed range to the adapter.
     */
    public final ArrayList<ExtractItem> items = new ArrayList<>();
    /**
     * Volley queue built by RequestQueueFactory on the first getValue call, then reused by every
     * later request and by onDestroy.
     */
    public final Lazy requestQueue = LazyKt.lazy(new RequestQueueFactory());

    /**
     * Shows a bottom sheet with an alert icon, the warning title, the given message and a continue
     * button whose listener is given the dialog. It returns at once when the activity is
     * finishing, so a response that arrives while the screen closes does not try to show a dialog
     * over it.
     */
    public final void showAlert(String message) {
        if (isFinishing()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        com.google.android.material.datepicker.c_2 alertBinding = com.google.android.material.datepicker.c_2.a(getLayoutInflater());
        dialog.setContentView((NestedScrollView) alertBinding.a);
        ((ImageView) alertBinding.c).setImageResource(R.drawable.alert_circle_outline);
        ((ImageView) alertBinding.c).setVisibility(0);
        ((TextView) alertBinding.g).setText(R.string.aviso);
        ((TextView) alertBinding.h).setText(message);
        ((AppCompatButton) alertBinding.b).setText(R.string.continuar);
        ((AppCompatButton) alertBinding.b).setOnClickListener(new DismissClickListener(dialog, 2));
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityBlockBinding inflatedBinding = ActivityBlockBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView((RelativeLayout) inflatedBinding.root);
        // Private preferences file holding the logged-in user's id and token. The same instance is
        // passed to the menu, refresh and scroll handlers, so every request reads the same values.
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ActivityBlockBinding activityBlockBinding = this.binding;
        ((Toolbar) activityBlockBinding.toolbar).k(R.menu.menu_extrato);
        ActivityBlockBinding activityBlockBinding2 = this.binding;
        ((Toolbar) activityBlockBinding2.toolbar).setTitle(R.string.extrato_pagamento);
        ActivityBlockBinding activityBlockBinding3 = this.binding;
        ((Toolbar) activityBlockBinding3.toolbar).setNavigationOnClickListener(new NavigationClickListener2(this, 7));
        ActivityBlockBinding activityBlockBinding4 = this.binding;
        ((Toolbar) activityBlockBinding4.toolbar).setOverflowIcon(i.a_2.a(this, R.drawable.dots_vertical));
        ActivityBlockBinding activityBlockBinding5 = this.binding;
        ((Toolbar) activityBlockBinding5.toolbar).setOnMenuItemClickListener(new s4.TaggedListener(2, this, sharedPreferences));
        ActivityBlockBinding activityBlockBinding6 = this.binding;
        ((SwipeRefreshLayout) activityBlockBinding6.swipeRefreshLayout).setOnRefreshListener(new JsonSuccessListener(3, this, sharedPreferences));
        ActivityBlockBinding activityBlockBinding7 = this.binding;
        ((SwipeRefreshLayout) activityBlockBinding7.swipeRefreshLayout).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ActivityBlockBinding activityBlockBinding8 = this.binding;
        ((SwipeRefreshLayout) activityBlockBinding8.swipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        ActivityBlockBinding activityBlockBinding9 = this.binding;
        ((RecyclerView) activityBlockBinding9.recyclerView).setLayoutManager(linearLayoutManager);
        // The adapter is given the items field, which the response callback later fills and
        // clears.
        ItemAdapter itemAdapter = new ItemAdapter(this.items);
        this.adapter = itemAdapter;
        ActivityBlockBinding activityBlockBinding10 = this.binding;
        ((RecyclerView) activityBlockBinding10.recyclerView).setAdapter(itemAdapter);
        ActivityBlockBinding activityBlockBinding11 = this.binding;
        ((RecyclerView) activityBlockBinding11.recyclerView).j(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 20 items loaded, the value from R0 must exceed 17 before the next page is
                // requested, and hasMore must still be true.
                ExtractActivity extractActivity = ExtractActivity.this;
                // Load the next page once the list is scrolled close to its end
                if (extractActivity.hasMore && linearLayoutManager.R0() > extractActivity.items.size() - 3) {
                    ExtractActivity activity = ExtractActivity.this;
                    SharedPreferences preferences = sharedPreferences;
                    // Pages loaded by scrolling ask for neither the refresh spinner nor the s_pag
                    // notice.
                    activity.loadPage(preferences, false, false);
                }
            }
        });
        // The first page is requested right away with both flags false; its response hides
        // loadingLayout and shows the refresh layout.
        loadPage(sharedPreferences, false, false);
    }

    /**
     * Cancels every request tagged ExtractActivity so Volley delivers no response to a destroyed
     * activity, then stops the queue before the base teardown.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("ExtractActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    /**
     * Builds the full URL by appending path to the app_url string resource and posts params with
     * it. Success goes through RefreshListener and failure through RequestErrorListener; both
     * receive the caller's listener, and the error listener also gets the path and params.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener jsonResponseListener) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_url));
        sb.append(path);
        ParamsJsonRequest jsonObjectRequest = new ParamsJsonRequest(sb.toString(), params, new t8.RefreshListener(3, this, jsonResponseListener), new RequestErrorListener(path, this, params, jsonResponseListener, 2));
        // This tag must match the string passed to cancelAll in onDestroy.
        jsonObjectRequest.setTag("ExtractActivity");
        jsonObjectRequest.setRetryPolicy(new TimeoutRetryPolicy(30000));
        ((RequestQueue) this.requestQueue.getValue()).add(jsonObjectRequest);
    }

    /**
     * refreshing sets the swipe spinner state for this request, and withSPag adds s_pag=1 to the
     * parameters. Each call advances page by one, so after page 2 has been loaded the next call
     * asks for pag 3.
     */
    public final void loadPage(SharedPreferences user, boolean refreshing, boolean withSPag) {
        this.hasMore = false;
        int nextPage = this.page + 1;
        this.page = nextPage;
        ActivityBlockBinding activityBlockBinding = this.binding;
        ((SwipeRefreshLayout) activityBlockBinding.swipeRefreshLayout).setRefreshing(refreshing);
        HashMap<String, String> map = new HashMap<>();
        // The stored user.id and token, with empty-string defaults, are passed to PrefsWriter
        // together with the map keys meuid and token.
        PrefsWriter.copyString(user, "user.id", "", map, "meuid");
        PrefsWriter.copyString(user, "token", "", map, "token");
        map.put("pag", String.valueOf(nextPage));
        map.put("acao", "extrato");
        if (withSPag) {
            map.put("s_pag", "1");
        }
        sendRequest("/denuncias/madm", map, new JsonResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                ExtractActivity extractActivity = ExtractActivity.this;
                ArrayList<ExtractItem> arrayList = extractActivity.items;
                // size holds the number of rows listed before this response, so later steps know
                // where the new rows begin.
                int size = arrayList.size();
                try {
                    // The first page replaces whatever is currently listed
                    if (extractActivity.page < 2) {
                        // The old rows stay listed until the first page's response arrives. m is
                        // then called with start 0 and the old count, and size drops to 0 so new
                        // rows count from the top.
                        arrayList.clear();
                        RecyclerView.Adapter itemAdapter = extractActivity.adapter;
                        itemAdapter.m(0, size);
                        size = 0;
                    }
                    JSONArray jsonArray = response.getJSONArray("itens");
                    int length = jsonArray.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String date = jsonObject.getString("dt");
                            String description = jsonObject.getString("des");
                            String value = jsonObject.getString("valor");
                            String color = jsonObject.getString("cor");
                            // A row is bold when its JSON has a non-null bold field, whatever its
                            // value; isNull is also true for a missing key, so a row without bold
                            // is not bold.
                            arrayList.add(new ExtractItem(date, description, value, color, !jsonObject.isNull("bold")));
                        }
                        RecyclerView.Adapter insertedAdapter = extractActivity.adapter;
                        // l gets the start and count of the appended rows: for example, 20 rows
                        // after 40 existing ones give 40 and 20.
                        insertedAdapter.l(size, length);
                        // Moving size past the rows just reported keeps the catch block from
                        // reporting them a second time.
                        size = arrayList.size();
                    }
                    // A page of 20 or more items means more may follow; 19 items leave hasMore
                    // false and end paging.
                    extractActivity.hasMore = length > 19;
                    // Visibility 8 is GONE and 0 is VISIBLE, so the loading layout is hidden, the
                    // list is shown and the spinner is stopped.
                    ActivityBlockBinding activityBlockBinding2 = extractActivity.binding;
                    ((RelativeLayout) activityBlockBinding2.loadingLayout).setVisibility(8);
                    ActivityBlockBinding activityBlockBinding3 = extractActivity.binding;
                    ((SwipeRefreshLayout) activityBlockBinding3.swipeRefreshLayout).setVisibility(0);
                    ActivityBlockBinding activityBlockBinding4 = extractActivity.binding;
                    ((SwipeRefreshLayout) activityBlockBinding4.swipeRefreshLayout).setRefreshing(false);
                    // Only a non-null s_pag in the response is shown in the alert sheet; a missing
                    // or null value ends the callback here.
                    if (response.isNull("s_pag")) {
                        return;
                    }
                    String notice = response.getString("s_pag");
                    extractActivity.showAlert(notice);
                } catch (Exception e) {
                    // If parsing fails partway, the rows already appended are still passed to l.
                    // For example, with 40 old rows and a failure at the fifth item, l gets 40 and
                    // 4. The screen is then shown as it would be after a success, hasMore stays
                    // false if the failure came before it was set, and the exception goes to
                    // ErrorLogger.
                    if (arrayList.size() > size) {
                        extractActivity.adapter.l(size, arrayList.size() - size);
                    }
                    ((RelativeLayout) extractActivity.binding.loadingLayout).setVisibility(8);
                    ((SwipeRefreshLayout) extractActivity.binding.swipeRefreshLayout).setVisibility(0);
                    ((SwipeRefreshLayout) extractActivity.binding.swipeRefreshLayout).setRefreshing(false);
                    ErrorLogger.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Kotlin lazy initializer that creates the activity's Volley queue with the activity as
     * context; it runs on the first requestQueue.getValue().
     */
    public final class RequestQueueFactory extends Lambda<Object> implements Function0<Object> {
        public RequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(ExtractActivity.this);
        }
    }
}
