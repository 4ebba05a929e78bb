package app.ui.callbacks;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.R;
import com.mirovan.ui.activity.MainActivity;

import intrinsics.Intrinsics;
import layouts.ChatDialogBinding;
import navigation.DestinationChangedListener;
import navigation.NavigationController;
import navigation.NavigationDestination;

/**
 * Hides the app bar and bottom navigation bar on the topic destination and shows them on all others.
 */
public final class NavBarVisibilityListener implements DestinationChangedListener {
    public NavBarVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle bundle) {
		int defaultTabIndex = MainActivity.DEFAULT_TAB_INDEX;
		// The controller is not used, but it must still be non-null.
		Intrinsics.checkNotNullParameter(controller, "<unused var>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        MainActivity mainActivity = this.activity;
        // Reading binding throws if the activity has not set it before the first destination
        // change.
        if (destination.id == R.id.topicFragment) {
            ChatDialogBinding appBarBinding = mainActivity.binding;
            if (appBarBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((AppBarLayout) appBarBinding.first).setVisibility(8);
            ChatDialogBinding navBinding = mainActivity.binding;
            if (navBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((BottomNavigationView) navBinding.second).setVisibility(8);
            // Returning here keeps the show branch below from running for the topic destination.
            return;
        }
        ChatDialogBinding appBarBinding = mainActivity.binding;
        if (appBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((AppBarLayout) appBarBinding.first).setVisibility(0);
        ChatDialogBinding navBinding = mainActivity.binding;
        if (navBinding != null) {
            ((BottomNavigationView) navBinding.second).setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
