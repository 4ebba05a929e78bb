/*
 * RecyclerView adapter over MessagesItem rows in which each item's type chooses both the holder
 * built and the binding applied. Type 0 becomes a nested horizontal RecyclerView showing
 * horizontalItems through a FeedAdapter, type 2 a single text line, and every other type a
 * TenorBinding row. At bind time, types -3, -2, -1 and 1 fill that row normally, while -10 fills
 * it with a blurred name and photo. Row clicks go through ItemClickListener with false; long
 * clicks on the normal rows go through ItemLongClickListener with true.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function2;
import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.RequestBuilder;
import app.R;
import app.blur.BlurTransformation;
import app.model.MessagesItem;
import binding.TenorBinding;
import kotlin.jvm.internal.Intrinsics;
import billing.ProductDetailsParamsBuilder;
import text.TextBinding;

public final class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    /**
     * Shared by every type 0 row; each bind hands the same list to a new FeedAdapter.
     */
    public final List horizontalItems;
    public final Function2 onItemAction;

    public MixedItemAdapter(List arrayItems, List horizontalItems, Function2 onButtonClick) {
        Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
        Intrinsics.checkNotNullParameter(horizontalItems, "horizontalItems");
        this.items = arrayItems;
        this.horizontalItems = horizontalItems;
        this.onItemAction = onButtonClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((MessagesItem) this.items.get(position)).type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 0 inflates constraint_items, whose root is itself the RecyclerView, so the same
        // view is passed twice to the binding.
        if (viewType == 0) {
            inflate = from.inflate(R.layout.constraint_items, viewGroup, false);
            if (inflate == null) {
                throw new NullPointerException("rootView");
            }
            return new RecyclerItemHolder(new ProductDetailsParamsBuilder(
                    5, (RecyclerView)inflate,(RecyclerView)inflate));
        }
        // Any type other than 0 or 2, including -10, -3, -2, -1 and 1, gets a RowItemHolder, which
        // the row branches of onBindViewHolder rely on when they cast.
        if (viewType != 2) {
            return new RowItemHolder(TenorBinding.inflate(from, viewGroup));
        }
        inflate = from.inflate(R.layout.text_items, viewGroup, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The text_items root is the TextView itself, passed as both root and text.
        return new TextItemHolder(new TextBinding((TextView)inflate, (TextView) inflate));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessagesItem item = (MessagesItem) this.items.get(position);
        int viewType = getItemViewType(position);
        if (viewType != -10) {
            // A type outside -10, -3, -2, -1, 0, 1 and 2 gets a row holder but matches no branch
            // here.
            if (viewType == -3 || viewType == -2 || viewType == -1 || viewType == 1) {
                TenorBinding binding = ((RowItemHolder) viewHolder).binding;
                ((TextView) binding.title).setText(item.name);
                ((TextView) binding.title).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0);
                ((TextView) binding.description).setText(item.text);

                // Type 1 shows only the indicator view, while the negative types show the alert
                // text itself; either is hidden (8, View.GONE) when alert equals "0". Example:
                // alert "3" on type -2 shows a visible subtitle reading 3, while on type 1 it
                // shows the indicator and hides the subtitle.
                if (viewType == 1) {
                    ((View) binding.indicator).setVisibility(Intrinsics.areEqual(item.alert, "0") ? 8 : 0);
                    ((TextView) binding.subtitle).setVisibility(8);
                } else {
                    ((View) binding.indicator).setVisibility(8);
                    ((TextView) binding.subtitle).setText(item.alert);
                    ((TextView) binding.subtitle).setVisibility(Intrinsics.areEqual(item.alert, "0") ? 8 : 0);
                }

                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with((ImageView) binding.thumbnail).load(item.photo).circleCrop()).into((ImageView) binding.thumbnail);

                ((ConstraintLayout) binding.root).setOnClickListener(new ItemClickListener(this, item, 0));
                ((ConstraintLayout) binding.root).setOnLongClickListener(new ItemLongClickListener(this, item, 1));
            } else if (viewType == 0) {
                // A LinearLayoutManager with orientation 0 (horizontal) and no reversal lays the
                // nested items out side by side; a new adapter is attached on each bind.
                ProductDetailsParamsBuilder binding2 = ((RecyclerItemHolder) viewHolder).binding;
                                ((RecyclerView) binding2.contentView).setLayoutManager(new LinearLayoutManager(binding2.contentView.getContext(), 0, false));
                ((RecyclerView) binding2.contentView).setAdapter(new FeedAdapter(this.horizontalItems, new AdsInitializer(0, this, item)));
            } else if (viewType == 2) {
                ((TextItemHolder) viewHolder).binding.text.setText(item.name);
            }
        } else {
            // Title and thumbnail are shown blurred
            TenorBinding binding3 = ((RowItemHolder) viewHolder).binding;
            ((TextView) binding3.title).setText(item.name);
            ((TextView) binding3.title).getPaint().setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
            ((TextView) binding3.description).setText(item.text);

            // The title's paint gets a BlurMaskFilter of radius 10, while the photo is
            // center-cropped, blurred by BlurTransformation and then cut to a circle, in the
            // listed order.
            ImageView view = (ImageView) binding3.thumbnail;
            RequestBuilder request = com.bumptech.glide.Glide.with(view).load(item.photo);
            RequestBuilder blurredRequest = (RequestBuilder) request.transform(new CenterCrop(), new BlurTransformation(view.getContext()), new com.bumptech.glide.load.resource.bitmap.CircleCrop());

            blurredRequest.into(view);
            ((ConstraintLayout) binding3.root).setOnClickListener(new ItemClickListener(this, item, 1));
        }
    }
}
