/*
 * Tests the screen that lists a user's groups, reached the way the app reaches it. The @Before
 * hook builds profile 3 as seed-ana, lays out the groups strip, taps its last row and builds the
 * activity from the intent that tap started. Group names are read from the activity's items field.
 * One test adds a group on the server and then pulls to refresh, to check that the first page is
 * loaded again.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.GroupsItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** A profile's groups, opened as Ana from the "see more" row of Bruno's (3) groups strip. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGroupsActivityTest {
    private HomeRun app;
    private ProfileGroupsActivity groups;

    @Before
    public void open() throws Exception {
        app = new HomeRun().start("seed-ana");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("id_perfil", "3").putExtra("nm_perfil", "Bruno")).setup().get();
        // The strip's adapter is set only after the profile reply arrives, so its presence is the
        // signal to go on.
        HomeRun.settle(() -> profile.binding.groupsRecycler.getAdapter() != null);
        RecyclerView strip = profile.binding.groupsRecycler;
        // The strip's last row is the one that opens the full list, whatever the number of groups.
        int seeMore = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(seeMore);
        // The exact 3000 by 500 bounds lay out the strip after the scroll, so the last row has a
        // holder to tap.
        strip.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 3000, 500);
        assertTrue(HomeRun.tap(strip.findViewHolderForAdapterPosition(seeMore).itemView));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        groups = Robolectric.buildActivity(ProfileGroupsActivity.class, intent).setup().get();
        // Waits for the first page, so tests can read names straight away.
        HomeRun.settle(() -> !groups.items.isEmpty());
    }

    @After
    public void stop() {
        app.close();
    }

    private List<String> names() {
        // Casts each item to GroupsItem and keeps adapter order, so the name lists compare in the
        // order the screen shows them.
        return ((List<?>) groups.items).stream().map(item -> ((GroupsItem) item).name).collect(Collectors.toList());
    }

    @Test
    public void listsTheGroupsAndATapOpensTheRoom() throws Exception {
        assertEquals("Bruno", groups.getIntent().getStringExtra("nm_perfil"));
        assertEquals(List.of("Bate-papo SP", "Viagens"), names());
        assertEquals(View.GONE, ((View) groups.binding.progress).getVisibility());
        RecyclerView list = (RecyclerView) groups.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The list gets a layout pass before tapping; row 0 opens the room with id_grupo 101.
        assertTrue(HomeRun.tap(list.findViewHolderForAdapterPosition(0).itemView));
        Intent room = shadowOf(groups).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", room.getStringExtra("id_grupo"));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        // Posting to msala as user 3 with id_grupo 102 puts that group in user 3's list, as the
        // refreshed names show.
        app.post("/grupos/msala", "token", "seed-bruno", "meuid", "3", "id_grupo", "102");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) groups.binding.swipeRefresh;
        // The pull triggers a reload of page 1 rather than a fetch of the next page.
        HomeRun.pull(refresh);
        HomeRun.settle(() -> groups.items.size() == 3);
        assertEquals(List.of("Bate-papo SP", "Leitores", "Viagens"), names());
        // After the refresh the page counter is back at 1 and the spinner has stopped.
        assertEquals(1, groups.page);
        assertFalse(refresh.isRefreshing());
    }
}
