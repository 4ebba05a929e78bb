/*
 * Shows a list of participants, one MediaItemViewHolder per row. Each photo is loaded
 * circle-cropped with Glide, the name and text fill the title and description, and row clicks go
 * to a ClickDispatcher with code 2. The constructor stores the caller's list itself, so a caller
 * that changes the list must notify the adapter.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mirovan.R;

import java.util.List;

import app.model.ParticipantsItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Function1 onItemClick;

    public ItemListAdapter2(List arrayItems, Function1 onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
        this.items = arrayItems;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParticipantsItem data = (ParticipantsItem) this.items.get(position);
        MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) holder;
        String photo = data.photo;
        ImageView imageView = mediaItemViewHolder.image;
        ((RequestBuilder) Glide.with(imageView).load(photo).circleCrop()).into(imageView);
        mediaItemViewHolder.title.setText(data.name);
        String text = data.text;
        TextView textView = mediaItemViewHolder.description;
        textView.setText(text);
        // Descriptions are capped at three lines, and the footer is always hidden in this list (8
        // is View.GONE).
        textView.setMaxLines(3);
        mediaItemViewHolder.footer.setVisibility(8);
        // A new dispatcher is built on every bind, so a recycled row's click always carries the
        // item currently bound to it.
        ClickDispatcher listener = new ClickDispatcher(2, this, data);
        mediaItemViewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_participant, viewGroup, false);
        return new MediaItemViewHolder(inflate);
    }
}
