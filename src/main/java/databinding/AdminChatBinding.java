/*
 * Holds typed references to the admin chat layout's views. inflate builds the tree from
 * activity_chat_admin, and bind finds six child views under the root. bind stops with a
 * NullPointerException naming the first view that is missing. rootLayout is not looked up but is
 * the root itself cast to ConstraintLayout, so bind always makes root and rootLayout one object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

/**
 * View binding of ChatAdminActivity's layout (activity_chat_admin): toolbar, message list,
 * scroll-down badge, text input with send button and a loading indicator.
 */
public final class AdminChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CircularProgressIndicator loadingIndicator;
    public final EditText messageInput;
    public final RecyclerView messageList;
    /**
     * Same object as root; bind passes the cast root view for both.
     */
    public final ConstraintLayout rootLayout;
    public final ExtendedFloatingActionButton scrollDownFab;
    public final ImageButton sendButton;
    public final MaterialToolbar toolbar;

    /**
     * Private; bind is its only caller.
     */
    private AdminChatBinding(ConstraintLayout root, CircularProgressIndicator loadingIndicator, EditText messageInput, RecyclerView messageList, ConstraintLayout rootLayout, ExtendedFloatingActionButton scrollDownFab, ImageButton sendButton, MaterialToolbar toolbar) {
        this.root = root;
        this.loadingIndicator = loadingIndicator;
        this.messageInput = messageInput;
        this.messageList = messageList;
        this.rootLayout = rootLayout;
        this.scrollDownFab = scrollDownFab;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static AdminChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it
     * directly.
     */
    public static AdminChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are nested, so a later one runs only after all earlier ones succeeded; id tracks the
     * current lookup for the error message.
     */
    public static AdminChatBinding bind(View rootView) {
        int id = R.id.loading_indicator;
        CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
        if (loadingIndicator != null) {
            id = R.id.message_input;
            EditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput != null) {
                id = R.id.message_list;
                RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
                if (messageList != null) {
                    // Does not change id, so a failure in a later lookup still reports that
                    // lookup's id. A root that is not a ConstraintLayout throws ClassCastException
                    // here, after the first three lookups, rather than the missing-view error.
                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                    id = R.id.scroll_down_fab;
                    ExtendedFloatingActionButton scrollDownFab = ViewBindings.findChildViewById(rootView, id);
                    if (scrollDownFab != null) {
                        id = R.id.send_button;
                        ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
                        if (sendButton != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                return new AdminChatBinding((ConstraintLayout) rootView, loadingIndicator, messageInput, messageList, rootLayout, scrollDownFab, sendButton, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Example: if message_list is found but scroll_down_fab is not, id is R.id.scroll_down_fab
        // and the message ends in "id/scroll_down_fab".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
