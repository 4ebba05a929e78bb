/*
 * Shows a paged two-column grid of blocked users. onCreate reads an optional id_perfil extra and
 * wires the toolbar, swipe-to-refresh and grid, then calls loadPage. loadPage increments page and
 * posts it to /ubloqueados/mindex2 through sendRequest, and the response callback appends one
 * BlockedUserRow per JSON entry to the items list shared with the adapter. Scrolling near the end
 * loads the next page while hasMore is true. Tapping a user row opens a two-option bottom sheet,
 * and tapping the empty-state row closes the activity.
 */
package com.mirovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.OptionsAdapter;
import adapters.UserListAdapter;

import callbacks.JsonResponseListener;
import callbacks.UserActionListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import layouts.ActivityBlockedUsersBinding;
import layouts.OptionsSheetBinding;

import listeners.UserMenuListener;
import listeners.UsersErrorListener;

import models.BlockedUserRow;
import models.OptionItem;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import q6.q_2;

import retry.TimeoutRetryPolicy;

import ui.RefreshListener;
import ui.ResponseCallback;

import zf.h_2;

public final class BlockedUsersActivity extends h.g {

	public static final int DEFAULT_INDEX = 0;
	
    public UserListAdapter adapter;
    /**
     * Profile id taken from the id_perfil extra. While set, it adds id and bloq=1 to the request,
     * and it is cleared after the first response handled without error, so later pages omit it.
     */
    public String filterProfileId;
    /**
     * False from the moment loadPage starts until its response decides, which keeps scrolling from
     * queuing duplicate page requests.
     */
    public boolean hasMore;
    /**
     * Starts at 0 and is incremented before each request, so the first one carries pag=1.
     */
    public int page;
    public ActivityBlockedUsersBinding binding;
    public final ArrayList<BlockedUserRow> items = new ArrayList<>();
    public final h_2 requestQueue = q_2.h(() -> i4.j_2.a(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBlockedUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        SharedPreferences user = getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
        binding.toolbar.setTitle(R.string.ubloqueados);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        // A launch without extras, or without id_perfil, leaves the filter null.
        filterProfileId = extras != null ? extras.getString("id_perfil", null) : null;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(2) {
            @Override
            public boolean canScrollVertically() {
                // One row or none disables scrolling, e.g. when only the placeholder is shown.
                return items.size() > 1;
            }
        };
        // regular rows share the two columns, every other type spans the full width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BlockedUserRow itemAt = items.get(position);
                return itemAt.type != 1 ? 2 : 1;
            }
        });

        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
                g0.a_2.getColor(this, R.color.backgroundToolbar)
        );
        binding.swipeRefresh.setColorSchemeColors(g0.a_2.getColor(this, R.color.colorPrimary));

        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(3, this, user));

        adapter = new UserListAdapter(items, false, new UserActionListener() {
            @Override
            public void onItemClick(BlockedUserRow item) {
                // Only type-1 rows are users; the type-10 placeholder falls to the else branch and
                // closes the activity.
                if (item.type == 1) {
                    if (!isFinishing()) {
                        BottomSheetDialog dialog = new BottomSheetDialog(BlockedUsersActivity.this);
                        OptionsSheetBinding bindingDialog = OptionsSheetBinding.inflate(getLayoutInflater());
                        dialog.setContentView(bindingDialog.root);

                        ArrayList<OptionItem> list = new ArrayList<>();
                        String ver = getString(R.string.ver_perfil);
                        // Both options carry id -1; the menu listener receives the dialog, this
                        // activity, the tapped row and the prefs.
                        list.add(new OptionItem(-1, R.drawable.account_outline_alert, ver));
                        String excluir = getString(R.string.excluir);
                        list.add(new OptionItem(-1, R.drawable.delete_outline_alert, excluir));

                        bindingDialog.title.setText(R.string.escolha_uma_opcao);
                        LinearLayoutManager manager = new LinearLayoutManager(RecyclerView.VERTICAL);
                        RecyclerView optionsList = bindingDialog.optionsList;
                        optionsList.setLayoutManager(manager);
                        UserMenuListener menuListener = new UserMenuListener(dialog, BlockedUsersActivity.this, item, user);
                        optionsList.setAdapter(new OptionsAdapter(-1, list, menuListener));
                        dialog.show();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onItemAction(BlockedUserRow item, int position) {}
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With 20 rows a load starts when the last visible position is 18 or 19.
                if (hasMore && gridLayoutManager.findLastVisibleItemPosition() > items.size() - 3) {
                    loadPage(user);
                }
            }
        });

        loadPage(user);
    }

    public final void loadPage(@NonNull SharedPreferences user) {
        hasMore = false;
        page = page + 1;

        HashMap<String, String> params = new HashMap<>();
        PrefsWriter.putPref(user, "user.id", "", params, "id_face");
        PrefsWriter.putPref(user, "token", "", params, "token");
        params.put("pag", String.valueOf(page));

        // Read once into a local so the null check and both puts see the same value.
        String profileId = filterProfileId;
        if (profileId != null) {
            params.put("id", profileId);
            params.put("bloq", "1");
        }
        
        sendRequest("/ubloqueados/mindex2", params, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int size = items.size();
                    // A page-1 response replaces whatever rows were shown, removing them as one
                    // range before new rows go in at position 0.
                    if (page < 2) {
                        items.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    JSONArray jsonArray = response.getJSONArray("itens");
                    int length = jsonArray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Each user becomes a type-1 row whose second text joins nm and idade
                            // with a comma, e.g. name X and age 25 give "X, 25"; online "1" picks
                            // the online drawable, any other value gives 0.
                            items.add(new BlockedUserRow(1, "", 0, json.getString("id"), json.getString("nm"),
                                    json.getString("nm") + ", " + json.getString("idade"),
                                    json.getString("u_local"), json.getString("ft"), "0", 0,
                                    json.getString("online").equals("1") ? R.drawable.online : 0, 0, 0));
                        }
                        adapter.notifyItemRangeInserted(size, length);
                    } else if (page == 1) {
                        // Only an empty first page gets this full-width type-10 row with the
                        // bloqueados_desc text; empty later pages add nothing.
                        items.add(new BlockedUserRow(10, "", 0, null, getString(R.string.bloqueados_desc),
                                getString(R.string.ubloqueados), null, null, "",
                                R.drawable.emoticon_outline, R.string.voltar, 0, 0));
                        // size is 0 here because the page-1 branch above has just cleared the
                        // list.
                        adapter.notifyItemRangeInserted(size, 1);
                    }
                    // 20 or more entries keep paging on; a shorter batch ends it.
                    hasMore = length > 19;
                    binding.loading.setVisibility(View.GONE);
                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                    binding.swipeRefresh.setRefreshing(false);
                    filterProfileId = null;
                } catch (Exception e) {
                    // A parse failure skips the updates above, so hasMore stays false and
                    // filterProfileId keeps its value.
                    mg.w_2.p().b(e);
                }
            }
        });
    }

    /**
     * Prefixes path with the app_url string; the success callback wraps listener, and the error
     * listener gets the same path, params and listener.
     */
    public final void sendRequest(
            @NonNull String path,
            @NonNull HashMap<String, String> params,
            @NonNull JsonResponseListener listener
    ) {
        ApiRequest request = new ApiRequest(
                getString(R.string.app_url) + path,
                params,
                new ResponseCallback(1, this, listener),
                new UsersErrorListener(path, this, params, listener, 0)
        );
        request.y = "BlockedUsersActivity";
        request.w = new TimeoutRetryPolicy(30_000);
        ((h4.o_2) requestQueue.getValue()).a(request);
    }

    /**
     * Passes the queue the same tag string that sendRequest sets on each request, before
     * super.onDestroy() runs.
     */
    @Override
    public final void onDestroy() {
        ((h4.o_2) requestQueue.getValue()).b("BlockedUsersActivity");
        super.onDestroy();
    }

}
