/*
 * Runs the blocked-users screen as Ana (seed user 2). Opening it with id_perfil "5" blocks Diego,
 * which the server's count of Ana's blocked list confirms. Deleting him from the row's sheet then
 * empties both the list and the server. The second test stores an expired token before opening and
 * checks that the refused load still hides the spinner and stops the swipe refresh.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.laidOut;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** Ana's blocked users, opened as the profile screen's block item opens it (id_perfil of Diego). */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersActivityTest {
    private HomeRun app;

    @Before
    public void startApp() throws Exception {
        app = new HomeRun().start("seed-ana");
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Counts Ana's blocked users as the server reports them, independently of the screen.
     */
    private int blockedOnServer() throws Exception {
        return app.post("/ubloqueados/mindex2", "id_face", "2", "token", "seed-ana").getJSONArray("itens").length();
    }

    @Test
    public void blockingFromAProfileListsThePersonAndDeletingUnblocks() throws Exception {
        Intent intent = new Intent(app.activity, BlockedUsersActivity.class).putExtra("id_perfil", "5");
        BlockedUsersActivity blocked = Robolectric.buildActivity(BlockedUsersActivity.class, intent).setup().get();
        // The list is laid out on every poll, so once rows exist their view holders do too for the
        // tap below.
        HomeRun.settle(() -> laidOut(blocked.binding.recyclerView).getAdapter().getItemCount() > 0);
        assertEquals(List.of("Diego, 36|Rio de Janeiro, RJ|0|"), rows(blocked.binding.recyclerView));
        assertEquals(1, blockedOnServer());

        HomeRun.tap(blocked.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(List.of(blocked.getString(R.string.view_profile), blocked.getString(R.string.delete)), rows(sheetList(2)));
        pick(sheetList(2), blocked.getString(R.string.delete));
        // Deletion is a server round trip followed by a list update, so the condition waits for
        // both to reach zero.
        HomeRun.settle(() -> blockedOnServer() == 0 && blocked.binding.recyclerView.getAdapter().getItemCount() == 0);

        assertEquals(0, blocked.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(0, blockedOnServer());
    }

    @Test
    public void aRefusedSessionStopsTheSpinner() throws Exception {
        HomeRun.prefs().edit().putString("token", "expired").apply();
        // Unlike the first test, this intent carries no id_perfil.
        BlockedUsersActivity blocked = Robolectric.buildActivity(BlockedUsersActivity.class, new Intent(app.activity, BlockedUsersActivity.class)).setup().get();
        HomeRun.settle(() -> blocked.binding.progress.getVisibility() == View.GONE);

        assertEquals(View.GONE, blocked.binding.progress.getVisibility());
        assertEquals(false, blocked.binding.swipeRefresh.isRefreshing());
    }
}
