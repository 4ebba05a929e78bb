/*
 * Serves four unrelated lists from one RecyclerView adapter, with the kind fixed in viewType by
 * the chosen constructor: 0 for Photo rows, 1 for DetailItem rows with per-row types, 2 for
 * ParticipantsItem rows, and 3 or any other value for ItemState rows. getItemViewType,
 * onCreateViewHolder and onBindViewHolder each switch on viewType first, so the holder built for a
 * kind is the one the bind step casts to. The items list must hold the model class its kind casts
 * to, or binding throws ClassCastException. Clicks go through helper objects created during
 * binding, which receive this adapter and the bound item.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import app.model.DetailItem;
import app.model.ItemState;
import app.model.ParticipantsItem;
import app.model.Photo;
import app.ui.callbacks.EditProfileCallback;
import app.ui.callbacks.JsonCallback;
import app.ui.callbacks.ProfileCallback;
import chat.ChatDialogBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class MixedAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every kind. Its element class must match the cast used in onBindViewHolder for the
     * current viewType.
     */
    public final List items;
    /**
     * Set once by the constructor. This class only stores it and does not invoke it itself.
     */
    public final Function1 listener;
    // Selects which of the four list kinds this adapter shows
    public final int viewType;

    /**
     * Kind 3, the ItemState rows. It accepts any List and rejects a null list, but not a null
     * callback.
     */
    public MixedAdapter(List list, Function1 resultCallback) {
        this.viewType = 3;
        Intrinsics.checkNotNullParameter(list, "arrayItems");
        this.items = list;
        this.listener = resultCallback;
    }

    /**
     * Kind 3 (ItemState rows). Unlike the other constructors, this one does not check the
     * list for null.
     */
    public MixedAdapter(ArrayList list, ProfileCallback participantsCallback) {
        // The callback classes are stored in the same Function1 field, so ProfileCallback must be
        // a Function1 for this assignment to compile.
        this.viewType = 3;
        this.items = list;
        this.listener = participantsCallback;
    }

    @Override
    public int getItemCount() {
        // Every branch returns the list size, so the count does not depend on the kind.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Only kind 1 exposes a per-row type, read from DetailItem.type. The other kinds fall back
        // to RecyclerView's default of 0, so each of them uses a single holder class.
        switch (this.viewType) {
            case 1:
                return ((DetailItem) this.items.get(i)).type;
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Kind 2 (ParticipantsItem rows: the room's receivers).
     */
    public MixedAdapter(ArrayList list, JsonCallback jsonCallback) {
        this.viewType = 2;
        Intrinsics.checkNotNullParameter(list, "arrayItems");
        this.items = list;
        this.listener = jsonCallback;
    }

    /**
     * Kind 0, the photo grid, whose items must be Photo objects.
     */
    public MixedAdapter(ArrayList list, EditProfileCallback editProfileCallback) {
        this.viewType = 0;
        Intrinsics.checkNotNullParameter(list, "arrayItems");
        this.items = list;
        this.listener = editProfileCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Picks the layout and holder class from viewType. Only within kind 1 does the row type i
        // also decide.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                // attachToRoot is false because RecyclerView adds the item view itself, while the
                // parent still supplies the layout params.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492964, viewGroup, false);
                return new IconGridHolder(view);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                RecyclerView.ViewHolder holder;
                // Row types 1 and 2 share the detail layout, and every other type, 3 included,
                // gets the button layout. Example: a DetailItem with type 2 produces a
                // DetailViewHolder, and one with type 3 produces a ButtonViewHolder.
                if (i != 1 && i != 2) {
                    View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492958, viewGroup, false);
                    holder = new ButtonViewHolder(view2);
                } else {
                    View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492957, viewGroup, false);
                    holder = new DetailViewHolder(view2);
                }
                return holder;
            case 2:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492971, viewGroup, false);
                return new ImageTitleHolder(view3);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493004, viewGroup, false);
                // i2 always holds the ID currently being looked up, so the exception below names
                // the first child that is missing.
                int i2 = 2131296579;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296579);
                if (imageView != null) {
                    i2 = 2131296597;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131296597);
                    if (imageView2 != null) {
                        i2 = 2131297000;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131297000);
                        if (textView != null) {
                            return new ChatDialogHolder(new ChatDialogBinding((LinearLayout) inflate, imageView, imageView2, textView));
                        }
                    }
                }
                // Reached only when one of the three child lookups returned null. getResourceName
                // turns i2 into a readable resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    }

    // -1 opens the terms page, any other value the policy page
    public static final void openLegalLink(MixedAdapter mixedAdapter, Context context, int i) {
        String string;
        // getClass() throws NullPointerException when the adapter is null, so a null adapter fails
        // before any intent is built.
        mixedAdapter.getClass();
        if (i == -1) {
            string = "https://www.service.example/termos";
        } else {
            string = "https://www.service.example/politica";
        }
        // startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW
        // for the URI. The catch then shows a long toast (duration 1) instead of letting the click
        // crash the app.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(string));
            context.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(context, 2131952090, 1).show();
        }
    }

    /**
     * Switches on viewType again, so each holder cast below matches the class that
     * onCreateViewHolder created for the same kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder stateHolder, int i) {
        switch (this.viewType) {
            case 0:
                IconGridHolder iconGridHolder = (IconGridHolder) stateHolder;
                Photo photo = (Photo) this.items.get(i);
                // An empty url marks an empty slot, and the slot's state decides the content
                // description and which views show. Example: url "" at position 2 hides topLeft
                // and topRight and describes bottomLeft as slot 3.
                boolean areEqual = Intrinsics.areEqual(photo.url, "");
                View view = iconGridHolder.itemView;
                ImageView imageView = iconGridHolder.topLeft;
                ImageView imageView2 = iconGridHolder.topRight;
                if (areEqual) {
                    // Content descriptions use the 1-based slot number, so position 0 is announced
                    // as slot 1.
                    iconGridHolder.bottomLeft.setContentDescription(view.getContext().getString(2131951649, String.valueOf(i + 1)));
                    // Views are hidden (8 is View.GONE) and shown (0 is View.VISIBLE) explicitly
                    // on each bind because a recycled holder keeps whatever state its previous row
                    // left.
                    imageView2.setVisibility(8);
                    imageView.setVisibility(8);
                } else {
                    ((RequestBuilder) Glide.with(imageView).load(photo.url).circleCrop()).into(imageView);
                    iconGridHolder.bottomLeft.setContentDescription(view.getContext().getString(2131952112, String.valueOf(i + 1)));
                    // A status of "0" hides the badge. A status of "1" selects one drawable, and
                    // any other value, null included, selects the other one. Intrinsics.areEqual
                    // compares null without throwing.
                    String str = photo.status;
                    if (Intrinsics.areEqual(str, "0")) {
                        imageView2.setVisibility(8);
                    } else {
                        int i2 = 2131165353;
                        if (Intrinsics.areEqual(str, "1")) {
                            i2 = 2131165477;
                        }
                        imageView2.setImageResource(i2);
                        imageView2.setVisibility(0);
                    }
                    imageView.setVisibility(0);
                }
                // Set on every bind of this kind, so a recycled holder does not keep a previous
                // photo's verified badge.
                iconGridHolder.bottomRight.setVisibility(photo.verified ? 0 : 8);
                // A fresh click object, tagged 0 and carrying this adapter and the current photo,
                // replaces any listener left from an earlier row.
                iconGridHolder.bottomLeft.setOnClickListener(new ClickDispatcher(0, this, photo));
                return;
            case 1:
                // The type is read again from the item rather than from the holder, so the cast
                // below matches what onCreateViewHolder built for this position.
                int itemViewType = getItemViewType(i);
                DetailItem detailItem = (DetailItem) this.items.get(i);
                if (itemViewType == 1 || itemViewType == 2) {
                    DetailViewHolder detailViewHolder = (DetailViewHolder) stateHolder;
                    detailViewHolder.status.setText(detailItem.status);
                    // StringsKt.equals with ignoreCase false is plain equality that tolerates
                    // null. An empty status hides actionsLayout, while a null status is not equal
                    // to "" and so leaves it shown.
                    detailViewHolder.actionsLayout.setVisibility(StringsKt.equals(detailItem.status, "", false) ? 8 : 0);
                    detailViewHolder.name.setText(detailItem.name);
                    detailViewHolder.age.setText(detailItem.age);
                    detailViewHolder.city.setText(detailItem.city);
                    detailViewHolder.city.setVisibility(detailItem.cityVisible ? 0 : 8);
                    // avatar is a drawable resource ID, so it is set directly instead of being
                    // loaded through Glide.
                    detailViewHolder.avatar.setImageResource(detailItem.avatar);
                    detailViewHolder.likesLayout.setOnClickListener(new ItemClickListener3(this, detailItem, 0));
                    return;
                } else if (itemViewType == 3) {
                    ButtonViewHolder buttonViewHolder = (ButtonViewHolder) stateHolder;
                    SpannableString spannableString = new SpannableString(buttonViewHolder.itemView.getContext().getString(2131952225));
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole
                    // string, so text appended next to it in the builder stays outside the link.
                    spannableString.setSpan(new LinkSpan(this, buttonViewHolder, 0), 0, spannableString.length(), 33);
                    SpannableString spannableString2 = new SpannableString(buttonViewHolder.itemView.getContext().getString(2131952140));
                    spannableString2.setSpan(new LinkSpan(this, buttonViewHolder, 1), 0, spannableString2.length(), 33);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append((CharSequence) spannableString);
                    spannableStringBuilder.append((CharSequence) " ");
                    spannableStringBuilder.append((CharSequence) buttonViewHolder.itemView.getContext().getString(2131951844));
                    spannableStringBuilder.append((CharSequence) " ");
                    spannableStringBuilder.append((CharSequence) spannableString2);
                    buttonViewHolder.label.setText(spannableStringBuilder);
                    // Without LinkMovementMethod the TextView would not pass taps to its clickable
                    // spans.
                    buttonViewHolder.label.setMovementMethod(LinkMovementMethod.getInstance());
                    buttonViewHolder.button.setOnClickListener(new ItemClickListener3(this, detailItem, 1));
                    return;
                } else {
                    // Any other row type is left unbound.
                    return;
                }
            case 2:
                // Kind 2: each participant row shows a circle-cropped photo and a name, and the
                // subtitle shows only when isVisibleAdmin is true.
                ParticipantsItem participantsItem = (ParticipantsItem) this.items.get(i);
                ImageTitleHolder imageTitleHolder = (ImageTitleHolder) stateHolder;
                ImageView icon = imageTitleHolder.icon;
                ((RequestBuilder) Glide.with(icon).load(participantsItem.photo).circleCrop()).into(icon);
                // Visibility is set both ways on every bind, so a recycled holder does not keep
                // another participant's admin label.
                imageTitleHolder.subtitle.setVisibility(participantsItem.isVisibleAdmin ? 0 : 8);
                imageTitleHolder.title.setText(participantsItem.name);
                // The click object is tagged 7 and carries this adapter and the participant.
                imageTitleHolder.itemView.setOnClickListener(new ClickDispatcher(7, this, participantsItem));
                return;
            default:
                // Default kind: ItemState rows in the layout bound by ChatDialogBinding.
                ItemState itemState = (ItemState) this.items.get(i);
                ChatDialogBinding chatDialogBinding = ((ChatDialogHolder) stateHolder).binding;
                ((TextView) chatDialogBinding.labelView).setText(itemState.text);
                String str2 = itemState.image;
                ImageView imageView3 = (ImageView) chatDialogBinding.iconView;
                // A non-null image clears the placeholder background before loading, since a
                // recycled view may still carry it. A null image shows the fixed background and
                // icon.
                if (str2 != null) {
                    imageView3.setBackgroundResource(0);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(imageView3).load(itemState.image).centerCrop()).circleCrop()).into(imageView3);
                } else {
                    imageView3.setBackgroundResource(2131165325);
                    imageView3.setImageResource(2131165453);
                }
                ((ImageView) chatDialogBinding.markView).setVisibility(8);
                ((LinearLayout) chatDialogBinding.root).setOnClickListener(new ClickDispatcher(15, this, itemState));
                // markView is hidden on every bind of this kind, and the click object, tagged 15,
                // carries this adapter and the item.
                return;
        }
    }
}
