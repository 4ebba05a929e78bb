/*
 * Renders a RecyclerView in one of two fixed modes: a group-message feed with many row layouts, or
 * a list of chat items shown as banners. In mode 0, getItemViewType reads each item's type,
 * onCreateViewHolder turns that type into a holder class and layout, and onBindViewHolder fills
 * the views and attaches click objects tagged with integer codes. A partial bind with a payload
 * redraws either the audio controls or the date view, without a full rebind. toggleExpanded flips
 * an item's date flag and requests that partial bind with payload 1. Any exception while binding a
 * mode-0 row is caught and sent to Crashlytics instead of crashing the list.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ChatItem
import app.model.GroupMessagesItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.R
import com.mirovan.ui.activity.ProfileActivity
import listeners.MessageItemListener

/**
 * Serves one of two lists. Mode 0 holds GroupMessagesItem rows with many view types; mode 1 holds
 * ChatItem rows with one layout. Every cast in create and bind keys off mode, so items must
 * always match it.
 */
class FeedAdapter private constructor(
    val mode: Int,
    @JvmField val items: List<Any>,
    @JvmField val listener: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The primary constructor is private, so these two are the only way in. Each one pairs a list
     * type with its mode: GroupMessagesItem with a MessageItemListener gives mode 0, and ChatItem
     * with an AdsInitializer gives mode 1.
     */
    constructor(items: ArrayList<GroupMessagesItem>, listener: MessageItemListener) : this(0, items, listener)
    constructor(items: List<ChatItem>, listener: AdsInitializer) : this(1, items, listener)

    companion object {
        // Opens ProfileActivity for one account. It can be called from any holder or listener,
        // since it needs only a Context. No new-task flag is added, so callers should pass an
        // Activity context.
        @JvmStatic
        fun openProfile(context: Context, accountId: String, accountName: String) {
            context.startActivity(
                Intent(context, ProfileActivity::class.java)
                    .putExtras(Bundle().apply {
                        // The receiving activity reads the account's id and name back under these
                        // two extra keys.
                        putString("id_perfil", accountId)
                        putString("nm_perfil", accountName)
                    })
            )
        }
    }

    /**
     * Both modes count rows straight from items, so a change to the list must be followed by the
     * matching notify call.
     */
    override fun getItemCount() = items.size
    /**
     * In mode 1 the default implementation returns the same type for every row, so one banner
     * layout serves the whole list.
     */
    override fun getItemViewType(position: Int) = if (mode == 0) (items[position] as GroupMessagesItem).type else super.getItemViewType(position)

    /**
     * The view types are the item type codes themselves. A mode-1 call ignores viewType and always
     * inflates the banner layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mode == 0) {
            // Types come in groups of three that share a holder class and differ only in layout.
            // For example, 47, 48 and 49 all build a LinearItemHolder, from item_feed_linear,
            // item_feed_linear_square and a numeric layout id. Title types ending in 1 get the
            // plain title layout and those ending in 2 get the square one. An unlisted type,
            // including -1, falls to else and gets a MediaItemHolder. The bind code's cast for -1
            // relies on that.
            val view = when (viewType) {
                7 -> MediaItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_media, parent, false))
                8 -> MediaItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_media_wide, parent, false))
                9 -> MediaItemHolder(LayoutInflater.from(parent.context).inflate(2131492991, parent, false))
                17 -> CardItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_card, parent, false))
                18 -> CardItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_card_square, parent, false))
                19 -> CardItemHolder(LayoutInflater.from(parent.context).inflate(2131492995, parent, false))
                47 -> LinearItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_linear, parent, false))
                48 -> LinearItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_linear_square, parent, false))
                49 -> LinearItemHolder(LayoutInflater.from(parent.context).inflate(2131492996, parent, false))
                57 -> ProgressItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_progress, parent, false))
                58 -> ProgressItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_progress_wide, parent, false))
                59 -> ProgressItemHolder(LayoutInflater.from(parent.context).inflate(2131492992, parent, false))
                67 -> DetailItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_detail, parent, false))
                68 -> DetailItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_detail_square, parent, false))
                69 -> DetailItemHolder(LayoutInflater.from(parent.context).inflate(2131492994, parent, false))
                77 -> ImageTextItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_image_text, parent, false))
                78 -> ImageTextItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_image_text_square, parent, false))
                79 -> ImageTextItemHolder(LayoutInflater.from(parent.context).inflate(2131492993, parent, false))
                101, 111, 121, 131, 141, 151, 161, 171 -> TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_title, parent, false))
                102, 112, 122, 132, 142, 152, 162, 172 -> TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_title_square, parent, false))
                99 -> EmptyItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
                else -> MediaItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_media, parent, false))
            }

            return view
        }

        // The banner holder wraps a view binding built over the inflated item_banner view, and
        // binding later reads its children through it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
        val binding = ItemBannerBinding.bind(view)

        return BannerItemHolder(binding)
    }

    /**
     * The holder must be the class that onCreateViewHolder made for the same type, or the cast in
     * the matching branch throws. A throw lands in the catch below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mode == 0) {
            // This is read before the try block, so the catch can log it even when the item cast
            // fails.
            val viewType = getItemViewType(position)

            try {
                val item = items[position] as GroupMessagesItem

                // Holders are recycled, so every branch sets visibility in both directions. A view
                // shown for one item would stay visible for the next item if only the VISIBLE case
                // were written.
                when (viewType) {
                    -1 -> {
                        // Type -1 shows the message text as the title. It hides the secondary icon
                        // and the subtitle, so no sender name or verified mark appears.
                        val view = holder as MediaItemHolder

                        // The click listener is attached right after the load is requested. It
                        // does not wait for the image to arrive.
                        Glide.with(view.thumbnail).load(item.fromPhoto).circleCrop().into(view.thumbnail).also {
                            view.thumbnail.setOnClickListener(FeedClickListener(this, view, item, 2))
                        }

                        view.icon.visibility = View.GONE
                        view.caption.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.caption.text = item.date

                        // The integer passed to MessageSendHandler and FeedLongClickListener tells
                        // the handler which row type or control fired. The values differ across
                        // branches, so changing one changes which action the handler runs.
                        view.container.setOnClickListener(MessageSendHandler(this, item, 7))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 4))

                        view.title.text = item.text
                        view.subtitle.visibility = View.GONE

                        // The early return skips the line that sets the badge to GONE. That GONE
                        // line must stay last, so a recycled holder hides a badge left over from a
                        // deleted-message item.
                        if (item.deletedId != null) {
                            view.badge.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.badge.setOnClickListener(FeedClickListener(this, view, item, 3))
                            view.badge.visibility = View.VISIBLE
                            return
                        }

                        view.badge.visibility = View.GONE
                    }
                    // Types 7 to 9 show the sender name as the title and the message text as the
                    // subtitle, which is the reverse of the -1 layout.
                    7, 8, 9 -> {
                        val view = holder as MediaItemHolder

                        Glide.with(view.thumbnail).load(item.fromPhoto).circleCrop().into(view.thumbnail).also {
                            view.thumbnail.setOnClickListener(FeedClickListener(this, view, item, 0))
                        }

                        // A second avatar for the receiver appears only when the sender and
                        // receiver ids differ. For a self-addressed message it is hidden.
                        if (item.fromId != item.receiverId) {
                            view.icon.visibility = View.VISIBLE

                            Glide.with(view.icon).load(item.receiverPhoto).circleCrop().into(view.icon).also {
                                view.icon.setOnClickListener(FeedClickListener(this, view, item, 1))
                            }
                        } else view.icon.visibility = View.GONE

                        view.title.text = item.fromName
                        // item.verified is used as an end-drawable resource id, and a value of 0
                        // draws no icon.
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.caption.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.caption.text = item.date

                        view.container.setOnClickListener(MessageSendHandler(this, item, 4))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 5))

                        view.subtitle.text = item.text

                        if (item.deletedId != null) {
                            view.badge.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.badge.setOnClickListener(FeedClickListener(this, view, item, 4))
                            view.badge.visibility = View.VISIBLE
                            return
                        }

                        view.badge.visibility = View.GONE
                    }
                    // The card layout puts the date in the subtitle. It also loads item.contentUrl
                    // into a preview image with no circle crop.
                    17, 18, 19 -> {
                        val view = holder as CardItemHolder

                        Glide.with(view.thumbnail).load(item.fromPhoto).circleCrop().into(view.thumbnail).also {
                            view.thumbnail.setOnClickListener(CardClickListener(this, view, item, 1))
                        }

                        if (item.fromId != item.receiverId) {
                            view.icon.visibility = View.VISIBLE

                            Glide.with(view.icon).load(item.receiverPhoto).circleCrop().into(view.icon).also {
                                view.icon.setOnClickListener(CardClickListener(this, view, item, 2))
                            }
                        } else view.icon.visibility = View.GONE

                        view.title.text = item.fromName
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.container.setOnClickListener(MessageSendHandler(this, item, 8))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 6))

                        Glide.with(view.preview).load(item.contentUrl).into(view.preview).also {
                            view.preview.setOnClickListener(ActionClickListener(this, view, holder))
                        }

                        if (item.deletedId != null) {
                            view.badge.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.badge.setOnClickListener(CardClickListener(this, view, item, 0))
                            view.badge.visibility = View.VISIBLE
                            return
                        }

                        view.badge.visibility = View.GONE
                    }
                    // In linear rows, the clickable area is view.row rather than a container, and
                    // the sender photo goes into icon instead of thumbnail.
                    47, 48, 49 -> {
                        val view = holder as LinearItemHolder

                        Glide.with(view.icon).load(item.fromPhoto).circleCrop().into(view.icon).also {
                            view.icon.setOnClickListener(LinearClickListener(this, view, item, 0))
                        }

                        if (item.fromId != item.receiverId) {
                            view.avatar.visibility = View.VISIBLE

                            Glide.with(view.avatar).load(item.receiverPhoto).circleCrop().into(view.avatar).also {
                                view.avatar.setOnClickListener(LinearClickListener(this, view, item, 1))
                            }
                        } else view.avatar.visibility = View.GONE

                        view.title.text = item.fromName
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.row.setOnClickListener(MessageSendHandler(this, item, 9))
                        view.row.setOnLongClickListener(FeedLongClickListener(this, item, 7))

                        // The corner radius comes from R.dimen.feed_side, the same dimension the
                        // banner rows use.
                        val size = view.thumbnail.context.resources.getDimensionPixelSize(R.dimen.feed_side)
                        val options = RequestOptions().transform(RoundedCorners(size))

                        // the content of this item type is an animated GIF
                        Glide.with(view.thumbnail).asGif().load(item.contentUrl).apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(view.thumbnail)

                        // The linear layout has a badge, so the same early-return and GONE pattern
                        // applies here.
                        if (item.deletedId != null) {
                            view.badge.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.badge.setOnClickListener(LinearClickListener(this, view, item, 2))
                            view.badge.visibility = View.VISIBLE
                            return
                        }

                        view.badge.visibility = View.GONE
                    }
                    // Audio rows carry the playback state on the item: the progress value and
                    // three visibility flags. A payload-2 partial bind later redraws only those
                    // parts.
                    57, 58, 59 -> {
                        val view = holder as ProgressItemHolder

                        Glide.with(view.thumbnail).load(item.fromPhoto).circleCrop().into(view.thumbnail).also {
                            view.thumbnail.setOnClickListener(ProgressClickListener(this, view, item, 1))
                        }

                        if (item.fromId != item.receiverId) {
                            view.icon.visibility = View.VISIBLE

                            Glide.with(view.icon).load(item.receiverPhoto).circleCrop().into(view.icon).also {
                                view.icon.setOnClickListener(ProgressClickListener(this, view, item, 2))
                            }
                        } else view.icon.visibility = View.GONE

                        view.title.text = item.fromName
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.container.setOnClickListener(MessageSendHandler(this, item, 10))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 0))

                        view.caption.text = item.text

                        // A full bind jumps to the progress value. The partial bind animates it
                        // instead.
                        view.spinner.progress = item.progress
                        view.progressBar.visibility = if (item.isVisibleAudioLoad) View.VISIBLE else View.GONE
                        view.badge.visibility = if (item.isVisibleAudioPlay) View.VISIBLE else View.GONE
                        // Which of the play and pause controls shows depends only on the item's
                        // flags. They send codes 0 and 1 to the same handler type.
                        view.badge.setOnClickListener(MessageSendHandler(this, item, 0))
                        view.avatar.visibility = if (item.isVisibleAudioPause) View.VISIBLE else View.GONE
                        view.avatar.setOnClickListener(MessageSendHandler(this, item, 1))

                        // Here the deleted-message notice sits in footer, because badge is already
                        // used as the play control.
                        if (item.deletedId != null) {
                            view.footer.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.footer.setOnClickListener(ProgressClickListener(this, view, item, 0))
                            view.footer.visibility = View.VISIBLE
                            return
                        }

                        view.footer.visibility = View.GONE
                    }
                    // In detail rows, banner holds the receiver avatar and avatar holds the
                    // content image, loaded without a crop.
                    67, 68, 69 -> {
                        val view = holder as DetailItemHolder

                        Glide.with(view.icon).load(item.fromPhoto).circleCrop().into(view.icon).also {
                            view.icon.setOnClickListener(DetailClickListener(this, view, item, 0))
                        }

                        if (item.fromId != item.receiverId) {
                            view.banner.visibility = View.VISIBLE

                            Glide.with(view.banner).load(item.receiverPhoto).circleCrop().into(view.banner).also {
                                view.banner.setOnClickListener(DetailClickListener(this, view, item, 1))
                            }
                        } else view.banner.visibility = View.GONE

                        view.title.text = item.fromName
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.container.setOnClickListener(MessageSendHandler(this, item, 2))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 1))

                        Glide.with(view.avatar).load(item.contentUrl).into(view.avatar)
                        view.caption.text = item.text

                        if (item.deletedId != null) {
                            view.badge.text = view.itemView.context.getString(R.string.obj_end, item.deletedName)
                            view.badge.setOnClickListener(DetailClickListener(this, view, item, 2))
                            view.badge.visibility = View.VISIBLE
                            return
                        }

                        view.badge.visibility = View.GONE
                    }
                    // Image-text rows set no badge and no footer. The title gets the click
                    // handlers and an italic typeface on every bind.
                    77, 78, 79 -> {
                        val view = holder as ImageTextItemHolder

                        Glide.with(view.thumbnail).load(item.fromPhoto).circleCrop().into(view.thumbnail).also {
                            view.thumbnail.setOnClickListener(ImageTextClickListener(this, view, item, 0))
                        }

                        if (item.fromId != item.receiverId) {
                            view.icon.visibility = View.VISIBLE

                            Glide.with(view.icon).load(item.receiverPhoto).circleCrop().into(view.icon).also {
                                view.icon.setOnClickListener(ImageTextClickListener(this, view, item, 1))
                            }
                        } else view.icon.visibility = View.GONE

                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.title.setOnClickListener(MessageSendHandler(this, item, 6))
                        view.title.setOnLongClickListener(FeedLongClickListener(this, item, 3))
                        view.title.setTypeface(null, Typeface.ITALIC)
                    }
                    // Both title layouts bind the same way and differ only in their inflated
                    // layout.
                    101, 111, 121, 131, 141, 151, 161, 171, 102, 112, 122, 132, 142, 152, 162, 172 -> {
                        val view = holder as TitleHolder

                        Glide.with(view.icon).load(item.fromPhoto).circleCrop().into(view.icon).also {
                            view.icon.setOnClickListener(ActionClickListener(this, view, item, 3))
                        }

                        view.title.text = item.fromName
                        view.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.verified, 0)
                        view.subtitle.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
                        view.subtitle.text = item.date

                        view.container.setOnClickListener(MessageSendHandler(this, item, 3))
                        view.container.setOnLongClickListener(FeedLongClickListener(this, item, 2))

                        view.body.text = item.text
                        // The action label is drawn underlined. ORing the flag keeps any paint
                        // flags the layout already set.
                        view.caption.setText(item.textAction)
                        view.caption.setPaintFlags(view.caption.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                        view.caption.setOnClickListener(MessageSendHandler(this, item, 5))
                    }
                }
            } catch (ex: Exception) {
                // The view type and the holder class name are logged first, so the report shows
                // which row type and holder were involved when binding failed.
                FirebaseCrashlytics.getInstance().log("viewType=${viewType}, ${holder::class.java.simpleName}")
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            // Mode-0 binding ends here, so it never reaches the banner code below.
            return
        }

        // In mode 1, every holder is a BannerItemHolder and every item is a ChatItem.
        val view = holder as BannerItemHolder
        val item = items[position] as ChatItem
        val binding = view.binding
        val size = binding.image.context.resources.getDimensionPixelSize(R.dimen.feed_side)
        // Glide runs these transformations in order: first a center crop to the view's bounds,
        // then corner rounding on the cropped result.
        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(size))

        Glide.with(binding.image).load(item.imageUrl).apply(options).into(binding.image)

        binding.label.text = item.text
        // The whole banner is one click target, given to ActionClickListener with code 6.
        binding.root.setOnClickListener(ActionClickListener(this, binding, item, 6))
    }

    /**
     * Partial bind: in mode 0 a payload updates only part of a row and skips reloading images and
     * reattaching listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // In mode 1 the default implementation forwards to the two-argument bind.
        if (mode != 0) return super.onBindViewHolder(holder, position, payloads)

        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) return onBindViewHolder(holder, position)

        val viewType = getItemViewType(position)
        // Only the first payload is read, and it must be an Int.
        val payload = payloads[0] as Int

        try {
            val item = items[position] as GroupMessagesItem

            // payload 2 refreshes only the audio playback state
            if (payload == 2) {
                // Payload 2 expects a ProgressItemHolder. Any other holder throws inside the try
                // and is reported to Crashlytics.
                val view = holder as ProgressItemHolder
                view.caption.text = item.text
                view.progressBar.visibility = if (item.isVisibleAudioLoad) View.VISIBLE else View.GONE
                view.badge.visibility = if (item.isVisibleAudioPlay) View.VISIBLE else View.GONE
                view.avatar.visibility = if (item.isVisibleAudioPause) View.VISIBLE else View.GONE
                view.spinner.setProgress(item.progress, true)
                return
            }

            // Any other payload, such as 1 from toggleExpanded, only updates the date view's
            // visibility. Media rows keep the date in caption and the other layouts keep it in
            // subtitle. An unknown view type returns without changes.
            val text: TextView = when (viewType) {
                -1, 7, 8, 9 -> (holder as MediaItemHolder).caption
                17, 18, 19 -> (holder as CardItemHolder).subtitle
                47, 48, 49 -> (holder as LinearItemHolder).subtitle
                57, 58, 59 -> (holder as ProgressItemHolder).subtitle
                67, 68, 69 -> (holder as DetailItemHolder).subtitle
                77, 78, 79 -> (holder as ImageTextItemHolder).subtitle
                101, 111, 121, 131, 141, 151, 161, 171,
                102, 112, 122, 132, 142, 152, 162, 172 -> (holder as TitleHolder).subtitle
                else -> return
            }

            text.visibility = if (item.isVisibleDate) View.VISIBLE else View.GONE
        } catch (ex: Exception) {
            // The payload is logged along with the view type and holder, since the same row can
            // fail under one payload and not another.
            FirebaseCrashlytics.getInstance().log("payload=${payload}, viewType=${viewType}, ${holder::class.java.simpleName}")
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Flips the date flag on an item and redraws only its date view. For example, an item at index
     * 3 with isVisibleDate false becomes true, and notifyItemChanged(3, 1) routes through the
     * partial bind to show the date.
     */
    fun toggleExpanded(item: GroupMessagesItem) {
        // indexOf matches by equals. If the item is not in the list, the flag is left unchanged
        // and no notify is sent.
        val pos = items.indexOf(item)
        if (pos != -1) {
            item.isVisibleDate = !item.isVisibleDate
            notifyItemChanged(pos, 1)
        }
    }
}
