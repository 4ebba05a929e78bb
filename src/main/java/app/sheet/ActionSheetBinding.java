package app.sheet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding of item_profile_option (layout 2131492968): one profile menu row with icon, switch,
 * title and description. ProfileAdapter looks the views up and builds it; kind is the layout tag
 * it passes (6).
 */
public final class ActionSheetBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageView icon;
    public final MaterialSwitch toggle;
    public final TextView title;
    public final TextView description;
    public final int kind;

    public ActionSheetBinding(MaterialCardView root, ImageView icon, MaterialSwitch toggle, TextView title, TextView description, int kind) {
        this.root = root;
        this.icon = icon;
        this.toggle = toggle;
        this.title = title;
        this.description = description;
        this.kind = kind;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
