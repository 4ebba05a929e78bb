/*
 * Inflates activity_terms_list without a parent and returns its toolbar, list and loading cover as
 * typed fields, throwing when any of the three is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/** Binding of activity_terms_list: the terms or the privacy policy as a list of paragraphs, under a loading cover. */
public final class ActivityHomeBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final RelativeLayout loading;
    /** The same loading cover, under the name PolicyActivity reads. */
    public final RelativeLayout loadingLayout;

    public ActivityHomeBinding(LinearLayout root, Toolbar toolbar, RecyclerView recyclerView, RelativeLayout loading) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.loading = loading;
        // Both fields point to one view, so hiding the cover through either name hides it for both
        // readers.
        this.loadingLayout = loading;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are not applied; the caller that
        // installs the root, for example as a content view, gives it its params.
        View rootView = inflater.inflate(R.layout.activity_terms_list, null, false);
        // id tracks each lookup so the exception names the first missing view, checked in the
        // order toolbar, recyclerView, loading.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.loading;
                RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
                if (loading != null) {
                    return new ActivityHomeBinding((LinearLayout) rootView, toolbar, recyclerView, loading);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
