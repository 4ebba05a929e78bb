package text;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of text_items: the TextView is both root and text.
 */
public final class TextBinding implements ViewBinding {
    public final TextView root;
    public final TextView text;

    public TextBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
