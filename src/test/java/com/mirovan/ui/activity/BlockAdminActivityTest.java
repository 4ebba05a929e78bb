/*
 * Checks the screen of accounts an administrator blocked. The @Before post with acao "b_admin"
 * puts account 5 on that list, and the test opens the screen from row 4. It removes Diego through
 * his options sheet and requires both the screen's items and the server's block_admin count to
 * reach zero.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.openAdministration;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;

import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The accounts an administrator blocked, opened from the administration screen. */
@RunWith(RobolectricTestRunner.class)
public class BlockAdminActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        app = new HomeRun();
        app.post("/denuncias/madm", "meuid", "1", "token", "seed-support", "acao", "b_admin", "id", "5");
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void removingAnAccountLiftsTheAdministratorsBlock() throws Exception {
        // The list fills asynchronously, so its rows are read only after items is no longer empty.
        BlockAdminActivity screen = AdminRun.open(openAdministration(app), 4, BlockAdminActivity.class);
        HomeRun.settle(() -> !screen.items.isEmpty());
        List<String> listed = rows(screen.binding.recyclerView);
        assertEquals(1, listed.size());
        assertEquals(true, listed.get(0).startsWith("Diego|"));

        pick(screen.binding.recyclerView, "Diego");
        assertEquals(List.of(screen.getString(R.string.view_profile), screen.getString(R.string.remove)), rows(sheetList(2)));
        pick(sheetList(2), screen.getString(R.string.remove));
        // The server count is polled first; the screen's own list is checked afterwards, once the
        // server shows the removal.
        HomeRun.settle(() -> AdminRun.listed(app, "block_admin") == 0);

        assertEquals(0, screen.items.size());
        assertEquals(0, AdminRun.listed(app, "block_admin"));
    }
}
