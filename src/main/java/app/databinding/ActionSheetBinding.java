/*
 * Inflates the options sheet or wraps one already inflated, and confirms that its list, photo and
 * name views exist, so code that fills the sheet receives only non-null views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/**
 * View binding of the options sheet layout (sheet_actions): the person's photo and name over the
 * list of options.
 */
public final class ActionSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView actionsList;
    public final ImageView avatar;
    public final TextView nameText;

    private ActionSheetBinding(LinearLayout root, RecyclerView actionsList, ImageView avatar, TextView nameText) {
        this.root = root;
        this.actionsList = actionsList;
        this.avatar = avatar;
        this.nameText = nameText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActionSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for layout params; attaching is a separate addView when
     * attachToParent is true, and that case needs a parent.
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionSheetBinding bind(View rootView) {
        // Lookups go actions_list, avatar, name_text, and id keeps the current one, so a sheet
        // with no avatar throws with a name ending in id/avatar.
        int id = R.id.actions_list;
        RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
        if (actionsList != null) {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.name_text;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    // Reaching here means all three views were found; the root must also be a
                    // LinearLayout for this cast to hold.
                    return new ActionSheetBinding((LinearLayout) rootView, actionsList, avatar, nameText);
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
