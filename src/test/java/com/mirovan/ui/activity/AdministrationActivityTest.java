/*
 * Drives the administration screen as the support account, with a new HomeRun made before each
 * test and closed after it. Each test seeds server state with app.post and opens the screen
 * through AdminRun.openAdministration. It then reads the rows built from the server's counters,
 * taps rows and inspects the intents they start, or walks bottom sheets with sheetList and pick.
 * Effects are confirmed by posting to the server again.
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.find;
import static com.mirovan.ui.activity.AdminRun.openAdministration;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.row;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MessagesItem;
import app.model.SettingsItem;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.mirovan.R;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The administration screen, opened from the profile menu by the support account (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class AdministrationActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        app = new HomeRun();
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Flattens each item to "clickId:text", plus "=idChat" when idChat is set. The online row
     * becomes "11:Online=5", while a title row with a null idChat stays "-1:Payments". Every item
     * is cast to SettingsItem.
     */
    private static List<String> rowTexts(AdministrationActivity admin) {
        List<String> out = new ArrayList<>();
        for (Object item : admin.items) {
            SettingsItem s = (SettingsItem) item;
            out.add(s.clickId + ":" + s.text + (s.idChat == null ? "" : "=" + s.idChat));
        }
        return out;
    }

    /**
     * Keeps the started class name after its last dot and appends "+premium" when the premium
     * extra is true, for example "ReceivedAdminActivity+premium" for row 2. getNextStartedActivity
     * removes the intent it returns, so each call sees only its own tap.
     */
    private static String opened(AdministrationActivity admin, int clickId) {
        HomeRun.tap(row(admin, clickId));
        Intent started = shadowOf(admin).getNextStartedActivity();
        return started.getComponent().getShortClassName().replaceFirst(".*\\.", "")
                + (started.getBooleanExtra("premium", false) ? "+premium" : "");
    }

    /**
     * Reads one field of the server's settings reply for user 1, such as live_for_all or
     * block_bot.
     */
    private String summary(String key) throws Exception {
        return app.post("/configuracoes/madm", "meuid", "1", "token", "seed-support").getString(key);
    }

    @Test
    public void theCountersComeFromTheServerAndEachRowOpensItsScreen() throws Exception {
        // A purchase adds the payments part with the statement row.
        app.post("/pontos/massinar", "id_face", "3", "token", "seed-bruno", "c_total", "1", "sku_0", "credits_100",
                "dt_0", "0", "order_id_0", "GPA.1", "token_0", "t1");
        AdministrationActivity admin = openAdministration(app);

        assertEquals(View.GONE, admin.binding.progress.getVisibility());
        // Rows with click id -1 carry section titles, and the numbers after "=" are counters held
        // in idChat. The whole list must match in this order.
        assertEquals(List.of("-1:" + admin.getString(R.string.statistics), "11:Online=5", "1:Messages=1",
                "2:Premium messages=0", "10:Live for everyone", "14:Block bots=0", "5:Reports=0", "3:Total blocks",
                "4:Blocked admins", "12:Deleted accounts", "13:Try Premium for free=1", "-1:Payments", "8:Statement"),
                rowTexts(admin));
        List<String> opened = new ArrayList<>();
        // Rows 1 and 2 start the same screen and differ only by the premium extra.
        for (int clickId : new int[] {1, 2, 3, 4, 5, 8}) {
            opened.add(opened(admin, clickId));
        }
        assertEquals(List.of("ReceivedAdminActivity", "ReceivedAdminActivity+premium", "TotalBlockActivity",
                "BlockAdminActivity", "DenouncesActivity", "ExtractActivity"), opened);
    }

    @Test
    public void theSwitchSetsLiveForEveryoneAndBack() throws Exception {
        AdministrationActivity admin = openAdministration(app);
        // Only the switch's checked state is changed here; its own listener carries the change to
        // the server, which summary then polls.
        find(row(admin, 10), MaterialSwitch.class).setChecked(true);
        HomeRun.settle(() -> summary("live_for_all").equals("1"));
        assertEquals("1", summary("live_for_all"));

        // Off again, with the list laid out between (a recycled switch must not fire its old listener).
        find(row(admin, 10), MaterialSwitch.class).setChecked(false);
        HomeRun.settle(() -> summary("live_for_all").equals("0"));
        AdminRun.laidOut(admin.binding.recyclerView);
        assertEquals("0", summary("live_for_all"));
    }

    @Test
    public void theOnlineSheetShowsAnAccountsOtherAccountsOnItsDevice() throws Exception {
        // Accounts 3 and 5 both report "device-7", which later ties Bruno to Diego.
        app.post("/encontros/mindex3", "id_face", "3", "token", "seed-bruno", "d_user_id", "device-7");
        app.post("/encontros/mindex3", "id_face", "5", "token", "seed-diego", "d_user_id", "device-7");
        AdministrationActivity admin = openAdministration(app);
        HomeRun.tap(row(admin, 11));
        RecyclerView online = sheetList(1);
        assertEquals(List.of("Suporte|São Paulo, SP|", "Ana|São Paulo, SP|", "Bruno|São Paulo, SP|",
                "Diego|Rio de Janeiro, RJ|", "Gabi|Lisboa|"), rows(online));
        pick(online, "Bruno");
        // Asking for two rows makes sheetList wait for the new options sheet rather than return
        // the online list still underneath.
        RecyclerView options = sheetList(2);
        assertEquals(List.of(admin.getString(R.string.get_premium_mode_option), admin.getString(R.string.change_record_delete)),
                rows(options));
        pick(options, admin.getString(R.string.change_record_delete));
        // After the delete option, the newest sheet lists only Diego, the other account on Bruno's
        // device, under a title built from hide_from_title.
        assertEquals(List.of("Diego|Rio de Janeiro, RJ|"), rows(sheetList(1)));
        assertEquals(admin.getString(R.string.hide_from_title, "Bruno"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void aBotIsTakenOffTheBotList() throws Exception {
        // This post with acao "41" for profile 7, made before the screen opens, gives the row 14
        // sheet its single account, Felipe.
        app.post("/grupos/macao", "meuid", "1", "token", "seed-support", "acao", "41", "id_perfil", "7");
        AdministrationActivity admin = openAdministration(app);
        HomeRun.tap(row(admin, 14));
        RecyclerView bots = sheetList(1);
        assertEquals(List.of("Felipe|Belo Horizonte, MG|"), rows(bots));
        pick(bots, "Felipe");
        RecyclerView options = sheetList(3);
        assertEquals(3, options.getAdapter().getItemCount());
        pick(options, admin.getString(R.string.delete));
        HomeRun.settle(() -> summary("block_bot").equals("0"));
        assertEquals("0", summary("block_bot"));
    }

    @Test
    public void theFirstOptionOpensTheProfile() throws Exception {
        AdministrationActivity admin = openAdministration(app);
        HomeRun.tap(row(admin, 13));
        pick(sheetList(1), "Carla");
        // The get_premium_mode_option row, first in the options sheet, starts ProfileActivity for
        // Carla's profile id "4".
        pick(sheetList(2), admin.getString(R.string.get_premium_mode_option));
        Intent started = shadowOf(admin).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("id_perfil"));
    }

    /** Opens the received list from row 1 or 2 and waits for its rows. */
    private static ReceivedTabFragment receivedList(AdministrationActivity admin, int clickId) throws Exception {
        // Lays out the view pager and idles the main looper so its first page fragment is attached
        // before getFragments is read. Fragment 0 is taken as the list.
        ReceivedAdminActivity received = AdminRun.open(admin, clickId, ReceivedAdminActivity.class);
        received.binding.viewPager.measure(0, 0);
        received.binding.viewPager.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        ReceivedTabFragment list = (ReceivedTabFragment) received.getSupportFragmentManager().getFragments().get(0);
        HomeRun.settle(() -> !list.isLoading());
        return list;
    }

    /**
     * Only items with a uid are named; the rest of the fragment's list is skipped.
     */
    private static List<String> names(ReceivedTabFragment list) {
        List<String> out = new ArrayList<>();
        for (MessagesItem item : list.getItems()) {
            if (item.uid != null) {
                out.add(item.name);
            }
        }
        return out;
    }

    @Test
    public void theSupportConversationsOpenTheAdminChatAndThePremiumRowKeepsPremiumUsers() throws Exception {
        app.post("/mensagens/menviarconversa", "id_face", "4", "token", "seed-carla", "id", "1", "txt", "Oi suporte");
        AdministrationActivity admin = openAdministration(app);
        // Carla's message raises both counters by one against the first test: Messages goes from 1
        // to 2 and Premium messages from 0 to 1. subList(2, 4) skips the title and online rows.
        assertEquals(List.of("1:Messages=2", "2:Premium messages=1"), rowTexts(admin).subList(2, 4));

        ReceivedTabFragment all = receivedList(admin, 1);
        assertEquals(List.of("Carla", "Elisa"), names(all));
        pick(find(all.requireView(), RecyclerView.class), "Elisa");
        Intent chat = shadowOf(all.requireActivity()).getNextStartedActivity();
        assertEquals(ChatAdminActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("6", chat.getStringExtra("id_cv"));
        assertEquals("Elisa", chat.getStringExtra("nome"));

        // Of the two senders, the premium row lists only Carla.
        assertEquals(List.of("Carla"), names(receivedList(admin, 2)));
    }
}
