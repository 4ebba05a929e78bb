package chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_progress_row (layout 2131493004): icon (2131296579), mark (2131296597) and label
 * (2131297000). MixedAdapter looks the views up and builds it.
 */
public final class ChatDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView iconView;
    public final ImageView markView;
    public final TextView labelView;

    public ChatDialogBinding(LinearLayout root, ImageView iconView, ImageView markView, TextView labelView) {
        this.root = root;
        this.iconView = iconView;
        this.markView = markView;
        this.labelView = labelView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
