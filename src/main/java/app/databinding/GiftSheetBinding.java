/*
 * Binds the gift_sheet layout to typed view fields for the title, gift list, footer, credits text
 * and send button. inflate builds the tree and passes it to bind, which checks the five children
 * in order and either returns a binding or throws naming the first ID it could not resolve, so no
 * partial binding is ever built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;

/** Gift sheet (layout gift_sheet): a title, the gift grid, and a footer with the credits and the send button. */
public final class GiftSheetBinding {
    public final LinearLayout root;
    public final TextView title;
    public final RecyclerView list;
    public final LinearLayout footer;
    public final TextView credits;
    public final MaterialButton sendButton;

    private GiftSheetBinding(LinearLayout root, TextView title, RecyclerView list, LinearLayout footer, TextView credits, MaterialButton sendButton) {
        this.root = root;
        this.title = title;
        this.list = list;
        this.footer = footer;
        this.credits = credits;
        this.sendButton = sendButton;
    }

    public static GiftSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and adding the view afterwards keeps the parent's layout
     * params while leaving attachment to the caller; a true flag with a null parent fails at
     * addView.
     */
    public static GiftSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.gift_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GiftSheetBinding bind(View rootView) {
        // Each lookup first stores its ID here, so when a child is null the break leaves id
        // pointing at that child and the throw names it; for example a missing footer reports the
        // footer ID even though title and list were found.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = R.id.credits;
            TextView credits = ViewBindings.findChildViewById(rootView, id);
            if (credits == null) {
                break missingId;
            }
            id = R.id.sendButton;
            MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            return new GiftSheetBinding((LinearLayout) rootView, title, list, footer, credits, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
