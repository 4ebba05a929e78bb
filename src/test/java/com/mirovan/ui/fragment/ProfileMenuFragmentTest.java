/*
 * Opens tab 4, the profile menu, whose root view is a RecyclerView. Position 0 is a header filled
 * from the stored account, and each row below it opens a screen. screensOpened() logs in with the
 * given token and taps every row in order. For each row it records the short class name of the
 * activity that was started, checking the activity first and then the application. Other tests
 * check the extra administration row for an administrator, and the update row that a published
 * newer release adds, which opens the store listing only when a handler for it exists.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupsActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** The profile menu tab: a header from the stored account and one row per screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuFragmentTest {
    private HomeRun app;

    @After
    public void stop() {
        app.close();
    }

    /** Taps every row below the header and names the screen each one started. */
    private List<String> screensOpened(String token) throws Exception {
        // The run is stored in the field so stop() closes it.
        app = new HomeRun().start(token);
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView list = (RecyclerView) menu.requireView();
        List<String> opened = new ArrayList<>();
        // Row 0 is the header, so tapping starts at row 1.
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            // Scrolling and laying out before each tap makes sure the row has a view holder to
            // click.
            list.scrollToPosition(row);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 10000);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            // Some rows start their screen through the application rather than the activity, so
            // the application's queue is checked when the activity's is empty. If both are empty,
            // started is null and the next line throws.
            if (started == null) {
                started = shadowOf(app.activity.getApplication()).getNextStartedActivity();
            }
            // The regex strips everything up to the last dot, so both
            // com.mirovan.ui.activity.GroupsActivity and .ui.activity.GroupsActivity become
            // GroupsActivity.
            opened.add(started.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        }
        return opened;
    }

    @Test
    public void headerShowsTheStoredAccount() throws Exception {
        app = new HomeRun().start("seed-ana");
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView list = (RecyclerView) menu.requireView();
        List<String> header = HomeRun.texts(list.findViewHolderForAdapterPosition(0).itemView);
        // The header shows the name followed by the city and state.
        assertEquals(List.of("Ana", "São Paulo, SP"), header);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        // The order matters: seven rows below the header, one per screen.
        assertEquals(List.of(PremiumActivity.class.getSimpleName(), SettingsActivity.class.getSimpleName(),
                EditProfileActivity.class.getSimpleName(), FilterActivity.class.getSimpleName(),
                GroupsActivity.class.getSimpleName(), FriendsRequestsActivity.class.getSimpleName(),
                CheckProfileActivity.class.getSimpleName()), screensOpened("seed-ana"));
    }

    @Test
    public void anAdministratorAlsoGetsTheAdministrationRow() throws Exception {
        List<String> opened = screensOpened("seed-support");
        // For an administrator the administration row comes fifth, right after the filter row.
        assertEquals(AdministrationActivity.class.getSimpleName(), opened.get(4));
    }

    @Test
    public void aNewerReleaseAddsTheUpdateRowWhichOpensTheStoreListing() throws Exception {
        app = new HomeRun();
        // The release is published before start() so the menu's first load already sees it.
        app.server.publishRelease(700, "7.0");
        app.start("seed-ana");
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView list = (RecyclerView) menu.requireView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        View update = null;
        // Every row is searched and the last one whose texts include the app_version label is
        // kept. update stays null if no row matches.
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            if (HomeRun.texts(item).contains(menu.getString(R.string.app_version))) {
                update = item;
            }
        }
        // Only the first two texts are compared: the label and the formatted version string.
        assertEquals(List.of(menu.getString(R.string.app_version), menu.getString(R.string.version_format, "7.0")),
                HomeRun.texts(update).subList(0, 2));

        // No store app and no browser: nothing starts and a toast says so.
        update.performClick();
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        assertEquals(menu.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());

        // A resolve entry is registered for ACTION_VIEW on this market: address, so the second tap
        // finds an app to handle the listing.
        Uri listing = Uri.parse("market://details?id=com.mirovan");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(menu.requireContext().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), store);
        update.performClick();
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(listing, started.getData());
    }
}
