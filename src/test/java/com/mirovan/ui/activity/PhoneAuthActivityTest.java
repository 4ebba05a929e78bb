/*
 * Tests phone sign-in. Before each test a fresh HomeRun is created, FirebaseAuth is signed out,
 * and the activity is built directly. sendNumber types a number, taps send and waits until the
 * code section shows; type fills one character into each child EditText of the code row.
 * FirebaseAuth.delivered returns the code sent to a number, and the tests make a refused code from
 * it by changing its first digit. message() reads the latest dialog's message text, or returns
 * null when no dialog has been shown.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** Phone sign-in (started by its intent: nothing in the app opens it), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthActivityTest {
    private HomeRun run;
    private PhoneAuthActivity activity;

    @Before
    public void start() throws Exception {
        run = new HomeRun();
        // Signing out first keeps a user from an earlier test from counting as logged in.
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    }

    @After
    public void stop() {
        run.close();
    }

    private void sendNumber(String number) throws InterruptedException {
        activity.binding.phoneInput.setText(number);
        activity.binding.sendButton.performClick();
        HomeRun.settle(() -> activity.binding.codeSection.getVisibility() == View.VISIBLE);
    }

    /**
     * Box i gets the i-th character. For example, "482913" puts "4" in box 0 and "3" in box 5; a
     * code longer than the number of boxes would reach a null child.
     */
    private void type(String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) activity.binding.codeInputs.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void theSmsCodeTypedInTheSixBoxesSignsInAndStoresTheToken() throws Exception {
        sendNumber("+5511999990000");
        // The progress is hidden again once the code section is visible.
        assertEquals(View.GONE, activity.binding.progress.getVisibility());

        type(FirebaseAuth.delivered("+5511999990000"));
        HomeRun.settle(activity::isFinishing);

        // The stored token is the signed-in user's uid, and the result intent carries user_logged
        // set to true.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), HomeRun.prefs().getString("token", null));
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("user_logged", false));
    }

    @Test
    public void aShortNumberOrAWrongCodeShowsTheErrorAndLogsNobodyIn() throws Exception {
        // A two-digit number is rejected before anything is sent: the error dialog shows and the
        // code section stays hidden.
        activity.binding.phoneInput.setText("12");
        activity.binding.sendButton.performClick();
        assertEquals(activity.getString(com.mirovan.R.string.enter_a_phone_number), message());
        assertEquals(View.GONE, activity.binding.codeSection.getVisibility());

        sendNumber("+5511999990001");
        String sent = FirebaseAuth.delivered("+5511999990001");
        // Makes a code that surely differs by replacing the first digit: 0 becomes 1, and any
        // other digit becomes 0. For example, "482913" becomes "082913".
        type(sent.startsWith("0") ? "1" + sent.substring(1) : "0" + sent.substring(1));
        HomeRun.settle(() -> activity.getString(com.mirovan.R.string.msg_verification_error).equals(message()));

        assertEquals(activity.getString(com.mirovan.R.string.msg_verification_error), message());
        assertEquals(View.GONE, activity.binding.progress.getVisibility());
        assertFalse(activity.isFinishing());
        // No token is stored after a refused code.
        assertNull(HomeRun.prefs().getString("token", null));
    }

    @Test
    public void anAutoReadCodeIsCheckedOnceThoughItFillsTheBoxes() throws Exception {
        sendNumber("+5511999990002");
        String sent = FirebaseAuth.delivered("+5511999990002");
        String refused = sent.startsWith("0") ? "1" + sent.substring(1) : "0" + sent.substring(1);
        // Counts the dialogs shown so far, so the last assertion can require exactly one new
        // dialog.
        int before = ShadowDialog.getShownDialogs().size();

        // Simulates automatic code retrieval by calling the verification callback directly with a
        // credential built from the refused code.
        activity.callbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(activity.verificationId, refused));
        HomeRun.settle(() -> message() != null);
        shadowOf(Looper.getMainLooper()).idle();

        // The last box holds the last character of the auto-read code, which shows that the
        // callback filled the boxes.
        assertEquals(refused.substring(5), ((EditText) activity.binding.codeInputs.getChildAt(5)).getText().toString());
        // Exactly one new error dialog appeared, so filling the boxes did not start a second
        // check.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Returns the message of the latest dialog, or null when no dialog has been shown yet; the
     * settle conditions above depend on that null.
     */
    private static String message() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(com.mirovan.R.id.message)).getText().toString();
    }
}
