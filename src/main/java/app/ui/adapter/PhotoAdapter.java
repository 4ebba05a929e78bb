/*
 * Adapter that shows one image per SelectItem. onCreateViewHolder inflates a layout whose root is
 * itself the ImageView, and onBindViewHolder loads the item's url into that view and attaches a
 * click handler.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirovan.R;

import java.util.List;

import app.ui.callbacks.TenorResponseHandler;
import databinding.ItemBinding;
import kotlin.jvm.internal.Intrinsics;
import app.model.SelectItem;

/**
 * Shows SelectItem images loaded as animated GIFs. A tap hands the item to ClickDispatcher.
 */
public final class PhotoAdapter extends RecyclerView.Adapter {

   public final List items;
   /**
    * The callback passed in as a TenorResponseHandler, held under the Function1 type.
    */
   public final Function1 listener;

   public PhotoAdapter(List arrayItems, TenorResponseHandler listener) {
      Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
      this.items = arrayItems;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PhotoHolder videoHolder = (PhotoHolder)holder;
      SelectItem item = (SelectItem)this.items.get(position);
      Context ctx = videoHolder.binding.image.getContext();
      // Disk caching is turned off, so a bind whose GIF is not already in memory fetches it again
      // from its url.
      RequestBuilder request = Glide.with(ctx).asGif().load(item.url).diskCacheStrategy(DiskCacheStrategy.NONE);
      request.into(videoHolder.binding.image);
      // The dispatcher receives code 14, this adapter and the bound item.
      videoHolder.binding.image.setOnClickListener((View.OnClickListener)(new ClickDispatcher(14, this, item)));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false);
      if (view == null) {
         throw new NullPointerException("rootView");
      }
      // The layout's root is the ImageView itself, so it fills both the root slot and the image
      // slot of ItemBinding.
      ImageView image = (ImageView)view;
      return new PhotoHolder(new ItemBinding(image, image));
   }
}
