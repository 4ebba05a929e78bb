/*
 * Drives the settings activity under Robolectric against a HomeRun server started per test as
 * account 2, checking that switch rows mirror stored notification choices, that flipping one is
 * saved to the server, that switch state survives RecyclerView recycling, and that each clickable
 * row starts the expected screen. The open helper waits for loading to finish and lays the list
 * out tall so every row has a view holder. row() depends on that layout: it maps a clickId and
 * optional key to a holder through the activity's items list. Saved state is confirmed by posting
 * to /configuracoes/mntf rather than by the UI alone.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingsItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** The settings screen as seed user 2 (Ana): rows from /configuracoes/mntf, switches, each row's target. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Harness created and started before each test and closed after it, so settings posted in one
     * test do not reach the next.
     */
    private HomeRun app;

    @Before
    public void start() throws Exception {
        // Every request below sends meuid 2 with this same token, so the token and the id must
        // stay paired.
        app = new HomeRun().start("seed-ana");
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Treats the progress view turning GONE as the end of loading, then lays the list out before
     * any row lookup.
     */
    private static SettingsActivity open() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HomeRun.settle(() -> settings.binding.progress.getVisibility() == View.GONE);
        RecyclerView list = (RecyclerView) settings.binding.recyclerView;
        // A zero measure spec is UNSPECIFIED, and a 10000-pixel-tall layout gives every row a
        // holder; without it findViewHolderForAdapterPosition returns null for rows off screen and
        // row() fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return settings;
    }

    @SuppressWarnings("unchecked")
    private static List<SettingsItem> rows(SettingsActivity settings) {
        // The activity's items field is read directly and cast, which is the unchecked cast
        // suppressed above.
        return (List<SettingsItem>) settings.items;
    }

    /**
     * Returns the first row whose clickId matches and, when key is non-null, whose idChat equals
     * key; a null key accepts any row. Index i in items is used as the adapter position. For
     * example, (0, "ntf_msg") finds the switch keyed ntf_msg, and a miss throws an AssertionError
     * naming both values.
     */
    private static View row(SettingsActivity settings, int clickId, String key) {
        List<SettingsItem> rows = rows(settings);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).clickId == clickId && (key == null || key.equals(rows.get(i).idChat))) {
                return ((RecyclerView) settings.binding.recyclerView).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + clickId + " " + key);
    }

    /** Taps a row and gives back the screen it started. */
    private static Intent open(SettingsActivity settings, int clickId) {
        // Switch rows are toggled rather than tapped. getNextStartedActivity returns null when the
        // row starts nothing, which the premium test relies on.
        View row = row(settings, clickId, null);
        if (row instanceof android.widget.CompoundButton) {
            ((android.widget.CompoundButton) row).toggle();
        } else {
            assertTrue(HomeRun.tap(row));
        }
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void theSwitchesShowTheStoredChoicesAndTurningOneOffIsSaved() throws Exception {
        // A stored "1" reads as off: ntf_vis saved as 1 here shows unchecked, and turning ntf_msg
        // off saves 1.
        app.post("/configuracoes/mattntf", "meuid", "2", "token", "seed-ana", "new_ntf", "1", "ntf_vis", "1");
        SettingsActivity settings = open();
        assertTrue(rows(settings).stream().filter(item -> "ntf_msg".equals(item.idChat)).findFirst().get().isChecked);
        assertFalse(rows(settings).stream().filter(item -> "ntf_vis".equals(item.idChat)).findFirst().get().isChecked);
        // The list must include a resource string formatted with one argument among its texts.
        assertTrue(HomeRun.texts(settings.binding.recyclerView).contains(settings.getString(2131952266, "7.9.5")));

        row(settings, 0, "ntf_msg").performClick();
        // Polls until the save reaches the server; the assertion after it reports a clear failure
        // if polling gives up.
        HomeRun.settle(() -> "1".equals(app.post("/configuracoes/mntf", "meuid", "2", "token", "seed-ana").getString("ntf_msg")));
        assertEquals("1", app.post("/configuracoes/mntf", "meuid", "2", "token", "seed-ana").getString("ntf_msg"));
        assertFalse(rows(settings).stream().filter(item -> "ntf_msg".equals(item.idChat)).findFirst().get().isChecked);
    }

    /** Scrolls a 200-pixel-high list to the switch row of that key and gives its view back. */
    private static View shown(SettingsActivity settings, String key) {
        RecyclerView list = (RecyclerView) settings.binding.recyclerView;
        list.scrollToPosition(rows(settings).indexOf(rows(settings).stream().filter(item -> key.equals(item.idChat)).findFirst().get()));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return row(settings, 0, key);
    }

    @Test
    public void switchesTurnedOffStayOffWhenTheirRowsAreRecycledByScrolling() throws Exception {
        SettingsActivity settings = open();
        shown(settings, "ntf_enc").performClick();
        shown(settings, "ntf_ami").performClick();
        // Only the later click is awaited. The full scroll below rebinds recycled holders, and
        // ntf_enc must still show off while the server holds 1.
        HomeRun.settle(() -> "1".equals(app.post("/configuracoes/mntf", "meuid", "2", "token", "seed-ana").getString("ntf_ami")));

        RecyclerView list = (RecyclerView) settings.binding.recyclerView;
        for (int i = 0; i < rows(settings).size(); i++) {
            list.scrollToPosition(i);
            list.layout(0, 0, 1000, 200);
        }
        assertFalse(((android.widget.CompoundButton) shown(settings, "ntf_enc")).isChecked());
        assertEquals("1", app.post("/configuracoes/mntf", "meuid", "2", "token", "seed-ana").getString("ntf_enc"));
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        SettingsActivity settings = open();
        assertEquals("https://www.app.example/termos", open(settings, 1).getDataString());
        assertEquals("https://www.app.example/politica", open(settings, 2).getDataString());
        assertEquals(BlockedUsersActivity.class.getName(), open(settings, 4).getComponent().getClassName());
        Intent support = open(settings, 5);
        assertEquals(ProfileActivity.class.getName(), support.getComponent().getClassName());
        // The support row opens a profile, passing id_perfil "1" as an extra.
        assertEquals("1", support.getStringExtra("id_perfil"));
        assertEquals(AccountActivity.class.getName(), open(settings, 6).getComponent().getClassName());
        assertEquals(PremiumFreeActivity.class.getName(), open(settings, 10).getComponent().getClassName());
        // Without premium the premium row is a switch that opens the offer and springs back off.
        Intent premium = open(settings, 9);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
    }

    @Test
    public void aPremiumUserManagesTheSubscriptionInTheStoreWhichThisDeviceLacks() throws Exception {
        // The signed preference makes the account premium: row 10 is absent, and row 9 starts
        // nothing and shows a toast.
        HomeRun.prefs().edit().putBoolean("signed", true).apply();
        SettingsActivity settings = open();
        assertFalse(rows(settings).stream().anyMatch(item -> item.clickId == 10));
        assertEquals(null, open(settings, 9));
        assertEquals(settings.getString(2131951716), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNotificationsOffAFirstRowOpensTheSystemSettingsOfTheApp() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled, the first row becomes type 3, and clickId 3 opens the app's
        // system details through a package URI.
        shadowOf(manager).setNotificationsEnabled(false);
        SettingsActivity settings = open();
        assertEquals(3, rows(settings).get(0).type);
        Intent system = open(settings, 3);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", system.getAction());
        assertEquals("package:com.mirovan", system.getDataString());
    }

    @Test
    public void whenConsentAsksForPrivacyOptionsTheirRowOpensTheFormAndWaitsForIt() throws Exception {
        SettingsActivity settings = open();
        // Rows inserted after open() have no holders yet, so the list is laid out again before row
        // 7 is looked up.
        settings.insertPrivacyItems();
        RecyclerView list = (RecyclerView) settings.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertEquals(settings.getString(com.mirovan.R.string.settings_privacy_advanced), rows(settings).stream().filter(item -> item.clickId == 7).findFirst().get().text);
        assertTrue(HomeRun.tap(row(settings, 7, null)));
        // The form stand-in is dismissed at once, which hides the progress the tap showed.
        assertEquals(View.GONE, settings.binding.progress.getVisibility());
    }
}
