/*
 * Lists users under administrative block from the server, one page at a time. onCreate wires the
 * toolbar, swipe refresh, a vertical list and a scroll listener, then requests the first page.
 * loadPage increments page, posts it with the stored credentials through sendRequest, and its
 * callback either replaces the list for the first page or appends to it. hasMore is cleared when a
 * request starts and set again from the reply, so the scroll listener does not ask again before
 * the answer arrives. Tapping a row opens a bottom sheet offering to view the profile or unblock,
 * handled by OptionSelectListener.
 */
package com.mirovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.BlockedUsersAdapter;
import adapters.OptionsAdapter;

import callbacks.BlockedUserClickListener;
import callbacks.JsonResponseListener;

import com.facebook.internal.l0_2;
import com.facebook.login.m_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import common.LazyFactory;

import h.g;

import h4.o_2;

import handlers.OptionSelectListener;
import handlers.RequestErrorHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import layouts.ActivityBlockBinding;

import mg.k_2;
import mg.w_2;

import models.BlockedUserItem;
import models.OptionItem;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import retry.TimeoutRetryPolicy;

import ui.BottomSheetBinding;
import ui.RequestSuccessListener;

import z6.b0_2;

import zf.h_2;

public final class BlockAdminActivity extends g {

    public ActivityBlockBinding binding;

    public static final int DEFAULT_PAGE = 0;

    /**
     * Assigned in onCreate before the first page is requested, so the response callback can always
     * reach it.
     */
    public BlockedUsersAdapter itemAdapter;

    /**
     * True only after a reply held 20 or more items; cleared at the start of each loadPage.
     */
    public boolean hasMore;

    /**
     * Last page number requested; 0 before any load, so the first request sends "1".
     */
    public int page = 0;

    /**
     * Shared with the adapter and changed in place, with ranges reported to the adapter, so it
     * must stay this same instance.
     */
    public final ArrayList<BlockedUserItem> items = new ArrayList<>();

    /**
     * Reached through getValue by sendRequest and by onDestroy, which cancels by this screen's
     * tag.
     */
    public final h_2 requestQueue;

