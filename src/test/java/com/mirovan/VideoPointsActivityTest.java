/*
 * Drives the video-points screen for seed user 2. start writes that user's token and id into
 * preferences, builds the activity and waits until its content is visible; stop destroys it before
 * shutting down the server. The screen reacts to local broadcasts with the action VIDEO, whose
 * message.action.code extra reports a video event. The tests send those broadcasts synchronously,
 * then compare the title, the button state and the progress bar with the points total read back
 * from the server.
 */
package com.mirovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** Points for videos (the other version's screen, started by its intent: nothing opens it), as Ana. */
@RunWith(RobolectricTestRunner.class)
public class VideoPointsActivityTest {
    private HomeRun run;
    private ActivityController<VideoPointsActivity> controller;
    private VideoPointsActivity activity;

    @Before
    public void start() throws Exception {
        run = new HomeRun();
        // The credentials are written before the activity is built, so they are already in place
        // for its first load.
        HomeRun.prefs().edit().putString("token", "seed-ana").putString("user.id", "2").apply();
        controller = Robolectric.buildActivity(VideoPointsActivity.class).setup();
        activity = controller.get();
        HomeRun.settle(() -> activity.binding.rlContent.getVisibility() == View.VISIBLE);
    }

    @After
    public void stop() {
        // Unregisters the screen's receiver: the local broadcast manager outlives each test.
        controller.destroy();
        run.close();
    }

    /**
     * Asks the server directly for user 2's total, independent of what the screen shows.
     */
    private int points() throws Exception {
        return run.post("/pontos/mpoints", "meuid", "2", "token", "seed-ana").getInt("c_points");
    }

    @Test
    public void aWatchedVideoCreditsItsPointsAndShowsTheNewTotal() throws Exception {
        // Totals are compared against this starting value, so the test does not depend on how many
        // points the seed gives.
        int before = points();
        assertEquals("Your points: " + before, activity.binding.tvTitle.getText().toString());
        assertEquals("Watch a video and earn 5 points.", activity.binding.tvDescription.getText().toString());

        // sendBroadcastSync delivers to the registered receiver before it returns. The earned code
        // credits 5 points, so a total of 10 should end as 15 on the server, in the title and in
        // preferences.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("VIDEO").putExtra("message.action.code", "video.user.earned"));
        HomeRun.settle(() -> activity.binding.tvTitle.getText().toString().equals("Your points: " + (before + 5)));

        assertEquals(before + 5, points());
        // The new total is also cached in preferences, as a string.
        assertEquals(String.valueOf(before + 5), HomeRun.prefs().getString("user.points", null));
        assertTrue(activity.binding.btAction.isClickable());
    }

    @Test
    public void theButtonShowsAVideoAndCreditsNothingByItself() throws Exception {
        int before = points();
        // The click only asks for a video; the server total and the title stay unchanged, since
        // points are credited from the earned broadcast instead.
        activity.binding.btAction.performClick();
        HomeRun.settle(() -> activity.binding.btAction.isClickable());

        assertEquals(View.GONE, activity.binding.pbLoading.getVisibility());
        assertEquals(before, points());
        assertEquals("Your points: " + before, activity.binding.tvTitle.getText().toString());
    }

    @Test
    public void aVideoThatFailsToLoadSaysSoAndFreesTheButton() {
        // The button is disabled by hand to simulate a load in progress, so the failure broadcast
        // can be seen enabling it again.
        activity.binding.btAction.setClickable(false);
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("VIDEO").putExtra("message.action.code", "video.load.failed"));

        // The failure code shows the generic apology toast and hides the progress bar.
        assertEquals(activity.getString(R.string.desculpe_tivemos_um_problema), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.btAction.isClickable());
        assertEquals(View.GONE, activity.binding.pbLoading.getVisibility());
    }
}
