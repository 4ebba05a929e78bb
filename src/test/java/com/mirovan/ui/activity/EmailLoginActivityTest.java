/*
 * Builds EmailLoginActivity directly with Robolectric and drives both sign-in paths through its
 * binding. In the link path, the screen sends a link, and FirebaseAuth.delivered then supplies
 * that link back to the screen as a VIEW intent. In the password path, the form is filled and the
 * answer from the auth service is shown. Each test signs out before building the screen, so a user
 * signed in by an earlier test cannot change what the screen shows.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** E-mail sign-in (started by its intent: nothing in the app opens it), on the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {
    private ActivityController<EmailLoginActivity> controller;
    private EmailLoginActivity activity;

    @Before
    public void start() {
        // Signing out first matters because, as the first test shows, a signed-in user gets the
        // already-signed-in sheet instead of the form.
        FirebaseAuth.getInstance().signOut();
        // The controller is kept so the link test can deliver a new intent to the same running
        // activity.
        controller = Robolectric.buildActivity(EmailLoginActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void theLinkSentToTheAddressSignsIn() throws Exception {
        activity.binding.emailInput.setText("ana@mail.example");
        activity.binding.sendLinkButton.performClick();
        HomeRun.settle(() -> activity.binding.linkSentLayout.getVisibility() == View.VISIBLE);
        assertTrue(activity.binding.linkSentText.getText().toString().contains("ana@mail.example"));

        // newIntent hands the delivered link to the activity that is already running. The activity
        // completes the sign-in and finishes with RESULT_OK, which the wait and the asserts below
        // check.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseAuth.delivered("ana@mail.example"))));
        HomeRun.settle(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ana@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // A second screen, built while a user is signed in, opens the already-signed-in sheet at
        // once; its positive button finishes that screen.
        EmailLoginActivity again = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(com.mirovan.R.string.baac_already_signed_in), ((TextView) sheet.findViewById(com.mirovan.R.id.title)).getText().toString());
        sheet.findViewById(com.mirovan.R.id.positiveButton).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void passwordSignInNeedsAnAddressAndShowsTheServiceAnswer() throws Exception {
        activity.binding.passwordSignInButton.performClick();
        // With no address, the click only sets an error on the address field, and no toast is
        // expected.
        assertEquals(activity.getString(com.mirovan.R.string.baac_required_field), activity.binding.emailInput.getError().toString());

        activity.binding.emailInput.setText("ana@mail.example");
        activity.binding.passwordInput.setText("secret");
        activity.binding.passwordSignInButton.performClick();
        HomeRun.settle(() -> ShadowToast.getLatestToast() != null);

        // The toast repeats the auth service's message as it was returned, and the screen stays
        // open so the user can try again.
        assertEquals("There is no user with this e-mail and password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
