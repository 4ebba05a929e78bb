/*
 * inflate creates the list screen layout and hands it to bind, which checks each of the six child
 * views and stores them with the root. A missing view throws at once, so screens can use every
 * field without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

/**
 * View binding of the shared list screen layout (activity_list): a toolbar over a content area that
 * holds a pull-to-refresh list, a progress indicator and a stub for the empty state.
 */
public final class ActivityBinding implements ViewBinding {
    /**
     * root is the inflated view itself, while container is a child looked up by id.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    /**
     * This is the stub, not what it later inflates: once the stub is inflated it leaves the
     * hierarchy, and this field no longer points at a visible view.
     */
    public final ViewStub emptyStub;
    public final CircularProgressIndicator progress;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;

    private ActivityBinding(ConstraintLayout root, ConstraintLayout container, ViewStub emptyStub, CircularProgressIndicator progress, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar) {
        this.root = root;
        this.container = container;
        this.emptyStub = emptyStub;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the parent only supplies layout params; with true the view is also
     * added to it, so the parent must not be null.
     */
    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBinding bind(View rootView) {
        // The order is container, empty_stub, progress, recycler_view, swipe_refresh, toolbar. id
        // moves on only after a lookup succeeds, so if both progress and toolbar are missing the
        // exception names id/progress.
        int id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.empty_stub;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub != null) {
                id = R.id.progress;
                CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.swipe_refresh;
                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The root must be a ConstraintLayout, otherwise this cast throws
                                // rather than the missing-view exception.
                                return new ActivityBinding((ConstraintLayout) rootView, container, emptyStub, progress, recyclerView, swipeRefresh, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
