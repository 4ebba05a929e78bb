/*
 * Each count, view-type, creation and binding method branches on viewType, so one instance never
 * mixes its two layouts. In mode 0 the rows are text labels, and a click goes through
 * ActionClickListener action 0, which passes the absolute adapter position and the option's value
 * to the Function2. In mode 1 the rows show a participant's photo, name, text and admin footer,
 * and clicks go through a ClickDispatcher with code 8.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.List;

import app.model.OptionItem;
import app.model.ParticipantsItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Works in two modes fixed by the constructor. Mode 0 lists OptionItems with a Function2; mode 1
 * lists ParticipantsItems with a Function1. The two constructors take limit and items in
 * different orders.
 */
public final class ItemTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for the option list and 1 for the participant list; only the constructors set it.
     */
    public final int viewType;
    /**
     * In mode 0, the one position that reports a different view type; in mode 1, the maximum
     * number of description lines.
     */
    public final int limit;
    public final List items;
    public final kotlin.Function onItemClick;

    public ItemTypeAdapter(int limit, ArrayList items, Function2 onItemClick) {
        super();
        this.viewType = 0;
        this.limit = limit;
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        // Both modes report the full list size; limit does not shorten the count.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 0:
                // Only the row at exactly position limit reports type 1. For example, limit 3
                // makes row 3 type 1 and every other row type 0, while a negative limit or one
                // past the end marks no row.
                return this.limit == position ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                OptionItem data = (OptionItem) this.items.get(position);
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                String label = data.text;
                TextView textView = textViewHolder.label;
                textView.setText(label);
                // A fresh listener on each bind captures the recycled holder, so the position is
                // read at click time rather than at bind time.
                textView.setOnClickListener(new ActionClickListener(this, holder, data, 0));
                break;
            default:
                MediaItemViewHolder participantViewHolder = (MediaItemViewHolder) holder;
                ParticipantsItem data2 = (ParticipantsItem) this.items.get(position);
                String photo = data2.photo;
                ImageView imageView = participantViewHolder.image;
                ((RequestBuilder) Glide.with(imageView).load(photo).circleCrop()).into(imageView);
                participantViewHolder.title.setText(data2.name);
                String text = data2.text;
                // Text equal to the literal string "null" hides the description (8 is View.GONE);
                // any other text, including an empty string, is shown.
                boolean isBlank = Intrinsics.areEqual(text, "null");
                TextView textView2 = participantViewHolder.description;
                if (!isBlank) {
                    textView2.setText(text);
                    textView2.setVisibility(0);
                } else {
                    textView2.setVisibility(8);
                }
                textView2.setMaxLines(this.limit);
                // The footer is shown only for items flagged isVisibleAdmin.
                participantViewHolder.footer.setVisibility(data2.isVisibleAdmin ? 0 : 8);
                ClickDispatcher listener = new ClickDispatcher(8, this, data2);
                participantViewHolder.itemView.setOnClickListener(listener);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.petit_layout_textviewrobotolight, viewGroup, false);
                return new TextViewHolder(inflate);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                View inflate2 = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_participant, viewGroup, false);
                return new MediaItemViewHolder(inflate2);
        }
    }

    public ItemTypeAdapter(ArrayList items, int limit, Function1 onItemClick) {
        super();
        this.viewType = 1;
        this.items = items;
        this.limit = limit;
        this.onItemClick = onItemClick;
    }
}
