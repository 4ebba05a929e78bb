/*
 * Shows a profile card above a list of menu rows. Position 0 is always the card, and each later
 * position maps to menuItems at index position minus one. onCreateViewHolder inflates one of two
 * layouts by view type, checks each required child view, and wraps the result in a binding and a
 * holder that carries the matching listener. onBindViewHolder then fills that holder. The profile
 * field is read on each bind, so assigning a new one shows only after row 0 is rebound.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;

import dorvelio.ProfileMenuAction;
import app.model.Profile;
import app.model.ProfileMenuItem;
import app.ui.callbacks.JsonResponseHandler3;
import databinding.ProfileCardBinding;
import app.sheet.ActionSheetBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Profile profile;
    public final List menuItems;
    public final Function1 itemListener;
    public final Function0 headerListener;

    public ProfileAdapter(Profile profile, ArrayList menuItems, JsonResponseHandler3 itemListener, ProfileMenuAction headerListener) {
        this.profile = profile;
        this.menuItems = menuItems;
        this.itemListener = itemListener;
        this.headerListener = headerListener;
    }

    @Override
    public final int getItemCount() {
        // Adds one row for the card, so an empty menu list still shows one row.
        return this.menuItems.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only two view types exist: 0 for the card at position 0 and 1 for every menu row. The
        // holder casts in onBindViewHolder depend on this split.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ProfileCardHolder cardHolder = (ProfileCardHolder) holder;
            Profile profile = this.profile;
            ProfileCardBinding binding = cardHolder.binding;
            binding.name.setText(profile.name);
            String city = profile.city;
            binding.city.setText(city);
            ImageView photoView = binding.photo;
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(photoView).load(profile.photoUrl).circleCrop()).into(photoView);
            // A new listener is set on each bind. Tapping the photo calls, with no arguments, the
            // header listener the holder was built with.
            photoView.setOnClickListener(v -> cardHolder.onOpenProfile.invoke());
        } else {
            ClickableCardHolder menuHolder = (ClickableCardHolder) holder;
            // Shifts by one because position 0 is the card, so position 3 reads menu item 2.
            ProfileMenuItem menuItem = (ProfileMenuItem) this.menuItems.get(position - 1);
            ActionSheetBinding binding = menuHolder.binding;
            ((ImageView) binding.icon).setImageResource(menuItem.icon);
            int titleRes = menuItem.title;
            ((TextView) binding.title).setText(titleRes);
            String description = menuItem.description;
            ((TextView) binding.description).setText(description);
            // Only the item whose clickId is 11 gets visibility 0 for its switch. Every other item
            // gets 8.
            int visibility = menuItem.clickId == 11 ? 0 : 8;
            MaterialSwitch toggle = (MaterialSwitch) binding.toggle;
            toggle.setVisibility(visibility);
            // Both listeners capture this row's holder and item. They are replaced on each bind,
            // so a recycled row never acts on the item it showed before.
            toggle.setOnCheckedChangeListener(new SwitchCheckListener(menuHolder, menuItem, 1));
            ClickDispatcher clickListener = new ClickDispatcher(10, menuHolder, menuItem);
            ((MaterialCardView) binding.root).setOnClickListener(clickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView adds the view itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492977, parent, false);
            // missingId always holds the ID about to be checked. When a lookup returns null,
            // control drops out of the nested checks and the error names that exact view.
            int missingId = 2131296600;
            ImageView photoView = (ImageView) ViewBindings.findChildViewById(view, 2131296600);
            if (photoView != null) {
                missingId = 2131296651;
                // This MaterialCardView must exist, but only its presence is checked. It is not
                // passed to the binding.
                if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131296651) != null) {
                    missingId = 2131296999;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, 2131296999);
                    if (nameView != null) {
                        missingId = 2131297020;
                        TextView cityView = (TextView) ViewBindings.findChildViewById(view, 2131297020);
                        if (cityView != null) {
                            ProfileCardBinding cardBinding = new ProfileCardBinding((LinearLayout) view, photoView, nameView, cityView);
                            return new ProfileCardHolder(cardBinding, this.headerListener);
                        }
                    }
                }
            }
            // Reached only when a required child is absent. The resource name of missingId becomes
            // the NullPointerException message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492968, parent, false);
            int missingId = 2131296595;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131296595);
            if (iconView != null) {
                missingId = 2131296652;
                MaterialSwitch toggleView = (MaterialSwitch) ViewBindings.findChildViewById(view, 2131296652);
                if (toggleView != null) {
                    missingId = 2131296996;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131296996);
                    if (titleView != null) {
                        missingId = 2131296997;
                        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, 2131296997);
                        if (descriptionView != null) {
                            ActionSheetBinding actionBinding = new ActionSheetBinding((MaterialCardView) view, iconView, toggleView, titleView, descriptionView, 6);
                            // Menu rows get the item listener, while the card holder built above
                            // gets the header listener.
                            return new ClickableCardHolder(actionBinding, this.itemListener);
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
