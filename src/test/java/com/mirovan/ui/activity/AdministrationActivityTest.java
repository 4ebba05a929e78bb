package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingsItem;

import com.mirovan.ui.fragment.ProfileMenuFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The administration screen, opened from the profile menu by the support account (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class AdministrationActivityTest {
    private HomeRun app;

    private HomeRun app() throws Exception {
        return app == null ? app = new HomeRun() : app;
    }

    @After
    public void stop() {
        app.close();
    }

    /** Taps the profile menu's administration row and starts the screen it asks for. */
    private AdministrationActivity openAdministration() throws Exception {
        app().start("seed-support");
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView list = (RecyclerView) menu.requireView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(AdministrationActivity.class.getName())) {
                AdministrationActivity admin = Robolectric.buildActivity(AdministrationActivity.class, started).setup().get();
                HomeRun.settle(() -> !admin.items.isEmpty());
                return admin;
            }
        }
        throw new AssertionError("no administration row");
    }

    private static List<String> rows(AdministrationActivity admin) {
        List<String> out = new ArrayList<>();
        for (Object item : admin.items) {
            SettingsItem s = (SettingsItem) item;
            out.add(s.clickId + ":" + s.text + (s.idChat == null ? "" : "=" + s.idChat));
        }
        return out;
    }

    /** The view of the row with that click id, laid out. */
    private static View row(AdministrationActivity admin, int clickId) {
        RecyclerView list = admin.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        for (int i = 0; i < admin.items.size(); i++) {
            if (((SettingsItem) admin.items.get(i)).clickId == clickId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + clickId);
    }

    private String opened(AdministrationActivity admin, int clickId) {
        HomeRun.tap(row(admin, clickId));
        Intent started = shadowOf(admin).getNextStartedActivity();
        return started.getComponent().getShortClassName().replaceFirst(".*\\.", "")
                + (started.getBooleanExtra("premium", false) ? "+premium" : "");
    }

    @Test
    public void theCountersComeFromTheServerAndEachRowOpensItsScreen() throws Exception {
        app = new HomeRun();
        // A purchase adds the payments part with the statement row.
        app.post("/pontos/massinar", "id_face", "3", "token", "seed-bruno", "c_total", "1", "sku_0", "credits_100",
                "dt_0", "0", "order_id_0", "GPA.1", "token_0", "t1");
        AdministrationActivity admin = openAdministration();

        assertEquals(View.GONE, admin.binding.progress.getVisibility());
        assertEquals(List.of("-1:" + admin.getString(com.mirovan.R.string.statistics), "11:Online=5", "1:Messages=1",
                "2:Premium messages=0", "10:Live for everyone", "14:Block bots=0", "5:Reports=0", "3:Total blocks",
                "4:Blocked admins", "12:Deleted accounts", "13:Try Premium for free=1", "-1:Payments", "8:Statement"), rows(admin));
        List<String> opened = new ArrayList<>();
        for (int clickId : new int[] {1, 2, 3, 4, 5, 8}) {
            opened.add(opened(admin, clickId));
        }
        assertEquals(List.of("ReceivedAdminActivity", "ReceivedAdminActivity+premium", "TotalBlockActivity",
                "BlockAdminActivity", "DenouncesActivity", "ExtractActivity"), opened);
    }

    @Test
    public void theSwitchSetsLiveForEveryone() throws Exception {
        AdministrationActivity admin = openAdministration();
        View row = row(admin, 10);
        com.google.android.material.materialswitch.MaterialSwitch toggle = find(row, com.google.android.material.materialswitch.MaterialSwitch.class);
        toggle.setChecked(true);
        HomeRun.settle(() -> "1".equals(app.post("/configuracoes/madm", "meuid", "1", "token", "seed-support").getString("live_for_all")));
        assertEquals("1", app.post("/configuracoes/madm", "meuid", "1", "token", "seed-support").getString("live_for_all"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list in the newest sheet, laid out, once it holds at least min rows. */
    private static RecyclerView sheetList(int min) throws Exception {
        HomeRun.settle(() -> {
            RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
            return ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getItemCount() >= min;
        });
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    private static List<String> sheetRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join("|", HomeRun.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return out;
    }

    private static void pick(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (HomeRun.texts(row).contains(text)) {
                HomeRun.tap(row);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + sheetRows(list));
    }

    @Test
    public void theOnlineSheetShowsAnAccountsOtherAccountsOnItsDevice() throws Exception {
        app = new HomeRun();
        app.post("/encontros/mindex3", "id_face", "3", "token", "seed-bruno", "d_user_id", "device-7");
        app.post("/encontros/mindex3", "id_face", "5", "token", "seed-diego", "d_user_id", "device-7");
        AdministrationActivity admin = openAdministration();
        HomeRun.tap(row(admin, 11));
        RecyclerView online = sheetList(1);
        assertEquals(List.of("Suporte|São Paulo, SP|", "Ana|São Paulo, SP|", "Bruno|São Paulo, SP|",
                "Diego|Rio de Janeiro, RJ|", "Gabi|Lisboa|"), sheetRows(online));
        pick(online, "Bruno");
        RecyclerView options = sheetList(2);
        assertEquals(List.of(admin.getString(com.mirovan.R.string.get_premium_mode_option),
                admin.getString(com.mirovan.R.string.change_record_delete)), sheetRows(options));
        pick(options, admin.getString(com.mirovan.R.string.change_record_delete));
        RecyclerView same = sheetList(1);
        assertEquals(List.of("Diego|Rio de Janeiro, RJ|"), sheetRows(same));
        assertEquals(admin.getString(com.mirovan.R.string.hide_from_title, "Bruno"),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.mirovan.R.id.name_text)).getText().toString());
    }

    @Test
    public void aBotIsTakenOffTheBotList() throws Exception {
        app = new HomeRun();
        app.post("/grupos/macao", "meuid", "1", "token", "seed-support", "acao", "41", "id_perfil", "7");
        AdministrationActivity admin = openAdministration();
        HomeRun.tap(row(admin, 14));
        RecyclerView bots = sheetList(1);
        assertEquals(List.of("Felipe|Belo Horizonte, MG|"), sheetRows(bots));
        pick(bots, "Felipe");
        RecyclerView options = sheetList(3);
        assertEquals(3, options.getAdapter().getItemCount());
        pick(options, admin.getString(com.mirovan.R.string.delete));
        HomeRun.settle(() -> "0".equals(app.post("/configuracoes/madm", "meuid", "1", "token", "seed-support").getString("block_bot")));
        assertEquals("0", app.post("/configuracoes/madm", "meuid", "1", "token", "seed-support").getString("block_bot"));
    }

    @Test
    public void theFirstOptionOpensTheProfile() throws Exception {
        AdministrationActivity admin = openAdministration();
        HomeRun.tap(row(admin, 13));
        pick(sheetList(1), "Carla");
        pick(sheetList(2), admin.getString(com.mirovan.R.string.get_premium_mode_option));
        Intent started = shadowOf(admin).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("id_perfil"));
    }

    /** Opens the received list from row 1 or 2 and waits for its rows. */
    private com.mirovan.ui.fragment.ReceivedTabFragment receivedList(AdministrationActivity admin, int clickId) throws Exception {
        HomeRun.tap(row(admin, clickId));
        ReceivedAdminActivity received = Robolectric.buildActivity(ReceivedAdminActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        received.binding.viewPager.measure(0, 0);
        received.binding.viewPager.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        com.mirovan.ui.fragment.ReceivedTabFragment list =
                (com.mirovan.ui.fragment.ReceivedTabFragment) received.getSupportFragmentManager().getFragments().get(0);
        HomeRun.settle(() -> !list.isLoading());
        return list;
    }

    private static List<String> names(com.mirovan.ui.fragment.ReceivedTabFragment list) {
        List<String> out = new ArrayList<>();
        for (app.model.MessagesItem item : list.getItems()) {
            if (item.uid != null) {
                out.add(item.name);
            }
        }
        return out;
    }

    @Test
    public void theSupportConversationsListOpensTheAdminChatAndThePremiumRowKeepsPremiumUsers() throws Exception {
        app = new HomeRun();
        app.post("/mensagens/menviarconversa", "id_face", "4", "token", "seed-carla", "id", "1", "txt", "Oi suporte");
        AdministrationActivity admin = openAdministration();
        assertEquals("1:Messages=2", rows(admin).get(2));
        assertEquals("2:Premium messages=1", rows(admin).get(3));

        com.mirovan.ui.fragment.ReceivedTabFragment all = receivedList(admin, 1);
        assertEquals(List.of("Carla", "Elisa"), names(all));
        RecyclerView rows = find(all.requireView(), RecyclerView.class);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (HomeRun.texts(row).contains("Elisa")) {
                HomeRun.tap(row);
            }
        }
        Intent chat = shadowOf(all.requireActivity()).getNextStartedActivity();
        assertEquals(ChatAdminActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("6", chat.getStringExtra("id_cv"));
        assertEquals("Elisa", chat.getStringExtra("nome"));

        com.mirovan.ui.fragment.ReceivedTabFragment premium = receivedList(admin, 2);
        assertEquals(List.of("Carla"), names(premium));
    }
}
