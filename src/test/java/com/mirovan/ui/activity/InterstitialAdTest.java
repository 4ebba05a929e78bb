/*
 * Tests the interstitial rule on the people-nearby grid. Before each test the server's interval is
 * set to 60 seconds and the main looper's clock is moved ten minutes forward. nearbyGrid waits for
 * the application's started flag, checks initialized, opens tab 1 and waits for the adapter to
 * fill. The first tap shows a waiting dialog instead of the profile. Once that dialog closes with
 * no ad, a second tap within the interval opens the profile, and after 61 more seconds the next
 * tap waits for an ad again. A signed flag set in the preferences mid-session sends the tap
 * straight to the profile.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.network.MirovanApp;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/**
 * Consent and the ads SDK set up at log-in, and the interstitial a people-nearby tap asks for
 * (every time_inter seconds, never for a premium user); the AdMob stand-in has no ad to show.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        app = new HomeRun();
        // An interval of 60 seconds, so that idling for 61 seconds later in the test moves past
        // it.
        app.server.setInterstitialSeconds(60);
        // The device has been up for a while (the rule counts seconds since boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
    }

    @After
    public void stop() {
        app.close();
    }

    private RecyclerView nearbyGrid() throws Exception {
        MirovanApp mirovan = (MirovanApp) app.activity.getApplication();
        // The started flag is set asynchronously, so the test polls until it is true; only then
        // are both flags asserted.
        HomeRun.settle(() -> mirovan.started.get());
        assertTrue(mirovan.initialized.get());
        assertTrue(mirovan.started.get());
        PeopleNearbyTabFragment nearby = (PeopleNearbyTabFragment) app.tab(1);
        HomeRun.settle(() -> nearby.adapter.getItemCount() > 0);
        // The grid is found by its numeric view id inside the fragment's view.
        return nearby.requireView().findViewById(2131296812);
    }

    @Test
    public void aTapWaitsForAnAdThatDoesNotComeAndTheNextOneWithinTheIntervalOpensTheProfile() throws Exception {
        app.start("seed-ana");
        RecyclerView grid = nearbyGrid();
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        Dialog waiting = ShadowDialog.getLatestDialog();
        // A new dialog, different from whatever was latest before the tap, shows that the tap is
        // waiting for an ad.
        assertNotSame(before, waiting);
        HomeRun.settle(() -> !waiting.isShowing());
        assertFalse(waiting.isShowing());

        assertTrue(HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView));
        Intent profile = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        // Moves the looper clock past the 60-second interval, so the third tap asks for an ad
        // again instead of opening the profile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        assertNotSame(waiting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aUserWhoSubscribedDuringTheSessionGetsNoAd() throws Exception {
        app.start("seed-ana");
        RecyclerView grid = nearbyGrid();
        // The flag is written after the grid has loaded, so this case shows the tap reads it at
        // tap time, not only at log-in.
        HomeRun.prefs().edit().putBoolean("signed", true).apply();
        assertTrue(HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(ProfileActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
