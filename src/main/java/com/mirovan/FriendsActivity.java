/*
 * Lists the friends of a profile whose id and name come from the intent extras, as a two-column
 * grid filled page by page from the server's /amigos/mindex endpoint. onCreate titles the toolbar
 * with the name, sets up the grid, adapter, scroll listener and swipe refresh, then loads the
 * first page. Each loadPage call raises the page counter and passes the parameters to sendRequest,
 * which queues a Volley request tagged FriendsActivity whose response is handled by
 * FriendsResponseListener. onDestroy cancels those tagged requests and stops the queue.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.PrefsWriter;

import b6.TimeoutRetryPolicy;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import df.ErrorHandler;
import df.FriendsRefreshListener;
import df.FriendsResponseListener;
import df.RefreshListener;

import ef.UserListAdapter;

import g8.BackClickListener;

import gf.ListActivityBinding;

import h.g;

import if_.JsonResponseListener;
import if_.UserClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import jf.UserItem;

import kf.ParamsJsonRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FriendsActivity extends g {
    public ListActivityBinding binding;
    public UserListAdapter adapter;
    /**
     * Checked by the scroll listener and cleared at the start of each loadPage, so a pending
     * request is not followed by a duplicate.
     */
    public boolean hasMore;
    /**
     * Page counter raised before each request; the first request sends pag 1.
     */
    public int page;
    public final ArrayList<UserItem> items = new ArrayList<>();
    /**
     * Created once on the first getValue and shared by all requests and onDestroy.
     */
    public final Lazy requestQueue = LazyKt.lazy(new RequestQueueFactory());

    public final class RequestQueueFactory extends Lambda<Object> implements Function0<Object> {
        public RequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(FriendsActivity.this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ListActivityBinding inflatedBinding = ListActivityBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView(inflatedBinding.root);
        Bundle extras = getIntent().getExtras();
        // A missing extra becomes the text "null" through String.valueOf; both values are captured
        // for later page and refresh requests.
        final String profileId = String.valueOf(extras.getString("id_perfil"));
        Bundle extras2 = getIntent().getExtras();
        final String profileName = String.valueOf(extras2.getString("nm_perfil"));
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ListActivityBinding listActivityBinding = this.binding;
        listActivityBinding.toolbar.setTitle(getString(R.string.amigos_de, profileName));
        ListActivityBinding listActivityBinding2 = this.binding;
        listActivityBinding2.toolbar.setNavigationOnClickListener(new BackClickListener(this, 7));
        ListActivityBinding listActivityBinding3 = this.binding;
        listActivityBinding3.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ListActivityBinding listActivityBinding4 = this.binding;
        listActivityBinding4.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(2) {
            @Override
            public final boolean f() {
                return FriendsActivity.this.items.size() > 1;
            }
        };
        // User cards take one column, any other row spans the whole width
        gridLayoutManager.K = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Type 1 rows get one of two spans and all others get two, so cards pair up across
                // a row while any other row stands alone.
                UserItem userItem = FriendsActivity.this.items.get(position);
                return userItem.type != 1 ? 2 : 1;
            }
        };
        ListActivityBinding listActivityBinding5 = this.binding;
        listActivityBinding5.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new UserListAdapter(this.items, false, new UserClickListener() {
            @Override
            public final void onUserClick(UserItem user) {
                FriendsActivity friendsActivity = FriendsActivity.this;
                // A type 1 row opens ProfileActivity with its id and name under the keys this
                // screen reads; any other row finishes the activity.
                if (user.type == 1) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id_perfil", user.id);
                    bundle2.putString("nm_perfil", user.name);
                    friendsActivity.startActivity(new Intent(friendsActivity, ProfileActivity.class).putExtras(bundle2));
                    return;
                }
                friendsActivity.finish();
            }

            // Left empty, so per-user actions do nothing here.
            @Override
            public final void onUserAction(UserItem user, int position) {
            }
        });
        ListActivityBinding listActivityBinding6 = this.binding;
        listActivityBinding6.recyclerView.setAdapter(this.adapter);
        ListActivityBinding listActivityBinding7 = this.binding;
        listActivityBinding7.recyclerView.j(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FriendsActivity friendsActivity = FriendsActivity.this;
                // Load the next page once the list is scrolled close to its end
                if (friendsActivity.hasMore && gridLayoutManager.R0() > friendsActivity.items.size() - 3) {
                    // Loads the next page for the profile captured in onCreate.
                    FriendsActivity.this.loadPage(profileName, sharedPreferences, profileId);
                }
            }
        });
        ListActivityBinding listActivityBinding8 = this.binding;
        // The refresh listener gets the same preferences, name and id as loadPage.
        listActivityBinding8.swipeRefreshLayout.setOnRefreshListener(new FriendsRefreshListener(this, sharedPreferences, profileName, profileId));
        loadPage(profileName, sharedPreferences, profileId);
    }

    /**
     * Cancels requests tagged FriendsActivity so none reaches a destroyed activity, then stops the
     * queue.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("FriendsActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    /**
     * Appends path to the app_url string to form the URL. RefreshListener handles success and
     * ErrorHandler handles failure, both with the caller's listener; the tag matches the one
     * cancelled in onDestroy.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener jsonResponseListener) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_url));
        sb.append(path);
        ParamsJsonRequest jsonObjectRequest = new ParamsJsonRequest(sb.toString(), params, new RefreshListener(2, this, jsonResponseListener), new ErrorHandler(path, this, params, jsonResponseListener, 1));
        jsonObjectRequest.setTag("FriendsActivity");
        jsonObjectRequest.setRetryPolicy(new TimeoutRetryPolicy(30000));
        ((RequestQueue) this.requestQueue.getValue()).add(jsonObjectRequest);
    }

    /**
     * Puts the profile id, the stored user.id and token under meuid and token, and the new page
     * number into the map. The response is handled by FriendsResponseListener with this activity
     * and the profile name; after page 1, the next call sends pag 2.
     */
    public final void loadPage(String name, SharedPreferences user, String idPerfil) {
        this.hasMore = false;
        this.page++;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", idPerfil);
        PrefsWriter.copyString(user, "user.id", "", map, "meuid");
        PrefsWriter.copyString(user, "token", "", map, "token");
        map.put("pag", String.valueOf(this.page));
        sendRequest("/amigos/mindex", map, new FriendsResponseListener(this, name));
    }
}
