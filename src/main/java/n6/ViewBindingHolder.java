/*
 * Wraps the people-nearby tab's views as a ViewBinding, so code that takes any ViewBinding reaches
 * the tab's root through getRoot. It stores what it is given and finds no views itself.
 */
package n6;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the people-nearby tab (layout 2131492948): empty-state stub (2131296494), progress
 * (2131296790), grid (2131296812) and pull-to-refresh (2131296902). PeopleNearbyTabFragment looks
 * the views up itself and builds this holder.
 */
public final class ViewBindingHolder implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Once inflate is called on this stub, the ViewStub is removed from the hierarchy and replaced
     * by its layout, so this field then no longer refers to a view on screen.
     */
    public final ViewStub stub;
    public final CircularProgressIndicator indicator;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout refresh;

    public ViewBindingHolder(ConstraintLayout root, ViewStub stub, CircularProgressIndicator indicator, RecyclerView recycler, SwipeRefreshLayout refresh) {
        this.root = root;
        this.stub = stub;
        this.indicator = indicator;
        this.recycler = recycler;
        this.refresh = refresh;
    }

    /**
     * Returns the root object passed to the constructor unchanged.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
