/*
 * Inflates the list sheet or wraps one already inflated, and requires its title and list views; if
 * either is missing it throws with that id's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/** List sheet (layout chat_dialog): a title over a list of options or people. */
public final class ChatDialogBinding {
    /**
     * Unlike the ViewBinding classes, this one has no getRoot, so callers read root directly.
     */
    public final LinearLayout root;
    public final TextView title;
    public final RecyclerView list;

    private ChatDialogBinding(LinearLayout root, TextView title, RecyclerView list) {
        this.root = root;
        this.title = title;
        this.list = list;
    }

    public static ChatDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params only; the view is added to it just when attachToParent
     * is true, which needs a non-null parent.
     */
    public static ChatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.chat_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ChatDialogBinding bind(View rootView) {
        // title is checked before list, so with both missing the message names id/title.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                // The root must be a LinearLayout for this cast.
                return new ChatDialogBinding((LinearLayout) rootView, title, list);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
