package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.ProfileActivity;

import app.model.PeopleNearbyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private PeopleNearbyTabFragment open() throws Exception {
        app.start("seed-ana");
        PeopleNearbyTabFragment nearby = (PeopleNearbyTabFragment) app.tab(1);
        HomeRun.settle(() -> nearby.adapter.getItemCount() > 0);
        return nearby;
    }

    private static RecyclerView grid(PeopleNearbyTabFragment nearby) {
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

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            app.post("/encontros/mindex3", "token", "guest-" + i);
        }
        PeopleNearbyTabFragment nearby = open();
        assertEquals(20, people(nearby));

        RecyclerView grid = grid(nearby);
        grid.scrollToPosition(nearby.adapter.getItemCount() - 1);
        grid.scrollBy(0, 10);
        HomeRun.settle(() -> people(nearby) > 20);
        assertEquals(31, people(nearby));
        assertEquals(2, nearby.getCurrentPageIndex());
    }
}
