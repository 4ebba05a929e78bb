/*
 * Inflates the ranking screen's layout or wraps one already inflated, and checks that the toolbar,
 * pull-to-refresh and list exist. Callers get only non-null views, or an exception at creation
 * instead of a failure later.
 */
package R7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/** Binding of layout activity_ranking: toolbar, pull-to-refresh and the ranking list. */
public final class ActivityRankingBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView recycler;

    private ActivityRankingBinding(LinearLayout root, Toolbar toolbar, SwipeRefreshLayout refresh, RecyclerView recycler) {
        this.root = root;
        this.toolbar = toolbar;
        this.refresh = refresh;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityRankingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated with attachToRoot false, so the parent only supplies layout
     * params; it is added by hand when asked, and that case needs a non-null parent.
     */
    public static ActivityRankingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRankingBinding bind(View rootView) {
        // id always holds the view being looked up, so a failed lookup names that view; with the
        // toolbar found but refresh missing, the message ends in id/refresh.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh != null) {
                id = R.id.recycler;
                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler != null) {
                    // The layout's root itself must be a LinearLayout, or this cast throws.
                    return new ActivityRankingBinding((LinearLayout) rootView, toolbar, refresh, recycler);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
