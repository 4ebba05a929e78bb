/*
 * A plain holder of the premium screen's views. It neither inflates nor searches for them and is
 * not a ViewBinding, so the caller must find each view and pass it in.
 */
package X4;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of PremiumFreeActivity's layout (2131492896), which the activity looks up itself: root
 * (also as container), button, progress indicator, goal list, content layout, slide tabs, toolbar
 * and slide pager.
 */
public final class DialogBinding {
    /**
     * All fields are final, so a holder keeps pointing at the views of the one layout instance it
     * was built with; a re-created layout needs a new holder.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final MaterialButton button;
    public final CircularProgressIndicator indicator;
    public final RecyclerView recycler;
    public final RelativeLayout contentLayout;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    public final ViewPager2 pager;

    /**
     * Stores each argument as given, with no checks, so a view the activity could not find stays
     * null in its field and fails only where it is used.
     */
    public DialogBinding(ConstraintLayout root, ConstraintLayout container, MaterialButton button,
                         CircularProgressIndicator indicator, RecyclerView recycler, RelativeLayout contentLayout,
                         TabLayout tabs, MaterialToolbar toolbar, ViewPager2 pager) {
        this.root = root;
        this.container = container;
        this.button = button;
        this.indicator = indicator;
        this.recycler = recycler;
        this.contentLayout = contentLayout;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }
}
