/*
 * Shows the users blocked in one group as a paged list. onCreate reads the group id from the
 * launching intent and wires the toolbar, swipe-to-refresh and RecyclerView, then calls loadPage.
 * loadPage bumps page and posts it to /grupos/mbloqgrupo through sendRequest, and its response
 * callback turns each JSON entry into a BlockedUserItem appended to the items list the adapter
 * displays. Scrolling near the end calls loadPage again while hasMore is true. Tapping a blocked
 * user opens a bottom sheet of actions, and tapping the empty-state row closes the activity.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.BlockedUsersAdapter;
import adapters.OptionsAdapter;

import bindings.ActivityBlockBinding;

import callbacks.BlockedUserClickListener;
import callbacks.JsonResponseListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import handlers.ResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import listeners.BottomSheetActionListener;
import listeners.GroupErrorListener;
import listeners.GroupRefreshListener;

import models.BlockedUserItem;
import models.OptionItem;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import q6.q_2;

import retry.TimeoutRetryPolicy;

import ui.BottomSheetBinding;

import zf.h_2;

public final class BlockedGroupActivity extends h.g {

	public static final int DEFAULT_INDEX = 0;
    public BlockedUsersAdapter adapter;
    /**
     * Set from every response: true when the response's chat field is present and not JSON null;
     * it decides whether the bottom sheet offers the three extra options 6, 7 and 8.
     */
    public boolean hasChat;
    /**
     * Cleared at the start of every loadPage and set again only inside its response callback, so
     * scroll events while a request is pending cannot start a second load.
     */
    public boolean hasMore;
    /**
     * Number of the last page requested; it starts at 0, so the first loadPage sends pag=1.
     */
    public int page;
    public ActivityBlockBinding binding;
    /**
     * Backing list shared with the adapter; each change to it is paired with the matching notify
     * call so adapter positions stay in step.
     */
    public final ArrayList<BlockedUserItem> items = new ArrayList<>();
    public final h_2 requestQueue = q_2.h(() -> i4.j_2.a(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBlockBinding.inflate(getLayoutInflater());
        setContentView((RelativeLayout) binding.root);

        SharedPreferences user = getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // String.valueOf turns a missing id_grupo into the text "null" rather than null, while a
        // launch with no extras at all throws on getExtras().getString.
        String groupId = String.valueOf(extras.getString("id_grupo"));

        ((Toolbar) binding.toolbar).setTitle(R.string.participantes_bloqueados);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(v -> finish());

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new GroupRefreshListener(this, user, groupId));
        ((SwipeRefreshLayout) binding.swipeRefresh).setProgressBackgroundColorSchemeColor(g0.a_2.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(g0.a_2.getColor(this, R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // With zero or one row, for example only the empty-state row, vertical scrolling
                // is turned off.
                return items.size() > 1;
            }
        };

        ((RecyclerView) binding.recyclerView).setLayoutManager(linearLayoutManager);

        // The handler captures the same prefs and group id that loadPage uses, so bottom sheet
        // actions target the group being listed.
        adapter = new BlockedUsersAdapter(items, new ItemClickHandler(this, user, groupId));

        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items, items.size() - 3 is 17, so a load starts once the last
                // visible position is 18 or 19.
                if (hasMore && linearLayoutManager.findLastVisibleItemPosition() > items.size() - 3) {
                    loadPage(user, groupId, false);
                }
            }
        });

        // First load: page goes from 0 to 1, so its response clears the list before filling it.
        loadPage(user, groupId, false);

    }

    /**
     * Passes the profile id and name to ProfileActivity as the id_perfil and nm_perfil extras.
     */
    public final void openProfile(@NonNull String profileId, @NonNull String profileName) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", profileId);
        bundle.putString("nm_perfil", profileName);
        startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    // ===== LOAD / REQUEST =====

    public final void loadPage(@NonNull SharedPreferences user, @NonNull String groupId, boolean force) {
        hasMore = false;
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(force);
        // Incremented before the request goes out, so when the response arrives page already holds
        // the number that was fetched.
        page += 1;

        HashMap<String, String> params = new HashMap<>();
        PrefsWriter.putPref(user, "user.id", "", params, "meuid");
        PrefsWriter.putPref(user, "token", "", params, "token");
        params.put("id_grupo", groupId);
        params.put("pag", String.valueOf(page));

        sendRequest("/grupos/mbloqgrupo", params, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int size = items.size();
                    // A page-1 response replaces the list: e.g. 25 old rows are removed as the
                    // range starting at 0 with count 25, and size becomes 0 so new rows are
                    // inserted from position 0.
                    if (page < 2) {
                        items.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    hasChat = !response.isNull("chat");
                    JSONArray jsonArray = response.getJSONArray("itens");
                    int length = jsonArray.length();
                    if (length > 0) {
                        // One formatter, built from the data_extenso pattern with the device
                        // locale and time zone, is reused for both dates of every entry.
                        DateFormat format = new SimpleDateFormat(getString(R.string.data_extenso), Locale.getDefault());
                        format.setTimeZone(TimeZone.getDefault());
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // timestamps arrive in seconds
                            String blockedAt = format.format(new Date(Long.parseLong(json.getString("dt_bloq")) * 1000L));
                            // The bloqueado_por string is filled with the nm2 field and the
                            // formatted block date.
                            String blockedBy = getString(R.string.bloqueado_por, json.getString("nm2"), blockedAt);
                            String id = json.getString("id");
                            String name = json.getString("nm");
                            String photo = json.getString("ft");
                            String lastActive = format.format(new Date(Long.parseLong(json.getString("ativo")) * 1000L));
                            String by = json.getString("por");
                            // Type 1 marks a regular blocked-user row; only this type opens the
                            // action sheet when tapped.
                            items.add(new BlockedUserItem(1, id, name, blockedBy, photo, lastActive, by,
                                    R.drawable.custom_ripple, false, 0));
                        }
                        // New rows are announced as one range starting at the old size, e.g. 20
                        // existing plus 20 new rows give positions 20 to 39.
                        adapter.notifyItemRangeInserted(size, length);
                    } else if (page == 1) {
                        String title = getString(R.string.participantes_bloqueados);
                        String description = getString(R.string.bloq_grupo_desc);
                        String back = getString(R.string.voltar);
                        items.add(new BlockedUserItem(3, null, title, description, null, back, null, 0, false,
                                R.drawable.account_cancel));
                        adapter.notifyItemInserted(0);
                    }
                    // A batch of 20 or more entries is taken to mean another page may exist; a
                    // batch of 7, for example, stops further scroll loads.
                    hasMore = length > 19;
                    ((RelativeLayout) binding.loading).setVisibility(View.GONE);
                    ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // Any JSON or number-format exception from the parsing lands here and skips
                    // the hasMore, loading and refresh updates above.
                    mg.w_2.p().b(e);
                }
            }
        });
    }

    /**
     * Builds the full URL from the app_url string plus path; the success handler wraps listener,
     * and the error listener is given the same path, params and listener.
     */
    public final void sendRequest(
            @NonNull String path,
            @NonNull HashMap<String, String> params,
            @NonNull JsonResponseListener listener
    ) {
        ApiRequest request = new ApiRequest(
                getString(R.string.app_url) + path,
                params,
                new ResponseHandler(4, this, listener),
                new GroupErrorListener(path, this, params, listener, 0)
        );
        request.y = "BlockedGroupActivity";
        request.w = new TimeoutRetryPolicy(30_000);
        ((h4.o_2) requestQueue.getValue()).a(request);
    }

    /**
     * Hands the queue the same tag string that sendRequest sets on every request, before
     * super.onDestroy() runs.
     */
    @Override
    public final void onDestroy() {
        ((h4.o_2) requestQueue.getValue()).b("BlockedGroupActivity");
        super.onDestroy();
    }

    /**
     * Routes row taps: a type-1 row opens a bottom sheet of actions for that user, and any other
     * type, such as the empty-state row, finishes the activity.
     */
    static final class ItemClickHandler implements BlockedUserClickListener {
        @NonNull private final BlockedGroupActivity activity;
        @NonNull private final SharedPreferences user;
        @NonNull private final String groupId;

        ItemClickHandler(@NonNull BlockedGroupActivity activity, @NonNull SharedPreferences user, @NonNull String groupId) {
            this.activity = activity;
            this.user = user;
            this.groupId = groupId;
        }

        @Override
        public void onItemClick(@NonNull BlockedUserItem item) {
            BlockedGroupActivity host = activity;

            if (item.type == 1) {
                // No dialog is built once the activity is finishing.
                if (host.isFinishing()) return;

                BottomSheetDialog dialog = new BottomSheetDialog(host);
                BottomSheetBinding bindingDialog = BottomSheetBinding.inflate(host.getLayoutInflater());
                dialog.setContentView((LinearLayout) bindingDialog.root);

                // Option ids 1, 2, 4 and 5 are always offered; ids 6 to 8 are added only when the
                // last response carried a chat value.
                ArrayList<OptionItem> list = new ArrayList<>();

                String ver = host.getString(R.string.ver_perfil);
                list.add(new OptionItem(1, R.drawable.account_outline_alert, ver));

                String msgs = host.getString(R.string.ver_msgs);
                list.add(new OptionItem(2, R.drawable.send_outline_alert, msgs));

                String unblock = host.getString(R.string.desbloquear);
                list.add(new OptionItem(4, R.drawable.lock_open_outline_alert, unblock));

                String inactive = host.getString(R.string.ver_tempo_inativo);
                list.add(new OptionItem(5, R.drawable.clock_outline_alert, inactive));

                if (host.hasChat) {
                    String blocks = host.getString(R.string.ver_bloqueios);
                    list.add(new OptionItem(6, R.drawable.cancel_alert, blocks));

                    String similares = host.getString(R.string.ver_contas_similares);
                    list.add(new OptionItem(7, R.drawable.account_multiple_outline_alert, similares));

                    String zerar = host.getString(R.string.zerar_top_usuario);
                    list.add(new OptionItem(8, R.drawable.cancel_alert, zerar));
                }

                ImageView avatar = (ImageView) bindingDialog.ivProfileDialog;

                a3.g loader = z6.b0_2.Q(avatar.getContext());
                k3.g.a_2 options = new k3.g.a_2(avatar.getContext());
                options.c = item.photo;
                options.e(avatar);
                options.f(new n3.a_2());
                loader.a(options.a());

                ((TextView) bindingDialog.title).setText(item.name);
                ((RecyclerView) bindingDialog.optionsList).setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));

                // The action listener receives the dialog, the activity, the prefs, the group id
                // and the tapped item, so a chosen option can act on that user in this group.
                OptionsAdapter optionsAdapter = new OptionsAdapter(-1, list, new BottomSheetActionListener(
                        dialog,
                        host,
                        user,
                        groupId,
                        item
                ));
                ((RecyclerView) bindingDialog.optionsList).setAdapter(optionsAdapter);

                dialog.show();
                // Returns so that a type-1 tap never reaches the finish() below.
                return;
            }

            host.finish();
        }
    }
}
