/*
 * Starts HomeRun with a chosen seed token, then launches the top online activity with an explicit
 * intent and waits for its list to fill. The tests check the ranking texts, that tapping a row
 * opens a profile with that person's id, and that the signed preference follows the server's reply
 * for each account.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.laidOut;
import static com.mirovan.ui.activity.AdminRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The top online list, started by its intent as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class TopOnlineActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        // The server is started later by openTopOnline, so each test chooses its own account
        // token.
        app = new HomeRun();
    }

    @After
    public void stop() {
        app.close();
    }

    private TopOnlineActivity openTopOnline(String token) throws Exception {
        app.start(token);
        // The intent is built from app.activity, which requires start(token) to run first.
        TopOnlineActivity top = Robolectric.buildActivity(TopOnlineActivity.class, new Intent(app.activity, TopOnlineActivity.class))
                .setup().get();
        HomeRun.settle(() -> laidOut(top.binding.recyclerView).getAdapter().getItemCount() > 0);
        return top;
    }

    @Test
    public void theRankingListsThePeopleOnLineAndATapOpensAProfile() throws Exception {
        TopOnlineActivity top = openTopOnline("seed-ana");
        assertEquals(List.of("Gabi|1º|Radius: 7949 km", "Bruno|2º|Radius: 0 km", "Diego|3º|Radius: 361 km"),
                rows(top.binding.recyclerView));

        // Position 1 is the second ranked row, whose profile extra is "3".
        HomeRun.tap(top.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        Intent profile = shadowOf(top).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
        // This account's reply leaves the signed preference false; the seed-carla reply in the
        // next test sets it true.
        assertFalse(HomeRun.prefs().getBoolean("signed", false));
    }

    @Test
    public void aPremiumReplyMarksTheAccountSigned() throws Exception {
        openTopOnline("seed-carla");
        assertTrue(HomeRun.prefs().getBoolean("signed", false));
    }
}
