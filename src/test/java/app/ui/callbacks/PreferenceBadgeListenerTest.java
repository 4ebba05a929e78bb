/*
 * Starts the app as a seeded user, writes the three counters to the preferences and reads the
 * bottom bar's badges, which follow those counters. It then opens the tab that clears messages and
 * checks the badge drops.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The bottom bar's badges follow the counters encounters, messages and visits. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceBadgeListenerTest {
    private HomeRun app;

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void countersShowOnTheirItemsAndOpeningReceivedClearsMessages() throws Exception {
        app = new HomeRun().start("seed-ana");
        // The badges are read right after this edit, so they must update without any wait.
        HomeRun.prefs().edit().putInt("encounters", 1).putInt("messages", 2).putInt("visits", 3).apply();
        BottomNavigationView nav = app.activity.binding.bottomNavView;
        BadgeDrawable likes = nav.getBadge(R.id.navigation_dashboard);
        BadgeDrawable received = nav.getBadge(R.id.navigation_notifications);
        assertTrue(likes.isVisible());
        assertEquals(1, likes.getNumber());
        // The received badge sums messages and visits, 2 + 3 = 5, while encounters feed only the
        // likes badge.
        assertEquals(5, received.getNumber());
        // No counter feeds the home item, so its badge stays hidden.
        assertFalse(nav.getBadge(R.id.navigation_home).isVisible());

        // Opening this tab resets the messages counter; settle waits until the preference reads 0.
        app.tab(3);
        HomeRun.settle(() -> HomeRun.prefs().getInt("messages", -1) == 0);
        // With messages at 0, the received badge is visits alone: 0 + 3 = 3.
        assertEquals(3, received.getNumber());
    }
}
