/*
 * Binds each ProfileMenuItem to a framework two-line row. On a tap, open turns the item's clickId
 * into an Intent and starts it from the adapter's context. Rows keep no state of their own; the
 * item captured at bind time decides what opens.
 */
package com.app.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.VideoPointsActivity;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.EmailLoginActivity;
import com.mirovan.ui.activity.GroupsActivity;
import com.mirovan.ui.activity.TopOnlineActivity;

import java.util.List;

/**
 * The profile menu's rows (ProfileMenuItem): icon and title, the server's value beneath. A tap
 * opens by clickId: 0 the store page (update), 1 e-mail login with the row's e-mail and password,
 * 2 chat rooms, 3 groups, 4 free points, 6 profile check, 7 administration; 5 (weekly popular)
 * has no screen in this build.
 */
public class ProfileMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<Object> items;

    public ProfileMenuAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that onBindViewHolder fills.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProfileMenuItem item = (ProfileMenuItem) items.get(position);
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        // title is a string resource ID, which setText resolves. icon is a drawable resource drawn
        // at the row's start; 0 leaves the start empty.
        title.setText(item.title);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.value);
        // The item itself is captured, not its position, so a tap opens what this holder was last
        // bound to.
        holder.itemView.setOnClickListener(v -> open(item));
    }

    public void open(ProfileMenuItem item) {
        Intent intent;
        switch (item.clickId) {
            case 0:
                // The app's own package name is appended, so the store app opens this app's page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                break;
            case 1:
                // Intent.putExtras copies the entries of the row's Bundle into the Intent's
                // extras.
                intent = new Intent(context, EmailLoginActivity.class).putExtras(item.args);
                break;
            case 2:
                intent = new Intent(context, TopOnlineActivity.class);
                break;
            case 3:
                intent = new Intent(context, GroupsActivity.class);
                break;
            case 4:
                intent = new Intent(context, VideoPointsActivity.class);
                break;
            case 6:
                intent = new Intent(context, CheckProfileActivity.class);
                break;
            case 7:
                intent = new Intent(context, AdministrationActivity.class);
                break;
            // Any other clickId, 5 included, returns before startActivity, so the tap does
            // nothing.
            default:
                return;
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
