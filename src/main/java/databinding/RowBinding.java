package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_gold: one premium advantage (icon, title, subtitle). MultiTypeAdapter looks the
 * views up and builds it.
 */
public final class RowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public RowBinding(LinearLayout root, ImageView icon, TextView subtitle, TextView title) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
