/*
 * Before each test, the support account posts a b_total action on account 3, so the total-block
 * list holds one entry. The screen is reached from the administration screen through AdminRun
 * helpers. Tests remove the block through the row's option sheet and check the server count, then
 * open the block history and follow it to the blocker's profile.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.openAdministration;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The totally blocked accounts, opened from the administration screen. */
@RunWith(RobolectricTestRunner.class)
public class TotalBlockActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        app = new HomeRun();
        // Sent as meuid 1 with the support token; aid 3 is the account that then appears blocked.
        app.post("/denuncias/madm", "meuid", "1", "token", "seed-support", "acao", "b_total", "aid", "3");
    }

    @After
    public void stop() {
        app.close();
    }

    private TotalBlockActivity openTotalBlocks() throws Exception {
        // The screen is reached through the administration screen instead of being started
        // directly, and the helper waits until items is non-empty.
        TotalBlockActivity screen = AdminRun.open(openAdministration(app), 3, TotalBlockActivity.class);
        HomeRun.settle(() -> !screen.items.isEmpty());
        return screen;
    }

    @Test
    public void removingAnAccountLiftsItsTotalBlock() throws Exception {
        TotalBlockActivity screen = openTotalBlocks();
        // Row texts are joined with "|", and the third field is empty for this account.
        assertEquals(List.of("Bruno|São Paulo, SP|"), rows(screen.binding.recyclerView));

        pick(screen.binding.recyclerView, "Bruno");
        assertEquals(List.of(screen.getString(R.string.view_profile), screen.getString(R.string.remove),
                screen.getString(R.string.block_history), screen.getString(R.string.same_device_accounts)), rows(sheetList(4)));
        pick(sheetList(4), screen.getString(R.string.remove));
        // Waits for the server's total count to reach 0; the asserts after it also require the
        // screen's own items to be emptied.
        HomeRun.settle(() -> AdminRun.listed(app, "total") == 0);

        assertEquals(0, screen.items.size());
        assertEquals(0, AdminRun.listed(app, "total"));
    }

    @Test
    public void theBlockHistoryNamesWhoBlockedAndOpensTheirProfile() throws Exception {
        // Account 2 posts group action 15 on profile 3 in group 101 before the screen opens, which
        // gives the history one entry made by account 2.
        app.post("/grupos/macao", "meuid", "2", "token", "seed-ana", "id_grupo", "101", "acao", "15", "id_perfil", "3",
                "block_time", "60");
        TotalBlockActivity screen = openTotalBlocks();
        pick(screen.binding.recyclerView, "Bruno");
        pick(sheetList(4), screen.getString(R.string.block_history));

        List<String> history = rows(sheetList(1));
        assertEquals(1, history.size());
        // Only the prefix is compared, so the text after "blocked on " is not checked.
        assertEquals(true, history.get(0).startsWith("Bruno|Ana blocked on "));
        // Tapping the history row opens the blocker's profile, id 2 with that name, not the
        // blocked account's.
        pick(sheetList(1), "Bruno");
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("id_perfil"));
        assertEquals("Ana", profile.getStringExtra("nm_perfil"));
    }
}
