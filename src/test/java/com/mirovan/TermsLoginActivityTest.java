/*
 * Covers the terms screen shown during sign-up. It lists the server's terms, shows a sentence in
 * which two phrases are clickable spans, and finishes with a result its caller reads. Each test
 * opens the screen against a local server and waits until the loading view is gone. It then clicks
 * spans or buttons and inspects what ShadowActivity recorded: the next started activity for the
 * links, and the result code and result intent after finishing.
 */
package com.mirovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.HomeRun;

/** The terms shown during login (other version; nothing opens it: started by its intent): its links and the result it returns. */
@RunWith(RobolectricTestRunner.class)
public class TermsLoginActivityTest {

    private static TermsLoginActivity open() throws Exception {
        TermsLoginActivity activity = Robolectric.buildActivity(TermsLoginActivity.class).setup().get();
        HomeRun.settle(() -> activity.binding.loading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsTheServersTermsWithLinksToTheTermsAndThePolicy() throws Exception {
        try (HomeRun run = new HomeRun()) {
            TermsLoginActivity activity = open();
            assertEquals(2, activity.binding.recyclerView.getAdapter().getItemCount());
            Spanned text = (Spanned) activity.binding.tvTerms.getText();
            assertEquals("By continuing you accept the Terms of use and Privacy policy", text.toString());
            // links[0] is confirmed as the terms phrase by the text it covers; links[1] is
            // identified as the policy phrase only by the screen it starts.
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals("Terms of use", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

            // getNextStartedActivity removes the recorded start it returns, so each link is
            // checked right after its own click without earlier starts getting in the way.
            ShadowActivity shadow = shadowOf(activity);
            links[0].onClick(activity.binding.tvTerms);
            assertEquals(TermsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            links[1].onClick(activity.binding.tvTerms);
            assertEquals(PolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void continueReturnsOkAndBackOrTheArrowReturnsErrorLogin() throws Exception {
        try (HomeRun run = new HomeRun()) {
            TermsLoginActivity accepted = open();
            // Accepting finishes the screen with RESULT_OK and no data intent.
            accepted.binding.button.performClick();
            assertTrue(accepted.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
            assertNull(shadowOf(accepted).getResultIntent());

            // A second instance is opened because the first one has already finished.
            TermsLoginActivity left = open();
            // The toolbar's first child is clicked as its up arrow. Both ways out report
            // RESULT_OK, so a caller tells them apart by the error_login extra, which only this
            // path sets to true.
            left.binding.toolbar.getChildAt(0).performClick();
            assertTrue(left.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(left).getResultCode());
            assertTrue(shadowOf(left).getResultIntent().getBooleanExtra("error_login", false));
        }
    }
}
