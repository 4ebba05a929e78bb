/*
 * One RecyclerView adapter that serves eight row kinds; the viewType field, set once by a
 * constructor, decides for every row which holder onCreateViewHolder builds and how
 * onBindViewHolder fills it. Code 0 shows ExtractItem detail rows, 1 PresenceItem icon rows, 2
 * PlanFree progress cards, 3 ReceiversItem avatars and 4 SlideItem icon rows. Codes 5 and 6 show
 * image URLs (5 with rounded corners), and any other code shows circular image URLs. Each bind
 * casts its list entry to the type the code expects, so the list contents must match the chosen
 * code. All images are loaded with Glide.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.List;

import billing.ProductDetailsParamsBuilder;
import databinding.ItemBinding;
import databinding.RowBinding;
import app.card.ChatDialogBinding;
import holder.CircleIconHolder;
import holder.RowHolder;
import kotlin.jvm.internal.Intrinsics;
import app.model.ExtractItem;
import app.model.PlanFree;
import app.model.PresenceItem;
import app.model.ReceiversItem;
import app.model.SlideItem;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
   /**
    * Backing list, stored by reference. Its element type depends on viewType; for example, codes 5
    * and 6 and the default code hold String URLs.
    */
   public final List items;
   /**
    * Layout code for the whole adapter. Unlike a per-position view type, it is the same for every
    * row and does not change after construction.
    */
   public final int viewType;

   /**
    * Stores the list without a null check, unlike the other two constructors.
    */
   public MultiTypeAdapter(int type, List arrayItems) {
      this.viewType = type;
      this.items = arrayItems;
   }

   @Override
   public int getItemCount() {
      switch (this.viewType) {
         case 0:
            return this.items.size();
         case 1:
            return this.items.size();
         case 2:
            return this.items.size();
         case 3:
            return this.items.size();
         case 4:
            return this.items.size();
         case 5:
            return this.items.size();
         case 6:
            return this.items.size();
         default:
            return this.items.size();
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (this.viewType) {
         case 0:
            DetailHolder2 viewHolder3 = (DetailHolder2)holder;
            ExtractItem item4 = (ExtractItem)this.items.get(position);
            viewHolder3.title.setText(item4.title);
            // Typeface style 1 is bold and 0 is normal, so the one flag gives all three texts the
            // same weight.
            byte bold;
            if (item4.bold) {
               bold = 1;
            } else {
               bold = 0;
            }

            viewHolder3.title.setTypeface((Typeface)null, bold);
            viewHolder3.subtitle.setText(item4.subtitle);
            viewHolder3.subtitle.setTypeface((Typeface)null, bold);
            viewHolder3.value.setText(item4.value);
            // Color.parseColor throws IllegalArgumentException for a colorHex string it cannot
            // parse.
            viewHolder3.value.setTextColor(Color.parseColor(item4.colorHex));
            viewHolder3.value.setTypeface((Typeface)null, bold);
            // A new listener with action 0 is created on every bind.
            viewHolder3.itemView.setOnClickListener((View.OnClickListener)(new ActivityClickListener(0)));
            break;
         case 1:
            PresenceItem presence = (PresenceItem)this.items.get(position);
            IconItemHolder iconHolder = (IconItemHolder)holder;
            // Glide is bound to the icon view, so a load started for this view replaces the
            // request a recycled holder made earlier.
            Glide.with(iconHolder.icon).load(presence.url).into(iconHolder.icon);
            iconHolder.label.setText(presence.price);
            iconHolder.container.setBackgroundResource(presence.iconRes);
            // The dispatcher receives code 5, this adapter and the bound item.
            iconHolder.container.setOnClickListener((View.OnClickListener)(new ClickDispatcher(5, this, presence)));
            break;
         case 2:
            PlanFree item = (PlanFree)this.items.get(position);
            // Both the bar and the text come from percentage; a value of 40 calls setProgress(40)
            // and shows the text "40%".
            MaterialCardHolder materialHolder = (MaterialCardHolder)holder;
            ((TextView)materialHolder.binding.title).setText(item.title);
            ((ProgressBar)materialHolder.binding.progress).setProgress(item.percentage);
            ((TextView)materialHolder.binding.percent).setText(item.percentage + "%");
            break;
         case 3:
            ReceiversItem item3 = (ReceiversItem)this.items.get(position);
            AvatarViewHolder avatarHolder = (AvatarViewHolder)holder;
            // circleCrop makes the loaded photo round before it is placed in the avatar view.
            RequestBuilder avatarRequest = Glide.with(avatarHolder.avatar).load(item3.photo);
            ((RequestBuilder)avatarRequest.circleCrop()).into(avatarHolder.avatar);
            // 0 is View.VISIBLE and 8 is View.GONE. The cover shows only when isVisibleClose is
            // true, and otherwise takes up no space.
            byte coverVisibility;
            if (item3.isVisibleClose) {
               coverVisibility = 0;
            } else {
               coverVisibility = 8;
            }

            avatarHolder.cover.setVisibility(coverVisibility);
            avatarHolder.container.setBackgroundResource(item3.background);
            // The dispatcher receives code 11, this adapter and the bound item.
            avatarHolder.itemView.setOnClickListener((View.OnClickListener)(new ClickDispatcher(11, this, item3)));
            break;
         case 4:
            SlideItem slideItem = (SlideItem)this.items.get(position);
            RowHolder rowHolder = (RowHolder)holder;
            // Fills the icon, title and subtitle views that onCreateViewHolder case 4 placed in
            // the RowBinding.
            rowHolder.binding.icon.setImageResource(slideItem.iconRes);
            rowHolder.binding.title.setText(slideItem.title);
            rowHolder.binding.subtitle.setText(slideItem.subtitle);
            break;
         case 5:
            PhotoHolder bannerHolder = (PhotoHolder)holder;
            ImageView bannerImage = bannerHolder.binding.image;
            String url = (String)this.items.get(position);
            // The corner radius is read in pixels from a dimension resource, so it scales with
            // screen density.
            int radius = bannerImage.getContext().getResources().getDimensionPixelSize(R.dimen.radius_12dp);
            // The image is center-cropped first, and the RoundedCorners transform then rounds the
            // cropped bitmap. This keeps the rounded corners on the visible edge of the image.
            RequestBuilder bannerRequest = Glide.with(bannerImage).load(url);
            ((RequestBuilder)bannerRequest.centerCrop()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))).into(bannerImage);
            break;
         case 6:
            // Uses the same holder type as code 5, but the URL loads without cropping or rounding.
            ItemBinding photo = ((PhotoHolder)holder).binding;
            Glide.with(photo.image).load((String)this.items.get(position)).into(photo.image);
            break;
         default:
            // Unlike the other branches, this one rejects a null entry with Kotlin's check before
            // the cast.
            Object entry = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(entry, "get(...)");
            String url2 = (String)entry;
            ProductDetailsParamsBuilder circleBinding = ((CircleIconHolder)holder).binding;
            // contentView is the ImageView that onCreateViewHolder passed in when it built this
            // holder.
            ImageView circleImage = (ImageView)circleBinding.contentView;
            Glide.with(circleImage).load(url2).into((ImageView)circleBinding.contentView);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      switch (this.viewType) {
         case 0:
            // Each branch repeats the Kotlin parameter check, which throws if the parent is null.
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            // attachToRoot is false because RecyclerView adds the view itself; the parent is still
            // used to build layout params.
            View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(v4, "inflate(...)");
            return new DetailHolder2(v4);
         case 1:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            View veiw = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coin, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(veiw, "inflate(...)");
            return new IconItemHolder(veiw);
         case 2:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan, viewGroup, false);
            // planMissingId is advanced before each lookup, so at the throw it names the first
            // absent child. For example, if progress_bar exists but plan_title does not, the
            // message carries plan_title's resource name.
            int planMissingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar != null) {
               planMissingId = R.id.plan_title;
               TextView planTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.plan_title);
               if (planTitle != null) {
                  planMissingId = R.id.tv_percent;
                  TextView percentView = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_percent);
                  if (percentView != null) {
                     // Once all three children are found, the root is cast to MaterialCardView and
                     // bundled with them into the binding.
                     return new MaterialCardHolder(new ChatDialogBinding((MaterialCardView)rootView, progressBar, planTitle, percentView));
                  }
               }
            }

            // Reached only when a lookup returned null; getResourceName turns the tracked id into
            // its full name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(planMissingId)));
         case 3:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            View vie = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_avatar_close, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(vie, "inflate(...)");
            return new AvatarViewHolder(vie);
         case 4:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gold, viewGroup, false);
            // The same ordered check for the icon row. The subtitle is checked before the title,
            // so if both are absent the message names subtitle.
            int rowMissingId = R.id.icon;
            ImageView iconView = (ImageView)ViewBindings.findChildViewById(view, R.id.icon);
            if (iconView != null) {
               rowMissingId = R.id.subtitle;
               TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, R.id.subtitle);
               if (subtitleView != null) {
                  rowMissingId = R.id.gold_title;
                  TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.gold_title);
                  if (titleView != null) {
                     // RowBinding takes the root, icon, subtitle and title in that order, and the
                     // root must be a LinearLayout.
                     return new RowHolder(new RowBinding((LinearLayout)view, iconView, subtitleView, titleView));
                  }
               }
            }

            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(rowMissingId)));
         case 5:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            // Codes 5 and 6 share the ItemBinding layout and PhotoHolder; they differ only in how
            // onBindViewHolder loads the image.
            ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            return new PhotoHolder(binding);
         case 6:
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            ItemBinding thumbBinding = ItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            return new PhotoHolder(thumbBinding);
         default:
            // This default branch serves every code above 6 and any negative code.
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_image, viewGroup, false);
            int circleMissingId = R.id.image;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(itemView, R.id.image);
            if (imageView != null) {
               circleMissingId = R.id.progress;
               // The progress indicator must exist but is not kept; only the root and the image go
               // into the binding.
               if ((CircularProgressIndicator)ViewBindings.findChildViewById(itemView, R.id.progress) != null) {
                  return new CircleIconHolder(new ProductDetailsParamsBuilder(6, (ConstraintLayout)itemView, imageView));
               }
            }

            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(circleMissingId)));
      }
   }

   /**
    * Behaves like the first constructor with the arguments swapped, but adds a null check on the
    * list.
    */
   public MultiTypeAdapter(ArrayList arrayItems, int type) {
      this.viewType = type;
      Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
      this.items = arrayItems;
   }

   /**
    * Fixes the code to 2, so the list must hold PlanFree items.
    */
   public MultiTypeAdapter(List arrayItems) {
      this.viewType = 2;
      Intrinsics.checkNotNullParameter(arrayItems, "arrayItems");
      this.items = arrayItems;
   }
}
