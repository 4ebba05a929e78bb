/*
 * Keeps the main screen's bottom navigation badges in step with counters stored in shared
 * preferences. When one of the counter keys changes, it recomputes all five badge numbers from the
 * activity's preferences and writes them to the matching menu items, hiding each badge whose
 * number is zero. It reads the activity's binding, so that binding must be set before any
 * preference change arrives.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import bindings.ChatDialogBinding;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.R;
import com.mirovan.ui.activity.MainActivity;

public final class PreferenceBadgeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final MainActivity activity;

    public PreferenceBadgeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        int i = MainActivity.DEFAULT_TAB_INDEX;
        if (key != null) {
            // The hashCode test picks a candidate and equals confirms it, so only encounters,
            // messages and visits pass, and a null key is ignored.
            int hash = key.hashCode();
            // Only the counter keys refresh the bottom navigation badges
            if (hash != -816227192 ? hash != -462094004 ? hash == 3456416 && key.equals("encounters") : key.equals("messages") : key.equals("visits")) {
                Integer[] numbers = new Integer[5];
                numbers[0] = 0;
                numbers[1] = 0;
                // Slot 2 shows encounters and slot 3 shows messages plus visits; for example, 3
                // messages and 2 visits give 5. The other three slots are always 0, which hides
                // their badges.
                numbers[2] = activity.getSharedPrefs().getInt("encounters", 0);
                numbers[3] = activity.getSharedPrefs().getInt("messages", 0) + activity.getSharedPrefs().getInt("visits", 0);
                numbers[4] = 0;
                // Index i in numbers goes to the menu item at index i here, so the two arrays must
                // stay in the same order.
                Integer[] viewIds = {R.id.navigation_home, R.id.navigation_offers, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_options};
                for (int pos = 0; pos < 5; pos++) {
                    int number = numbers[pos];
                    int viewId = viewIds[pos];
                    ChatDialogBinding binding = activity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    BottomNavigationView navigationView = (BottomNavigationView) binding.bottomNavView;
                    // getOrCreateBadge needs a real menu id, so -1 is rejected with an
                    // IllegalArgumentException.
                    if (viewId == -1) {
                        throw new IllegalArgumentException(viewId + " is not a valid view id");
                    }
                    BadgeDrawable badgeDrawable = navigationView.getOrCreateBadge(viewId);
                    // The badge is shown only for a non-zero counter
                    boolean visible = number != 0;
                    badgeDrawable.setNumber(number);
                    badgeDrawable.setVisible(visible);
                }
            }
        }
    }
}
