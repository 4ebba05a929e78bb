/*
 * Lists report entries, one row per ActionItem in items. Each row shows both of the item's images,
 * loaded circle-cropped by Glide, a description built from the item's name, and the item's text as
 * the title. Taps on the photo and on the whole row go to listener objects built with this adapter
 * and the item.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.model.ActionItem;
import app.ui.callbacks.DenouncesResponseHandler;

public final class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Function1 listener;

    public ReportAdapter(List arrayItems, DenouncesResponseHandler listener) {
        super();
        this.items = arrayItems;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Returns one row per element, so an empty list shows nothing.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder reportHolder = (ReportViewHolder) holder;
        // The cast assumes each element of items is an ActionItem. Each bind starts new Glide
        // loads into both views, which replace any earlier request on them.
        ActionItem item = (ActionItem) this.items.get(position);
        ImageView photo = reportHolder.photo;
        String photoUrl = item.photoUrl;
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(photo).load(photoUrl).circleCrop()).into(photo);
        ImageView thumbnail = reportHolder.thumbnail;
        String thumbnailUrl = item.photoUrl2;
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(thumbnail).load(thumbnailUrl).circleCrop()).into(thumbnail);
        String str = item.name;
        // A null name still produces a string, "Denunciou null", because string concatenation
        // writes null literally.
        String description = "Denunciou " + str;
        reportHolder.description.setText(description);
        String title = item.text;
        reportHolder.title.setText(title);
        // Both listeners are created on each bind, so they always carry the item the row currently
        // shows.
        photo.setOnClickListener(new ActionClickListener(this, reportHolder, item, 1));
        ClickDispatcher clickListener = new ClickDispatcher(3, this, item);
        reportHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, inflated unattached, because getItemViewType is not
        // overridden.
        return new ReportViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(2131492959, viewGroup, false));
    }
}
