/*
 * Each position's object decides its row. getItemViewType maps a NativeAd to AD, and a PersonItem
 * to VIP_ROW or PERSON by fullWidth. onCreateViewHolder builds the matching view in code with
 * framework IDs, and onBindViewHolder finds those IDs again to fill it. A tap on a person tile
 * opens the profile through ResultUtils; faces in the VIP row go through openThumb, which looks
 * the row up again by position. The list is held by reference, so changes to it need a notify call
 * on the adapter.
 */
package com.app.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import app.util.ResultUtils;

/**
 * The people-nearby grid (kind 1): person tiles (photo, "name, age", city; a tap opens the
 * profile), the full-width VIP row of UserThumbItems (own entry opens the premium offer, "see all"
 * is not a screen here) and native ad rows (headline and body).
 */
public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and handed back to onCreateViewHolder.
     */
    public static final int PERSON = 0;
    public static final int VIP_ROW = 1;
    public static final int AD = 2;

    public final Context context;
    public final List<Object> items;
    public final int kind;
    public final Object header;
    public final Object footer;
    public final Fragment fragment;
    public final String requestTag;

    public ItemsAdapter(Context context, List<Object> items, int kind, Object header, Object footer, Fragment fragment, String requestTag) {
        this.context = context;
        this.items = items;
        this.kind = kind;
        this.header = header;
        this.footer = footer;
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is neither a NativeAd nor a PersonItem makes this cast throw
        // ClassCastException.
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            return AD;
        }
        return ((PersonItem) item).fullWidth ? VIP_ROW : PERSON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIP_ROW) {
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            LinearLayout row = new LinearLayout(context);
            // The framework ID lets onBindViewHolder find the inner row again after the holder is
            // recycled.
            row.setId(android.R.id.list);
            scroll.addView(row);
            view = scroll;
        } else {
            LinearLayout tile = new LinearLayout(context);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            // Ad tiles share the vertical layout but have no photo, only the two texts.
            if (viewType == PERSON) {
                ImageView photo = new ImageView(context);
                photo.setId(android.R.id.icon);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The photo fills the tile's width at a fixed 300 pixels high, center-cropped.
                tile.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            }
            TextView title = new TextView(context);
            title.setId(android.R.id.text1);
            tile.addView(title);
            TextView text = new TextView(context);
            text.setId(android.R.id.text2);
            tile.addView(text);
            view = tile;
        }
        // Every row spans the full list width, and its height follows the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        // Ad rows take only the ad's headline into text1 and its body into text2.
        if (item instanceof NativeAd) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(((NativeAd) item).getHeadline());
            ((TextView) view.findViewById(android.R.id.text2)).setText(((NativeAd) item).getBody());
            return;
        }
        PersonItem person = (PersonItem) item;
        if (person.fullWidth) {
            LinearLayout row = view.findViewById(android.R.id.list);
            // A recycled VIP row still holds the faces of its last binding, so they are removed
            // first or faces would pile up.
            row.removeAllViews();
            for (Object thumb : person.thumbs) {
                UserThumbItem user = (UserThumbItem) thumb;
                TextView face = new TextView(context);
                face.setText(user.name);
                face.setPadding(16, 16, 16, 16);
                // The lambda captures the bound position; openThumb reads the row at that position
                // again on tap.
                face.setOnClickListener(v -> openThumb(user, position));
                row.addView(face);
            }
            return;
        }
        Glide.with(context).load(person.photo).into((ImageView) view.findViewById(android.R.id.icon));
        TextView title = view.findViewById(android.R.id.text1);
        title.setText(person.title);
        // verifiedIcon is a drawable resource placed after the title text; 0 places no drawable.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, person.verifiedIcon, 0);
        ((TextView) view.findViewById(android.R.id.text2)).setText(person.location);
        view.setOnClickListener(v -> ResultUtils.openProfile(context, person.id, person.name, person.photo));
    }

    /** The first thumb of the row is the user's own (add me: premium offer); id null is "see all". */
    public void openThumb(UserThumbItem user, int position) {
        // Example: for thumbs [own entry, a user with id "42", the see-all entry], tapping the
        // first opens the premium offer and the second opens profile 42. The see-all entry, whose
        // id is null, opens nothing.
        PersonItem row = (PersonItem) items.get(position);
        // This is a reference comparison, so only the very object at index 0 counts as the user's
        // own entry.
        if (user == row.thumbs.get(0)) {
            ResultUtils.show(context, 0);
        } else if (user.id != null) {
            ResultUtils.openProfile(context, user.id, user.name, user.photo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
