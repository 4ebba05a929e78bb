/*
 * Shows a list of nearby people, job cards and native ads in a RecyclerView, choosing one of
 * several layouts per item from the item's own type value. ListAdapter diffs each submitted list
 * with the callback passed to its constructor. getItemViewType feeds that type into
 * onCreateViewHolder, which picks the holder. onBindViewHolder then fills whichever holder it
 * receives from the item at that position. All click handling goes through the single listener
 * given at construction, which receives the tapped item.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.blur.BlurTransformation
import app.model.PeopleNearbyItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mirovan.R
import com.mirovan.databinding.AdUnifiedLayoutBinding
import com.mirovan.databinding.ConstraintPeopleNearbyItemBinding
import com.mirovan.databinding.EmptyListItemBinding
import com.mirovan.databinding.JobItemBinding
import com.mirovan.databinding.ListItemPeopleNearbyBinding
import com.mirovan.databinding.ListItemPeopleNearbyCardBinding

/**
 * listener is shared by every clickable view in every holder and always receives the item bound at
 * that position.
 */
class PeopleNearbyAdapter(@JvmField val listener: (PeopleNearbyItem) -> Unit) :
    ListAdapter<PeopleNearbyItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PeopleNearbyItem>() {
        /**
         * Identity uses uniqueId, so an item whose fields change but keeps its id is redrawn in
         * place rather than removed and reinserted; contents are compared with ==.
         */
        override fun areItemsTheSame(oldItem: PeopleNearbyItem, newItem: PeopleNearbyItem) = oldItem.uniqueId == newItem.uniqueId
        override fun areContentsTheSame(oldItem: PeopleNearbyItem, newItem: PeopleNearbyItem) = oldItem == newItem
    }) {

    // The returned type is passed straight to onCreateViewHolder, so the item's type field alone
    // decides which layout it gets.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {


            // These six type values all share one layout; they differ on screen only through the
            // fields bound later, such as typeText and bgType.
            1, 0, 2, 3, 15, 4       -> {
                LayoutHolder(ListItemPeopleNearbyBinding.inflate(inflater, viewGroup, false))
            }
            5            -> CardHolder(ListItemPeopleNearbyCardBinding.inflate(inflater, viewGroup, false))
            8            -> ConstraintCardHolder(ConstraintPeopleNearbyItemBinding.inflate(inflater, viewGroup, false))
            // Any type not listed here falls to the empty holder, which onBindViewHolder leaves
            // unbound because no branch matches it.
            99               -> CardHolder2(JobItemBinding.inflate(inflater, viewGroup, false))
            98            -> {
                NativeAdViewHolder(AdUnifiedLayoutBinding.inflate(inflater, viewGroup, false))
            }
            else             -> EmptyItemHolder(EmptyListItemBinding.inflate(inflater, viewGroup, false).root)
        }
    }

    // Dispatch is by holder class, not by view type, so the six shared types all take the first
    // branch.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LayoutHolder) {
            val item: PeopleNearbyItem = getItem(position)
            holder.binding.apply {
                item.typeText.let {
                    typeView.text = it
                    typeView.setBackgroundResource(item.bgType)
                    // The text and background are set even when the text is empty, and only
                    // visibility hides the badge.
                    typeView.isVisible = it.isNotEmpty()
                }
                item.city.let {
                    cityView.text = it
                    cityView.isVisible = it.isNullOrEmpty() != true
                    cityView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        item.iconDescription, 0, 0, 0
                    )
                }
                // The radius is read in pixels on each bind. CenterCrop runs before RoundedCorners
                // so the corners are cut on the already cropped image.
                val dimens =
                    photoView.context.resources.getDimensionPixelSize(R.dimen.radius_normal)
                Glide.with(photoView).load(item.photo)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(), RoundedCorners(dimens)
                        )
                    ).into(photoView)
                photoView.setOnClickListener {
                    listener(item)
                }
                item.photos.let {
                    photosView.text = it
                    // The count view is hidden only when the string is exactly "0"; any other
                    // value, including empty, stays visible.
                    photosView.isVisible = it != "0"
                }
                item.title.let {
                    titleView.text = it
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, item.verified, 0
                    )
                }
            }
        } else if (holder is CardHolder2) {
            val item: PeopleNearbyItem = getItem(position)
            holder.binding.apply {
                // Unlike the other photo branches, no transform is applied here, so the image is
                // loaded as Glide delivers it.
                Glide.with(fifth).load(item.photo)
                    .into(fifth)
                fifth.setOnClickListener {
                    listener(item)
                }
                second.text = item.title
                third.text = item.city
                fourth.let {
                    it.text = item.photos
                    it.setOnClickListener {
                        listener(item)
                    }
                }
            }
        } else if (holder is CardHolder) {
            val item: PeopleNearbyItem = getItem(position)
            holder.binding.photo.apply {
                // The photo is cropped first and then blurred, so the blur covers only the visible
                // area.
                Glide.with(this).load(item.photo)
                    .apply(
                        RequestOptions()
                            .transform(CenterCrop(), BlurTransformation(context, 25, 5))
                    )
                    .into(this)
                setOnClickListener {
                    listener(item)
                }
            }

        } else if (holder is ConstraintCardHolder) {
            val item: PeopleNearbyItem = getItem(position)
            holder.binding.apply {
                Glide.with(second).load(item.photo).circleCrop().into(second)
                third.text = item.name
                fifth.text = item.city
                fourth.apply {
                    text = item.photos
                    // The drawable is set only when verified is non-null; a null value leaves the
                    // view's existing drawables untouched.
                    item.verified?.let {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                    }
                }
                root.setOnClickListener {
                    listener(item)
                }
            }
        } else if (holder is NativeAdViewHolder) {
            val item: PeopleNearbyItem = getItem(position)
            // When the item carries no nativeAd, nothing in this holder is bound.
            item.nativeAd?.let { ad ->
                // Set native ad in the ad view.
                holder.binding.adView.apply {
                    (iconView as ImageView).apply {
                        val icon = ad.icon
                        // The icon card and the icon view are shown or hidden together, so a
                        // missing icon leaves no empty frame.
                        holder.binding.iconCard.isVisible = icon != null
                        this.isVisible = icon != null
                        if (icon != null) {
                            setImageDrawable(ad.icon?.drawable)
                        }
                    }
                    (headlineView as TextView).let {
                        // A null asset gives empty text and a hidden view; headline, body,
                        // advertiser and call to action each follow this same rule.
                        it.text = ad.headline ?: ""
                        it.isVisible = ad.headline != null
                    }
                    (bodyView as TextView).let {
                        it.text = ad.body ?: ""
                        it.isVisible = ad.body != null
                    }
                    (advertiserView as TextView).let {
                        it.text = ad.advertiser ?: ""
                        it.isVisible = ad.advertiser != null
                    }
                    (callToActionView as TextView).let {
                        it.text = ad.callToAction ?: ""
                        it.isVisible = ad.callToAction != null
                    }
                    // setNativeAd is called only after every asset view has been filled, so the ad
                    // is attached to a fully populated view.
                    setNativeAd(ad)
                }
            }
        }

    }

    // Takes a nullable ArrayList and hands it on unchanged to ListAdapter, which diffs it against
    // the current list using the callback above.
    fun submitList(submittedList: ArrayList<PeopleNearbyItem>?) {
        super.submitList(submittedList)
    }


}
