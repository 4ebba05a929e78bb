/*
 * Drives the administration screen's list of user reports through HomeRun and AdminRun. Each test
 * posts a report through the app's server, opens the list, picks the reported row and works the
 * option sheet that row opens. AdminRun.listed reads server counts, and those counts decide
 * whether a block took effect. The screen's items list shows whether the row left the screen. Each
 * test creates its own HomeRun in the Before method and closes it in the After method, so reports
 * and blocks posted by one test are not kept for the next.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.openAdministration;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The reports users sent, reviewed from the administration screen. */
@RunWith(RobolectricTestRunner.class)
public class DenouncesActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        // No token is started here; the tests reach the report screen through
        // openAdministration(app) rather than through a signed-in home screen.
        app = new HomeRun();
    }

    @After
    public void stop() {
        // The After method runs even when a test fails, so no HomeRun outlives the test that
        // created it.
        app.close();
    }

    /**
     * Posts one report from account fromId, authenticated by that account's token, about account
     * aboutId. The text is fixed, so every listed report carries the same second column.
     */
    private void report(String fromId, String token, String aboutId) throws Exception {
        app.post("/denuncias/mdenunciar", "meuid", fromId, "token", token, "aid", aboutId, "txt", "Perfil falso - fotos de outra pessoa");
    }

    private DenouncesActivity openReports() throws Exception {
        // The 5 and the target class are what AdminRun.open takes to go from the administration
        // screen to DenouncesActivity.
        DenouncesActivity screen = AdminRun.open(openAdministration(app), 5, DenouncesActivity.class);
        // Waits until the asynchronous load has filled items, so callers never assert on the list
        // as it is before the server answers.
        HomeRun.settle(() -> !screen.items.isEmpty());
        return screen;
    }

    @Test
    public void aTotalBlockTakesTheReportOffTheListAndBlocksTheAccount() throws Exception {
        report("2", "seed-ana", "5");
        DenouncesActivity screen = openReports();
        // Each row is flattened to one string, with its texts joined by "|": the reporter line,
        // then the report text.
        assertEquals(List.of("Denunciou Diego|Perfil falso - fotos de outra pessoa"), rows(screen.binding.recyclerView));

        pick(screen.binding.recyclerView, "Denunciou Diego");
        // An unpaid reported account gets eleven options; the paid-account test below expects
        // nine, with no total block.
        assertEquals(List.of(screen.getString(R.string.view_profile), screen.getString(R.string.send_message), "Excluir foto",
                "Bloqueio individual", "Bloqueio total", "Bloqueio total com rede", "Bloquear admin",
                screen.getString(R.string.reset_top_online), "Bloquear robô", screen.getString(R.string.block_history),
                screen.getString(R.string.same_device_accounts)), rows(sheetList(11)));
        // "Bloqueio total" is not applied at once; it first shows a confirmation dialog, which the
        // next lines wait for and confirm.
        pick(sheetList(11), "Bloqueio total");
        HomeRun.settle(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The block reaches the server asynchronously, so the test waits on the server's "total"
        // count before asserting on the screen.
        HomeRun.settle(() -> AdminRun.listed(app, "total") == 1);

        assertEquals(0, screen.items.size());
        assertEquals(1, AdminRun.listed(app, "total"));
        // A "listar" count of 0 shows the report also left the server's list, not only the
        // screen's items.
        assertEquals(0, AdminRun.listed(app, "listar"));
    }

    @Test
    public void anAdminBlockTakesTheReportOffTheListForGood() throws Exception {
        report("2", "seed-ana", "5");
        DenouncesActivity screen = openReports();
        pick(screen.binding.recyclerView, "Denunciou Diego");
        // The admin-block count is taken before the action because the server may already hold
        // some; the wait below expects this baseline plus one.
        int blocked = AdminRun.listed(app, "block_admin");
        pick(sheetList(11), "Bloquear admin");
        HomeRun.settle(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(() -> AdminRun.listed(app, "block_admin") == blocked + 1);

        assertEquals(0, screen.items.size());
        assertEquals(0, AdminRun.listed(app, "listar"));
    }

    @Test
    public void aPaidAccountIsNotOfferedTheTotalBlocks() throws Exception {
        // The report is about account 4 this time, which the test name marks as a paid account.
        report("2", "seed-ana", "4");
        DenouncesActivity screen = openReports();
        pick(screen.binding.recyclerView, "Denunciou Carla");
        List<String> options = rows(sheetList(9));
        // Nine options instead of the eleven an unpaid account gets.
        assertEquals(9, options.size());
        assertFalse(options.contains("Bloqueio total"));
    }

    @Test
    public void theSameDeviceSheetListsTheOtherAccountsAndOpensTheirProfile() throws Exception {
        // Accounts 3 and 5 are posted with the same d_user_id, which is what puts account 3 on the
        // reported account's same-device sheet.
        app.post("/encontros/mindex3", "id_face", "3", "token", "seed-bruno", "d_user_id", "device-7");
        app.post("/encontros/mindex3", "id_face", "5", "token", "seed-diego", "d_user_id", "device-7");
        report("2", "seed-ana", "5");
        DenouncesActivity screen = openReports();
        pick(screen.binding.recyclerView, "Denunciou Diego");
        pick(sheetList(11), screen.getString(R.string.same_device_accounts));

        // One row only: the sheet lists the other account on the device, not the reported one.
        assertEquals(List.of("Bruno|São Paulo, SP|"), rows(sheetList(1)));
        assertEquals(screen.getString(R.string.same_device_as, "Diego"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name_text)).getText().toString());
        pick(sheetList(1), "Bruno");
        // getNextStartedActivity returns the intent the tap started and removes it from the queue,
        // so it can be read only once.
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }
}
