/*
 * Listens for navigation changes in the main activity and toggles its app bar and bottom
 * navigation bar together. Both bars are hidden (GONE) on the topic destination and shown on every
 * other one. Each change reads the activity's binding again, so the listener must only fire after
 * the binding has been set, or it throws.
 */
package app.ui.callbacks;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.R;
import com.mirovan.ui.activity.MainActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import bindings.ChatDialogBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the app bar and bottom navigation bar on the topic destination and shows them on all others.
 */
public final class NavBarVisibilityListener implements NavController.OnDestinationChangedListener {
    public NavBarVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Kept for the listener's lifetime; its binding is read again on every callback.
     */
    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
		int defaultTabIndex = MainActivity.DEFAULT_TAB_INDEX;
		Intrinsics.checkNotNullParameter(controller, "<unused var>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        MainActivity mainActivity = this.activity;
        // Only the destination id is compared; the controller and the arguments bundle play no
        // part in the choice.
        if (destination.getId() == R.id.topicFragment) {
            ChatDialogBinding appBarBinding = mainActivity.binding;
            if (appBarBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((AppBarLayout) appBarBinding.appBarLayout).setVisibility(8);
            ChatDialogBinding navBinding = mainActivity.binding;
            if (navBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((BottomNavigationView) navBinding.bottomNavView).setVisibility(8);
            // Returns early so the show branch below does not undo the hide.
            return;
        }
        ChatDialogBinding appBarBinding = mainActivity.binding;
        if (appBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((AppBarLayout) appBarBinding.appBarLayout).setVisibility(0);
        ChatDialogBinding navBinding = mainActivity.binding;
        if (navBinding != null) {
            ((BottomNavigationView) navBinding.bottomNavView).setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
