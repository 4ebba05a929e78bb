/*
 * Opens FriendsActivity and FollowersActivity directly, with the id_perfil and nm_perfil extras
 * that the profile screen passes, for account 2 while seed-ana is signed in. Each grid's first
 * page is compared row by row, and a tap on its first person must start ProfileActivity for
 * account 3. The last test adds 20 more mutual friends, so scrolling past a full first page of 20
 * loads a second page.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/**
 * A profile's friends and followers, opened as the profile screen opens them (id_perfil and
 * nm_perfil) by Ana after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
    private HomeRun app;

    @Before
    public void startApp() throws Exception {
        app = new HomeRun().start("seed-ana");
    }

    @After
    public void stop() {
        app.close();
    }

    private <T extends Activity> T openList(Class<T> screen) {
        // Id "2" is the account of the signed-in seed-ana token, so both lists show that account's
        // own friends and followers.
        Intent intent = new Intent(app.activity, screen).putExtra("id_perfil", "2").putExtra("nm_perfil", "Ana");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the grid's first page, checks it and taps the first person. */
    private Intent firstPageThenTap(Activity screen, RecyclerView grid, List<String> expected) throws Exception {
        // The grid is laid out on every check, so by the time rows and the tap run, the holder at
        // position 0 exists.
        HomeRun.settle(() -> AdminRun.laidOut(grid).getAdapter().getItemCount() > 0);
        // Each cell flattens to "name, age|city|0|".
        assertEquals(expected, rows(grid));
        HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theFriendsGridOpensAFriendsProfile() throws Exception {
        FriendsActivity friends = openList(FriendsActivity.class);
        Intent profile = firstPageThenTap(friends, friends.binding.recyclerView,
                List.of("Bruno, 33|São Paulo, SP|0|", "Elisa, 26|Rio de Janeiro, RJ|0|"));

        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }

    @Test
    public void theFollowersGridOpensAFollowersProfile() throws Exception {
        FollowersActivity followers = openList(FollowersActivity.class);
        Intent profile = firstPageThenTap(followers, followers.binding.recyclerView,
                List.of("Bruno, 33|São Paulo, SP|0|", "Carla, 27|Campinas, SP|0|"));

        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextOne() throws Exception {
        // Each new account adds account 2 and account 2 adds it back; the expected count shows
        // that these two adds make them friends: 2 seed friends + 20 new = 22.
        for (int i = 0; i < 20; i++) {
            // Posting to /encontros/mindex3 with a new token registers an account; its meuid is
            // the new account's id.
            String id = app.post("/encontros/mindex3", "token", "friend-" + i).getString("meuid");
            app.post("/solicitacoes/maddamigo2", "id_face", "2", "token", "seed-ana", "id_perfil", id, "acao", "add");
            app.post("/solicitacoes/maddamigo2", "id_face", id, "token", "friend-" + i, "id_perfil", "2", "acao", "add");
        }
        FriendsActivity friends = openList(FriendsActivity.class);
        RecyclerView grid = friends.binding.recyclerView;
        HomeRun.settle(() -> grid.getAdapter().getItemCount() > 0);
        // Only the first 20 of the 22 friends arrive on page one.
        assertEquals(20, grid.getAdapter().getItemCount());

        // Scrolling far past the end of the full page requests the next one, which brings the
        // remaining 2 rows.
        AdminRun.laidOut(grid).scrollBy(0, 100000);
        HomeRun.settle(() -> grid.getAdapter().getItemCount() > 20);
        assertEquals(22, grid.getAdapter().getItemCount());
        // The activity's page counter is 2 after the second load.
        assertEquals(2, friends.page);
    }
}
