/*
 * Logs in by storing seed-ana's token and then building MainActivity. It selects each of the five
 * bottom items in order and checks the fragment type shown, plus row counts where a tab has a
 * list. The server is started once for the class, and its base URL goes into the mirovan.api
 * system property before any activity is built. open() selects an item by its menu index, runs the
 * main looper for a fixed time, then returns the nav host's primary fragment.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The bottom navigation of a logged-in user: each item opens its tab, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private static BackendServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        // Set in the static setup, so every activity built in this class reads the same address.
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Fragment open(int item) throws InterruptedException {
        BottomNavigationView nav = activity.binding.bottomNavView;
        nav.setSelectedItemId(nav.getMenu().getItem(item).getItemId());
        // The wait is fixed at 30 × 50 ms = 1.5 s and does not check a condition. Each idle() runs
        // the main-thread work queued during the sleep, such as replies arriving.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296716);
        // The primary navigation fragment is the destination that the bottom item just showed.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int rows(Fragment tab, int listId) {
        RecyclerView list = tab.requireView().findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void eachBottomItemShowsItsTabWithTheServersData() throws Exception {
        // The token is written before the activity is built, so it starts logged in. apply()
        // updates the in-memory preferences at once, so the activity reads the token even before
        // the disk write finishes.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
                .edit().putString("token", "seed-ana").apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Fragment encounters = open(0);
        assertEquals(EncountersFragment.class, encounters.getClass());
        assertTrue(((EncountersFragment) encounters).getAdapter().groups.size() > 0);
        Fragment nearby = open(1);
        assertEquals(PeopleNearbyTabFragment.class, nearby.getClass());
        assertTrue(rows(nearby, 2131296812) > 0);
        // Tabs 2 and 3 are checked by type only; their contents are covered by their own tests.
        assertEquals(DorveLioFragment.class, open(2).getClass());
        assertEquals(ReceivedTabFragment.class, open(3).getClass());
        Fragment menu = open(4);
        assertEquals(ProfileMenuFragment.class, menu.getClass());
        // The menu tab's root view is the RecyclerView itself, hence the direct cast.
        assertTrue(((RecyclerView) menu.requireView()).getAdapter().getItemCount() > 0);
    }
}
