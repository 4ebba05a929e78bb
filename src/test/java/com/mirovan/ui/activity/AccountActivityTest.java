/*
 * Checks account deletion for seed user 3. open logs in through HomeRun and starts the account
 * screen. accountGone treats any failure to read the user's name from the settings endpoint as
 * proof that the account no longer exists. The first test deletes the account directly. The second
 * points the mirovan.api property at an unreachable address so the first delete fails, then
 * restores the server's base URL before confirming in the error sheet, so that the retry reaches
 * the server.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirovan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The account screen (Settings starts it with a plain intent): its button deletes the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private HomeRun app;
    private AccountActivity account;

    @Before
    public void open() throws Exception {
        app = new HomeRun().start("seed-bruno");
        // The screen is started with a plain intent whose context is the activity HomeRun opened.
        account = Robolectric.buildActivity(AccountActivity.class, new Intent(app.activity, AccountActivity.class)).setup().get();
    }

    @After
    public void stop() {
        app.close();
    }

    private boolean accountGone() {
        try {
            // Any exception, whether a network error or a missing nm field, counts as the account
            // being gone.
            app.post("/configuracoes/mindex2", "token", "seed-bruno").getString("nm");
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Test
    public void deletingTheAccountSignsOutToTheStart() throws Exception {
        assertEquals(View.GONE, account.binding.saveIndicator.getVisibility());
        account.binding.saveButton.performClick();
        // Finishing is the last step after deletion, so waiting on it waits for the whole flow.
        HomeRun.settle(account::isFinishing);
        assertTrue(accountGone());
        // Signing out leaves the token stored as an empty string rather than removing it, and the
        // next screen started is the main one.
        assertEquals("", HomeRun.prefs().getString("token", null));
        Intent start = shadowOf(account).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void aFailedDeletionOffersToProceedWhichPostsAgain() throws Exception {
        // A loopback address on port 1 gives the request nowhere to connect, so the deletion fails
        // and the error sheet appears.
        System.setProperty("mirovan.api", "http://127.0.0.1:1");
        account.binding.saveButton.performClick();
        String wrong = account.getString(R.string.premium_sign_up_ga_wrong);
        // The latest dialog's title is matched against the failure text so the sheet is not
        // mistaken for another dialog.
        HomeRun.settle(() -> wrong.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The real base must be back before the click, because the proceed button posts the
        // deletion again.
        System.setProperty("mirovan.api", app.server.baseUrl());
        sheet.findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(account::isFinishing);
        assertTrue(accountGone());
        assertTrue(account.isFinishing());
    }
}
