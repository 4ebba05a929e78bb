package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of MainActivity's layout (2131492894). MainActivity looks the views up itself and fills
 * the fields.
 */
public final class ChatDialogBinding {
    /** App bar (2131296354). */
    public AppBarLayout appBarLayout;
    /** Bottom navigation (2131296371). */
    public BottomNavigationView bottomNavView;
    /** Root of the layout. */
    public ConstraintLayout root;
    /** Toolbar (2131296653). */
    public MaterialToolbar toolbar;
}
