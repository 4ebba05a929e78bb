/*
 * onCreateView resets the list state and loads page 1. Each loadPage posts the next page number
 * and appends the reply's rows to rows. The page size then decides whether reaching the end may
 * load another page. The scroll listener, the reply listener and RowAdapter share rows, page and
 * hasMore, and onDestroyView cancels this fragment's requests by its own tag.
 */
package com.app.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.network.ProfileRequest;
import com.app.network.RequestManager;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ResultUtils;

/**
 * One tab page of the other version's likes and messages screens: posts the page's "url_acao"
 * (with "admin" when set) for the host's session and lists the reply's "itens", 20 a page, the next
 * page loading at the end of the list. A row opens the chat (rows with "por") or the profile.
 */
public class TabPageFragment extends Fragment {
    /**
     * The tag carries this instance's hashCode, so cancelRequests here leaves other tab pages'
     * requests alone.
     */
    public final String requestTag = "TabPageFragment" + hashCode();
    public final List<JSONObject> rows = new ArrayList<>();
    public int page = 0;
    public boolean hasMore = true;
    public RecyclerView list;
    public TextView empty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
        list = view.findViewById(R.id.rv_itens);
        empty = view.findViewById(R.id.tv_vazio);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new RowAdapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returning false means the list is at its bottom; hasMore
                // keeps the many following scroll events from starting repeat loads.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // The fragment can outlive its view on the back stack, so rows and page are reset here.
        // Otherwise a recreated view would append page 1 again after the old rows.
        rows.clear();
        page = 0;
        loadPage();
        return view;
    }

    public void loadPage() {
        // Cleared before the request, so scrolling during it starts no second load. A failed
        // request or an "error" reply never reaches the listener, so hasMore then stays false for
        // this view.
        hasMore = false;
        page++;
        // The host must be a LoginActivity, or this cast throws ClassCastException.
        LoginActivity host = (LoginActivity) requireContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("meuid", host.userId);
        params.put("token", host.token);
        params.put("pag", String.valueOf(page));
        if (requireArguments().getBoolean("admin", false)) {
            params.put("admin", "1");
        }
        RequestManager.getInstance(host).addRequest(new ProfileRequest(host, requireArguments().getString("url_acao"), params, response -> {
            JSONArray items = response.optJSONArray("itens");
            // A reply without "itens" counts as zero rows.
            int count = items == null ? 0 : items.length();
            for (int i = 0; i < count; i++) {
                rows.add(items.optJSONObject(i));
            }
            list.getAdapter().notifyDataSetChanged();
            // The empty text shows only when no page so far has returned rows.
            empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            // Example: a page of 20 rows sets hasMore, and the next scroll to the bottom loads the
            // next page; a page of 19 or fewer ends paging.
            hasMore = count > 19;
        }), requestTag);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a late reply from touching list and empty after the view is gone.
        RequestManager.getInstance(requireContext()).cancelRequests(requestTag);
        super.onDestroyView();
    }

    public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject row = rows.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(row.optString("nm"));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(row.optString("txt", row.optString("u_local")));
            holder.itemView.setOnClickListener(v -> open(v.getContext(), row));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    public static void open(Context context, JSONObject row) {
        // A row with "por" opens the chat with that value as the contact. Otherwise the profile id
        // comes from "id", falling back to "uid".
        if (row.has("por")) {
            ResultUtils.openChat(context, row.optString("por"), row.optString("nm"), row.optString("ft"));
        } else {
            ResultUtils.openProfile(context, row.optString("id", row.optString("uid")), row.optString("nm"), row.optString("ft"));
        }
    }
}
