/*
 * Inflates or binds the discover layout and checks that its tab strip and pager exist before
 * handing them out. Callers can then use the fields without null checks.
 */
package z5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mirovan.R;

/**
 * Binding of the discover screen's layout: a tab strip over a pager.
 */
public final class ChatDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ChatDialogBinding(ConstraintLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ChatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated against parent for layout params but not attached, so the caller
        // adds the root itself.
        return bind(inflater.inflate(R.layout.fragment_dorvelio, parent, false));
    }

    public static ChatDialogBinding bind(View rootView) {
        // findChildViewById searches only the root's descendants, so both ids must be on child
        // views and not on the root.
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (tabLayout == null || viewPager == null) {
            // The message names the root's resource. getResourceName throws NotFoundException
            // instead if the root has no id.
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(rootView.getId()));
        }
        // This cast requires the layout's top view to be a ConstraintLayout.
        return new ChatDialogBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
}
