/*
 * Lists the followers of a profile whose id and name arrive as intent extras, in a two-column grid
 * that pages through the server's /fas/mseguidores endpoint. onCreate sets the toolbar title from
 * the name, builds the grid, adapter and scroll listener, and requests the first page. loadPage
 * advances the page counter, and sendRequest queues a Volley request tagged FollowersActivity
 * whose response goes to FollowersResponseListener. Tapping a user card opens that profile in
 * ProfileActivity, while tapping any other row closes this screen.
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

import df.FollowersResponseListener;
import df.SettingsErrorListener;

import ef.UserListAdapter;

import g8.BackClickListener2;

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

import u8.FollowersRefreshListener;

public final class FollowersActivity extends g {

    /**
     * Last page requested; loadPage increments it before each request, so the first call asks for
     * pag 1.
     */
    public int page;
    public ListActivityBinding binding;
    public UserListAdapter adapter;
    /**
     * Read by the scroll listener. loadPage clears it before each request so that scrolling cannot
     * start a second one.
     */
    public boolean hasMore;
    public final ArrayList<UserItem> items = new ArrayList<>();
    /**
     * Queue created on the first getValue call and reused for every request and in onDestroy.
     */
    public final Lazy requestQueue = LazyKt.lazy(new FollowersRequestQueueFactory());

    public final class FollowersRequestQueueFactory extends Lambda<Object> implements Function0<Object> {
        public FollowersRequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(FollowersActivity.this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ListActivityBinding inflatedBinding = ListActivityBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView(inflatedBinding.root);
        Bundle extras = getIntent().getExtras();
        // String.valueOf turns a missing extra into the text "null" rather than null. The id and
        // name are captured by the listeners below and sent with every page.
        final String profileId = String.valueOf(extras.getString("id_perfil"));
        Bundle extras2 = getIntent().getExtras();
        final String profileName = String.valueOf(extras2.getString("nm_perfil"));
        final SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
        ListActivityBinding listActivityBinding = this.binding;
        listActivityBinding.toolbar.setTitle(getString(R.string.seguidores_de, profileName));
        ListActivityBinding listActivityBinding2 = this.binding;
        listActivityBinding2.toolbar.setNavigationOnClickListener(new BackClickListener2(this, 7));
        ListActivityBinding listActivityBinding3 = this.binding;
        listActivityBinding3.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ListActivityBinding listActivityBinding4 = this.binding;
        listActivityBinding4.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(2) {
            @Override
            public final boolean f() {
                return FollowersActivity.this.items.size() > 1;
            }
        };
        // User cards take one column, any other row spans the whole width
        gridLayoutManager.K = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Items of type 1 take one of the two spans, so two user cards share a row, while
                // any other type takes both. For example, one type-2 row followed by three cards
                // fills three rows: that row alone, then two cards, then one.
                UserItem userItem = FollowersActivity.this.items.get(position);
                return userItem.type != 1 ? 2 : 1;
            }
        };
        ListActivityBinding listActivityBinding5 = this.binding;
        listActivityBinding5.recyclerView.setLayoutManager(gridLayoutManager);
        ListActivityBinding listActivityBinding6 = this.binding;
        // The refresh listener receives the same preferences, name and id that loadPage uses.
        listActivityBinding6.swipeRefreshLayout.setOnRefreshListener(new FollowersRefreshListener(this, sharedPreferences, profileName, profileId));
        this.adapter = new UserListAdapter(this.items, false, new UserClickListener() {
            @Override
            public final void onUserClick(UserItem user) {
                FollowersActivity followersActivity = FollowersActivity.this;
                // Only type 1 rows open a profile, forwarding their id and name under the same
                // extra keys this screen reads; any other row closes the activity.
                if (user.type == 1) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id_perfil", user.id);
                    bundle2.putString("nm_perfil", user.name);
                    followersActivity.startActivity(new Intent(followersActivity, ProfileActivity.class).putExtras(bundle2));
                    return;
                }
                followersActivity.finish();
            }

            // Left empty, so per-user actions do nothing on this screen.
            @Override
            public final void onUserAction(UserItem user, int position) {
            }
        });
        ListActivityBinding listActivityBinding7 = this.binding;
        listActivityBinding7.recyclerView.setAdapter(this.adapter);
        ListActivityBinding listActivityBinding8 = this.binding;
        listActivityBinding8.recyclerView.j(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FollowersActivity followersActivity = FollowersActivity.this;
                // Load the next page once the list is scrolled close to its end
                if (followersActivity.hasMore && gridLayoutManager.R0() > followersActivity.items.size() - 3) {
                    // Uses the profile values captured in onCreate, so every page asks for the
                    // same profile.
                    FollowersActivity.this.loadPage(profileName, sharedPreferences, profileId);
                }
            }
        });
        loadPage(profileName, sharedPreferences, profileId);
    }

    /**
     * Cancels requests tagged FollowersActivity so none is delivered after destruction, then stops
     * the queue.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("FollowersActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    /**
     * The URL is the app_url string followed by path. Success and error go through TaggedListener
     * and SettingsErrorListener, which both receive the caller's listener, and the tag matches the
     * one cancelled in onDestroy.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener jsonResponseListener) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_url));
        sb.append(path);
        ParamsJsonRequest jsonObjectRequest = new ParamsJsonRequest(sb.toString(), params, new s4.TaggedListener(3, this, jsonResponseListener), new SettingsErrorListener(path, this, params, jsonResponseListener, 1));
        jsonObjectRequest.setTag("FollowersActivity");
        jsonObjectRequest.setRetryPolicy(new TimeoutRetryPolicy(30000));
        ((RequestQueue) this.requestQueue.getValue()).add(jsonObjectRequest);
    }

    /**
     * Sends the next page number for profile idPerfil along with the stored user.id and token
     * under meuid and token, with empty defaults. name goes to FollowersResponseListener with this
     * activity. After two loads, the next call asks for pag 3.
     */
    public final void loadPage(String name, SharedPreferences user, String idPerfil) {
        this.hasMore = false;
        this.page++;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", idPerfil);
        PrefsWriter.copyString(user, "user.id", "", map, "meuid");
        PrefsWriter.copyString(user, "token", "", map, "token");
        map.put("pag", String.valueOf(this.page));
        sendRequest("/fas/mseguidores", map, new FollowersResponseListener(this, name));
    }
}