    public BlockAdminActivity() {
        // Creates the request queue on first access
        final class RequestQueueProvider extends k_2 implements lg.a_2 {
            public RequestQueueProvider() {
                super(0);
            }

            @Override
            public final Object a() {
                return i4.j_2.a(BlockAdminActivity.this);
            }
        }
        this.requestQueue = LazyFactory.lazy(new RequestQueueProvider());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityBlockBinding.inflate(getLayoutInflater());
        setContentView((RelativeLayout) this.binding.getRoot());
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ((Toolbar) this.binding.toolbar).setTitle(R.string.bloqueio_admin);
        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new l0_2(this, 5));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new m_2(3, this, sharedPreferences));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setProgressBackgroundColorSchemeColor(g0.a_2.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setColorSchemeColors(g0.a_2.getColor(this, R.color.colorPrimary));
        // Anonymous subclass whose f returns true only while the list holds more than one row; the
        // scroll listener below reads from this same instance.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1) {
            @Override
            public boolean f() {
                if (BlockAdminActivity.this.items.size() > 1) {
                    return true;
                }
                return false;
            }
        };
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(linearLayoutManager);
        BlockedUsersAdapter itemAdapter = new BlockedUsersAdapter(this.items, new BlockedUserClickListener() {
            @Override
            public void onUserClick(BlockedUserItem item) {
                SharedPreferences user = sharedPreferences;
                BlockAdminActivity.this.getClass();
                if (item.type == 1) {
                    // Skipped while the activity is finishing, since a dialog cannot be shown on a
                    // window that is going away.
                    if (!BlockAdminActivity.this.isFinishing()) {
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BlockAdminActivity.this);
                        final BottomSheetBinding bottomSheetBindingInflate = BottomSheetBinding.inflate(BlockAdminActivity.this.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) bottomSheetBindingInflate.getRoot());
                        // Two options with ids 1 and 2 are listed; OptionSelectListener receives
                        // the dialog, this activity, the preferences and the tapped item to act on
                        // a choice.
                        ArrayList arrayList = new ArrayList();
                        String string = BlockAdminActivity.this.getString(R.string.ver_perfil);
                        arrayList.add(new OptionItem(1, R.drawable.account_outline_alert, string));
                        String string2 = BlockAdminActivity.this.getString(R.string.desbloquear);
                        arrayList.add(new OptionItem(2, R.drawable.lock_open_outline_alert, string2));
                        ImageView imageView = (ImageView) bottomSheetBindingInflate.ivProfileDialog;
                        // Load the profile photo into the dialog header
                        a3.g imageLoader = b0_2.Q(imageView.getContext());
                        // The request's source is the item's image URL and its target the header
                        // ImageView; n3.a_2 is passed to f before the request is built and handed
                        // to the loader.
                        Context context = imageView.getContext();
                        k3.g.a_2 requestBuilder = new k3.g.a_2(context);
                        requestBuilder.c = item.imageUrl;
                        requestBuilder.e(imageView);
                        requestBuilder.f(new n3.a_2());
                        imageLoader.a(requestBuilder.a());
                        ((TextView) bottomSheetBindingInflate.nameText).setText(item.name);
                        RecyclerView optionsRecycler = (RecyclerView) bottomSheetBindingInflate.optionsRecycler;
                        optionsRecycler.setLayoutManager(new LinearLayoutManager(1));
                        optionsRecycler.setAdapter(new OptionsAdapter(-1, arrayList, new OptionSelectListener(bottomSheetDialog, BlockAdminActivity.this, user, item)));
                        bottomSheetDialog.show();
                    }
                } else {
                    BlockAdminActivity.this.finish();
                }
            }
        });
        this.itemAdapter = itemAdapter;
        ((RecyclerView) this.binding.recyclerView).setAdapter(itemAdapter);
        ((RecyclerView) this.binding.recyclerView).j(new RecyclerView.OnScrollListener() {
            // onScrolled runs on every scroll step; the hasMore check stops repeat requests while
            // one is pending because loadPage clears it first. With 20 rows loaded, the next page
            // is asked for once R0() returns 18 or more.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page when the end of the list comes into view
                if (BlockAdminActivity.this.hasMore && linearLayoutManager.R0() > BlockAdminActivity.this.items.size() - 3) {
                    SharedPreferences user = sharedPreferences;
                    BlockAdminActivity.this.loadPage(user, false);
                }
            }
        });
        // The first page is requested at creation with isRefresh false, so the swipe spinner is
        // not shown for it.
        loadPage(sharedPreferences, false);
    }

    @Override
    public final void onDestroy() {
        // Cancel the requests tagged with this screen
        ((o_2) this.requestQueue.getValue()).b("BlockAdminActivity");
        super.onDestroy();
    }

    /**
     * Same request flow as elsewhere: app_url plus action, map passed through,
     * RequestSuccessListener for replies and RequestErrorHandler, which also gets action and map,
     * for failures.
     */
    public final void sendRequest(String action, HashMap<String, String> map, final JsonResponseListener listener) {
        ApiRequest jsonObjectRequest = new ApiRequest(getString(R.string.app_url) + action, map, new RequestSuccessListener(2, this, listener), new RequestErrorHandler(action, this, map, listener));
        // Tag used by onDestroy to cancel the request
        jsonObjectRequest.y = "BlockAdminActivity";
        jsonObjectRequest.w = new TimeoutRetryPolicy(30000);
        ((o_2) this.requestQueue.getValue()).a(jsonObjectRequest);
    }

    /**
     * page must hold the last requested number on entry; it is incremented before the body is
     * built, so successive calls send 1, 2, 3 and so on.
     */
    public final void loadPage(SharedPreferences sharedPreferences, boolean isRefresh) {
        // Cleared before anything else so the scroll listener cannot start another load until the
        // reply sets it again.
        this.hasMore = false;
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(isRefresh);
        this.page++;
        HashMap<String, String> hashMap = new HashMap<>();
        PrefsWriter.copyPref(sharedPreferences, "user.id", "", hashMap, "meuid");
        PrefsWriter.copyPref(sharedPreferences, "token", "", hashMap, "token");
        String string = Integer.toString(this.page);
        hashMap.put("pag", string);
        hashMap.put("acao", "block_admin");
        sendRequest("/denuncias/madm", hashMap, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    ArrayList<BlockedUserItem> arrayList = BlockAdminActivity.this.items;
                    BlockAdminActivity admin = BlockAdminActivity.this;
                    // For appended pages iSize is where the new rows start; 20 existing rows plus
                    // 20 new ones give l(20, 20).
                    int iSize = arrayList.size();
                    // The first page replaces the whole list
                    if (admin.page < 2) {
                        // Page 1 means a fresh list, so the old rows are dropped, their removal
                        // reported, and the insertion start reset to 0.
                        arrayList.clear();
                        admin.itemAdapter.m(0, iSize);
                        iSize = 0;
                    }
                    JSONArray jSONArray = json.getJSONArray("itens");
                    int length = jSONArray.length();
                    // An empty itens array adds no rows and sends no insertion notice, and hasMore
                    // then becomes false.
                    if (length > 0) {
                        // One formatter serves the whole reply, using the data_extenso pattern
                        // with the device locale and time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(admin.getString(R.string.data_extenso), Locale.getDefault());
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string2 = jSONObject.getString("id");
                            String string3 = jSONObject.getString("nm");
                            // "dt" is given in seconds
                            String string4 = simpleDateFormat.format(new Date(Long.parseLong(jSONObject.getString("dt")) * 1000));
                            // The "dt" value is converted to milliseconds before formatting; a dt
                            // of 60 becomes 60000.
                            String string5 = jSONObject.getString("ft");
                            // Every row gets type 1, which makes it open the options sheet when
                            // tapped.
                            arrayList.add(new BlockedUserItem(1, string2, string3, string4, string5, null, null, R.drawable.custom_ripple, false, 0));
                        }
                        admin.itemAdapter.l(iSize, length);
                    }
                    // A page counts as full at 20 or more items: 20 items keep paging, 7 items
                    // stop it.
                    admin.hasMore = length > 19;
                    ((RelativeLayout) admin.binding.loadingLayout).setVisibility(8);
                    ((SwipeRefreshLayout) admin.binding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // A missing key or an unparsable "dt" throws inside the block, and the
                    // exception goes to w_2.p().b instead of leaving the callback.
                    w_2.p().b(e);
                }
            }
        });
    }
}
