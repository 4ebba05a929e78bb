/*
 * Binds the game screen's layout, whether inflated here or passed in, and fails at once unless
 * both the tab strip and the WebView are present.
 */
package U6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mirovan.R;

/** Binding of layout activity_game_chat: the tabs and the game page. */
public final class ActivityGameChatBinding implements ViewBinding {
    public final LinearLayout root;
    public final TabLayout tabs;
    public final WebView webView;

    private ActivityGameChatBinding(LinearLayout root, TabLayout tabs, WebView webView) {
        this.root = root;
        this.tabs = tabs;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityGameChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument inflate lands here with a null parent and false, so the view is created
     * detached; attaching requires a parent.
     */
    public static ActivityGameChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_game_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameChatBinding bind(View rootView) {
        // Tabs are checked before the WebView, and id is not advanced on a failure, so missing
        // tabs give a message naming id/tabs even when web_view is missing too.
        int id = R.id.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs != null) {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // A root that is not a LinearLayout makes this cast throw instead of the
                // missing-view exception.
                return new ActivityGameChatBinding((LinearLayout) rootView, tabs, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
