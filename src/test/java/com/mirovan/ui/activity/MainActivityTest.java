/*
 * Checks which screen MainActivity's navigation host shows first, depending on whether a token is
 * stored. One backend is started for the whole class, and its URL is published as the mirovan.api
 * system property before any activity is built. firstScreen builds the activity, drains the main
 * looper and returns the host's primary navigation fragment. It also stores the activity in a
 * static field, which the tests then use to look up views.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.mirovan.ui.fragment.EncountersFragment;
import com.mirovan.ui.fragment.LoginFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The launcher picks its first screen from the stored token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() then reports the port actually used.
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity activity;

    private static Fragment firstScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains pending main-thread work, so the navigation graph has committed its start
        // destination before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The host fragment is looked up by its numeric container id.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296716);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void newInstallStartsOnTheLoginScreenWithoutTheBars() {
        assertEquals(LoginFragment.class, firstScreen().getClass());
        // On the login screen, both bars, looked up by their numeric ids, are GONE.
        assertEquals(View.GONE, activity.findViewById(2131296354).getVisibility());
        assertEquals(View.GONE, activity.findViewById(2131296371).getVisibility());
    }

    @Test
    public void storedTokenStartsOnTheHomeScreenAndSyncsTheAccount() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
        prefs.edit().putString("token", "seed-support").apply();
        assertEquals(EncountersFragment.class, firstScreen().getClass());
        assertEquals(View.VISIBLE, activity.findViewById(2131296371).getVisibility());

        // The account sync finishes off the main thread. The loop sleeps 50 ms and drains the
        // looper, up to 100 times (about five seconds), until user.id appears.
        for (int i = 0; i < 100 && !prefs.contains("user.id"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", prefs.getString("user.id", null));
        assertTrue(prefs.getBoolean("admin", false));
    }

    @Test
    public void backOnTheStartScreenClosesTheApp() {
        firstScreen();
        // Back on the start destination finishes the activity rather than navigating anywhere.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
