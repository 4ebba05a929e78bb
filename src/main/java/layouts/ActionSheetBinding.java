/*
 * Wraps the fragment_tab_list layout: a progress overlay, a RecyclerView, a SwipeRefreshLayout and
 * a ViewStub under a RelativeLayout root. Either inflate overload builds the tree and passes it to
 * bind, which checks the four children in order and throws on the first that is absent.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mirovan.R;

/**
 * Binding of fragment_tab_list: a paged list tab with pull-to-refresh, a loading overlay and an empty-state stub.
 */
public final class ActionSheetBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout progress;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout refresh;
    public final ViewStub stub;

    private ActionSheetBinding(RelativeLayout root, RelativeLayout progress, RecyclerView recycler, SwipeRefreshLayout refresh, ViewStub stub) {
        this.root = root;
        this.progress = progress;
        this.recycler = recycler;
        this.refresh = refresh;
        this.stub = stub;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * The layout is always inflated with attachToRoot false and added by hand when asked. That way
     * bind always gets the layout's own root, never the parent that inflate returns when it
     * attaches. The parent is still passed so the root's layout params are built for it. When
     * attachToParent is true, parent must not be null.
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same as the three-argument form with attachToParent false: the caller attaches the root
     * itself.
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ActionSheetBinding bind(View rootView) {
        // id always holds the lookup in progress, so a break reports the view that is actually
        // missing. Example: if recycler is absent, id is R.id.recycler when the block is left.
        int id;
        missingId: {
            id = R.id.progress;
            RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.stub;
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }
            // This is reached only when all four lookups succeeded; the root must be a
            // RelativeLayout for this cast.
            return new ActionSheetBinding((RelativeLayout) rootView, progress, recycler, refresh, stub);
        }
        // This is reached only by a break out of missingId.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
