/*
 * Tests the people-nearby tab as a grid of items that the adapter marks by type: 1 for a person
 * and 99 for an upsell card. Each test gets a fresh run in start(). open() then logs in as
 * seed-ana, opens tab 1 and waits for items. Posting /encontros/mindex3 with an unseen guest token
 * adds one person to later loads, as the count going from 6 to 7 shows. The tests use this to
 * check pull-to-refresh, the retry sheet after a failed load and paging on scroll.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirovan.R;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.ProfileActivity;

import app.model.PeopleNearbyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The people-nearby tab: a grid from /pessoasperto/mindex, paged on scroll. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyTabFragmentTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        app = new HomeRun();
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * The wait only ensures that the first load produced some item, whatever its type.
     */
    private PeopleNearbyTabFragment open() throws Exception {
        app.start("seed-ana");
        PeopleNearbyTabFragment nearby = (PeopleNearbyTabFragment) app.tab(1);
        HomeRun.settle(() -> nearby.adapter.getItemCount() > 0);
        return nearby;
    }

    private static RecyclerView grid(PeopleNearbyTabFragment nearby) {
        // The grid is looked up by a raw resource id number.
        return nearby.requireView().findViewById(2131296812);
    }

    private static long people(PeopleNearbyTabFragment nearby) {
        return nearby.adapter.getCurrentList().stream().filter(item -> item.type == 1).count();
    }

    @Test
    public void gridShowsTheNearbyUsersAndATapOpensTheirProfile() throws Exception {
        PeopleNearbyTabFragment nearby = open();
        assertEquals(6, people(nearby));
        PeopleNearbyItem first = nearby.adapter.getCurrentList().get(0);
        assertEquals("Bruno", first.name);

        RecyclerView grid = grid(nearby);
        assertTrue(HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView));
        Intent profile = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.id, profile.getStringExtra("id_perfil"));
    }

    private static long upsellCards(PeopleNearbyTabFragment nearby) {
        return nearby.adapter.getCurrentList().stream().filter(item -> item.type == 99).count();
    }

    private static SwipeRefreshLayout refresh(PeopleNearbyTabFragment nearby) {
        return nearby.requireView().findViewById(2131296902);
    }

    @Test
    public void aUserWithoutPremiumGetsAnAdSlotThatNoAdFillsSoItBecomesAnUpsellCard() throws Exception {
        PeopleNearbyTabFragment nearby = open();
        // The upsell card shows up after the first list, so the wait is for it.
        HomeRun.settle(() -> upsellCards(nearby) > 0);
        // The slot follows the fourth person and shows the nearest premium user's photo.
        PeopleNearbyItem card = nearby.adapter.getCurrentList().get(4);
        assertEquals(99, card.type);
        // Exactly one upsell card is present among six people.
        assertEquals(1, upsellCards(nearby));
        PeopleNearbyItem carla = nearby.adapter.getCurrentList().stream().filter(item -> "Carla".equals(item.name)).findFirst().get();
        assertEquals(carla.photo, card.photo);

        RecyclerView list = grid(nearby);
        // A tall layout gives position 4 a view holder to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertTrue(HomeRun.tap(list.findViewHolderForAdapterPosition(4).itemView));
        Intent premium = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // A default of -1 separates a missing reason extra from the expected 0.
        assertEquals(0, premium.getIntExtra("reason", -1));
    }

    @Test
    public void aPremiumUserGetsNoAdSlots() throws Exception {
        app.start("seed-carla");
        PeopleNearbyTabFragment nearby = (PeopleNearbyTabFragment) app.tab(1);
        HomeRun.settle(() -> nearby.adapter.getItemCount() > 0);
        assertEquals(6, people(nearby));
        // The item count equals the people count, so no ad or upsell slot was added.
        assertEquals(6, nearby.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        PeopleNearbyTabFragment nearby = open();
        // This adds a seventh person before the refresh.
        app.post("/encontros/mindex3", "token", "guest-new");
        HomeRun.pull(refresh(nearby));
        HomeRun.settle(() -> people(nearby) == 7);
        assertEquals(7, people(nearby));
        // Page index 1 shows that the refresh went back to the first page and did not append.
        assertEquals(1, nearby.getCurrentPageIndex());
        assertFalse(refresh(nearby).isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheRetrySheetWhichPostsAgain() throws Exception {
        PeopleNearbyTabFragment nearby = open();
        app.post("/encontros/mindex3", "token", "guest-new");
        // Port 1 on the loopback address refuses connections, so the refresh request fails.
        System.setProperty("mirovan.api", "http://127.0.0.1:1");
        HomeRun.pull(refresh(nearby));
        String wrong = nearby.getString(R.string.premium_sign_up_ga_wrong);
        HomeRun.settle(() -> wrong.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // The failed load keeps the six people already shown.
        assertEquals(6, people(nearby));

        // The address is restored before retry is tapped, so the retried request reaches the
        // server.
        System.setProperty("mirovan.api", app.server.baseUrl());
        retry.findViewById(R.id.positiveButton).performClick();
        assertFalse(retry.isShowing());
        HomeRun.settle(() -> people(nearby) == 7);
        assertEquals(7, people(nearby));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Twenty-five guests plus the six seeded people make 31 people, more than the 20 on the
        // first page.
        for (int i = 0; i < 25; i++) {
            app.post("/encontros/mindex3", "token", "guest-" + i);
        }
        PeopleNearbyTabFragment nearby = open();
        assertEquals(20, people(nearby));

        RecyclerView grid = grid(nearby);
        // Scrolling to the last item and then nudging by 10 px triggers the scroll handling that
        // asks for the next page.
        grid.scrollToPosition(nearby.adapter.getItemCount() - 1);
        grid.scrollBy(0, 10);
        HomeRun.settle(() -> people(nearby) > 20);
        // The second page adds the remaining 11 people (20 + 11 = 31), and the page index becomes
        // 2.
        assertEquals(31, people(nearby));
        assertEquals(2, nearby.getCurrentPageIndex());
    }
}
