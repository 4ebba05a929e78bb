/*
 * Checks the screen that grants premium once every progress goal is full. Tests build up the
 * seed-ana user's progress with server posts before opening it. The open helper waits until either
 * the goal list fills or a new dialog appears, so tests expecting a refusal and tests expecting
 * goals share one helper. Goals are read from the activity's items field as PlanFree entries, and
 * the signed preference shows whether premium was granted.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.model.PlanFree;

import com.mirovan.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The free-premium goals of seed user 2 (Ana): conversations started, likes given, profiles visited. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFreeActivityTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        // Each test gets a session logged in with the seed-ana token; tests then add progress
        // through server posts before opening the screen.
        app = new HomeRun().start("seed-ana");
    }

    @After
    public void stop() {
        app.close();
    }

    private static PremiumFreeActivity open() throws Exception {
        // The reply fills the goals, or a refusal shows a sheet (the home screen may have shown one before).
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // The dialog captured just before lets the settle condition tell a sheet raised by this
        // screen from one the home screen left behind.
        PremiumFreeActivity free = Robolectric.buildActivity(PremiumFreeActivity.class).setup().get();
        // Settle returns on whichever outcome comes first, so callers still have to check whether
        // they got goals or a dialog.
        HomeRun.settle(() -> !goals(free).isEmpty() || ShadowDialog.getLatestDialog() != before);
        return free;
    }

    @SuppressWarnings("unchecked")
    private static List<PlanFree> goals(PremiumFreeActivity free) {
        // Reads the activity's raw items field; the cast assumes every entry is a PlanFree.
        return (List<PlanFree>) free.items;
    }

    @Test
    public void theThreeGoalsShowTheirProgressAndPremiumStaysOffUntilAllAreDone() throws Exception {
        // A guest token is logged in only to get its id; the second post, carrying aid and stt 1,
        // records one action from seed-ana toward that guest.
        String guest = app.post("/encontros/mindex3", "token", "guest-1").getString("meuid");
        app.post("/encontros/mindex3", "token", "seed-ana", "aid", guest, "stt", "1");
        // Progress is fetched before the screen opens, so the expected title and percentage are
        // the server's own figures rather than fixed numbers.
        JSONObject progress = app.post("/pontos/mpremiumfree", "meuid", "2", "token", "seed-ana");
        PremiumFreeActivity free = open();
        List<PlanFree> goals = goals(free);
        assertEquals(3, goals.size());
        // Goal index 1 takes its title from a format resource filled with encounters_total, and
        // its percentage must equal encounters_percentage and be above zero after that single
        // action.
        assertEquals(free.getString(2131951866, progress.getString("encounters_total")), goals.get(1).title);
        assertEquals(progress.getInt("encounters_percentage"), goals.get(1).percentage);
        assertTrue(goals.get(1).percentage > 0);
        assertEquals(View.VISIBLE, free.binding.contentLayout.getVisibility());
        assertEquals(3, free.binding.recycler.getAdapter().getItemCount());
        // A goal that is only partly done does not grant premium, so the signed flag stays false.
        assertFalse(HomeRun.prefs().getBoolean("signed", false));
    }

    @Test
    public void withEveryGoalAtAHundredTheUserIsSigned() throws Exception {
        // Ten guests each get an encounter, a profile visit and a message from seed-ana, enough
        // for the test to expect every goal at 100.
        for (int i = 0; i < 10; i++) {
            String guest = app.post("/encontros/mindex3", "token", "guest-" + i).getString("meuid");
            app.post("/encontros/mindex3", "token", "seed-ana", "aid", guest, "stt", "1");
            app.post("/index/mperfil3", "meuid", "2", "token", "seed-ana", "id", guest);
            app.post("/mensagens/menviarconversa", "meuid", "2", "token", "seed-ana", "id", guest, "txt", "Oi");
        }
        PremiumFreeActivity free = open();
        assertTrue(goals(free).stream().allMatch(goal -> goal.percentage == 100));
        // No separate grant call is made; opening the screen with every goal at 100 is enough for
        // the app to set signed.
        assertTrue(HomeRun.prefs().getBoolean("signed", false));
    }

    @Test
    public void aRefusedRequestShowsTheMessageSheet() throws Exception {
        // An unknown token makes the server refuse, so open returns once the message sheet appears
        // instead of waiting for goals.
        HomeRun.prefs().edit().putString("token", "expired").apply();
        PremiumFreeActivity free = open();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(free.getString(2131952148), message.getText().toString());
        // After a refusal the goal list stays empty.
        assertTrue(goals(free).isEmpty());
    }
}
