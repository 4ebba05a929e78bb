package app.card;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of item_plan: a free-premium progress card (bar, title, percent text).
 * MultiTypeAdapter looks the views up and builds it.
 */
public final class ChatDialogBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ProgressBar progress;
    public final TextView title;
    public final TextView percent;

    public ChatDialogBinding(MaterialCardView root, ProgressBar progress, TextView title, TextView percent) {
        this.root = root;
        this.progress = progress;
        this.title = title;
        this.percent = percent;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
