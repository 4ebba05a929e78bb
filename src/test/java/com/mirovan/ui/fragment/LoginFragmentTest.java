/*
 * Drives the login screen from a freshly built MainActivity. It covers guest login, logout from
 * settings, failed Facebook and Google attempts, the unticked terms box and the terms link. The
 * server starts once per class, and its address is passed to the app through the mirovan.api
 * system property. start() builds the activity, idles the looper and returns the current nav
 * destination as a LoginFragment. Results are read from the com.mirovan.user preferences and from
 * the screen the nav host shows.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.mirovan.R;
import com.mirovan.ui.activity.MainActivity;
import com.mirovan.ui.activity.SettingsActivity;

import app.model.SettingsItem;
import app.ui.callbacks.ActionHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The login screen's jobs, from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private static BackendServer server;
    /**
     * The controller is kept so the logout test can deliver a new intent to the same activity.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296716);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private LoginFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws a ClassCastException if the app opens on any screen other than the login
        // screen.
        return (LoginFragment) screen();
    }

    /** Lets the app's requests reach the stand-in and their replies run on the main thread. */
    private void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pause, so a condition that already holds costs no
        // sleep. The wait gives up silently after 100 × 50 ms = 5 s, and the assert that follows
        // then reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
    }

    @Test
    public void guestLogsInAgainstTheServerAndGoesHome() throws Exception {
        LoginFragment login = start();
        login.binding.cbAcceptTerms.setChecked(true);
        login.binding.guestButton.performClick();
        // The wait ends once user.id is stored; the token is then expected to be stored as well.
        settle(() -> prefs().contains("user.id"));

        assertTrue(prefs().getString("token", "").length() > 0);
        assertTrue(prefs().getString("user.id", "").length() > 0);
        assertEquals(EncountersFragment.class, screen().getClass());
    }

    @Test
    public void loggingOutFromSettingsReturnsToTheLoginScreen() throws Exception {
        LoginFragment login = start();
        login.binding.cbAcceptTerms.setChecked(true);
        login.binding.guestButton.performClick();
        settle(() -> prefs().contains("user.id"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings rows fill in after the activity starts, so the test waits for the logout
        // row before picking it.
        settle(() -> ((java.util.List<Object>) settings.items).stream().anyMatch(item -> ((SettingsItem) item).clickId == 8));
        SettingsItem logout = (SettingsItem) ((java.util.List<Object>) settings.items).stream().filter(item -> ((SettingsItem) item).clickId == 8).findFirst().get();
        // The row's action is invoked directly instead of tapping its view, and the confirm dialog
        // it opens is accepted on the next line.
        new ActionHandler(settings, 5).invoke(logout, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        Intent back = shadowOf(settings).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("logout", false));
        // A null default is used, so the test can tell that logout writes empty strings rather
        // than removing the keys.
        assertEquals("", prefs().getString("token", null));
        assertEquals("", prefs().getString("user.id", null));
        // The logout intent is delivered to the existing MainActivity, which must then switch back
        // to the login screen.
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginFragment.class, screen().getClass());
    }

    @Test
    public void facebookAndGoogleThatCantBeReachedEndTheAttemptAndStay() {
        LoginFragment login = start();
        login.binding.cbAcceptTerms.setChecked(true);
        login.binding.facebookButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap only toasts auth_failed and shows no login screen.
        assertEquals(activity.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());

        // Once the SDK is set up, a second tap opens its log-in screen, which can't reach the
        // service and hands back its result; the attempt ends and the spinner is cleared.
        login.binding.facebookButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.binding.progress.getVisibility());
        // The SDK activity is built from the intent the fragment started. It finishes on its own,
        // and its result code and data are then passed back by hand, because a started activity's
        // result does not reach the caller by itself here.
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.app.Activity sdk = Robolectric.buildActivity(com.facebook.FacebookActivity.class, facebook).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isFinishing());
        shadowOf(activity).receiveResult(facebook, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, login.binding.progress.getVisibility());

        ShadowToast.reset();
        login.binding.googleButton.performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data is what the Google sign-in screen returns when it is
        // closed.
        shadowOf(activity).receiveResult(signIn, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginFragment.class, screen().getClass());
        // The null default shows that no token was written at all.
        assertNull(prefs().getString("token", null));
    }

    @Test
    public void withoutTheTermsTickedNoLoginStarts() {
        LoginFragment login = start();
        login.binding.guestButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Without the ticked box the app only toasts and makes no request, so no token appears and
        // the screen stays put.
        assertEquals(activity.getString(R.string.accept_term_privacy), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("token", null));
        assertEquals(LoginFragment.class, screen().getClass());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        LoginFragment login = start();
        CharSequence notice = login.binding.tvTerms.getText();
        android.text.Spanned spanned = (android.text.Spanned) notice;
        // The link spans are clicked directly through onClick, with no touch needed. links[0] is
        // the terms link, whose URL ends in /termos.
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, notice.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(login.binding.tvTerms);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("/termos"));
        // The notice must hold at least two clickable links.
        assertFalse(links.length < 2);
    }
}
