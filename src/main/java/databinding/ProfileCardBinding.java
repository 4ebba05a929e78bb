package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_profile_photo (layout 2131492977): the profile menu header (photo, name,
 * city). ProfileAdapter looks the views up and builds it.
 */
public final class ProfileCardBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView photo;
    public final TextView name;
    public final TextView city;

    public ProfileCardBinding(LinearLayout root, ImageView photo, TextView name, TextView city) {
        this.root = root;
        this.photo = photo;
        this.name = name;
        this.city = city;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
