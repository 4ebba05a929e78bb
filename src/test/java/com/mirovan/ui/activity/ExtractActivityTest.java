/*
 * Seeds 25 one-item credit purchases from account 2, then signs in with the seed-support token and
 * opens the purchase statement. The test checks paging: 20 rows on the first load, and 25 after
 * scrolling past the last row. It then checks that the statement-info menu reloads the list from
 * its first page and shows the total in a dialog.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The statement of purchases, for the administrator (seed user 1), from /denuncias/madm acao=extrato. */
@RunWith(RobolectricTestRunner.class)
public class ExtractActivityTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        app = new HomeRun();
        // Ana buys 25 credit packs; each order is one statement row.
        for (int i = 0; i < 25; i++) {
            // c_total is 1, with one set of _0 fields, so each post is a single-item order;
            // order_id_0 and token_0 change with i, so the 25 posts stay 25 separate orders.
            app.post("/pontos/massinar", "meuid", "2", "token", "seed-ana", "c_total", "1",
                    "sku_0", "credits_100", "order_id_0", "GPA." + i, "token_0", "tok-" + i, "dt_0", "1");
        }
        app.start("seed-support");
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void theStatementLoadsByPagesAndTheMenuReloadsItWithTheTotal() throws Exception {
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class).setup().get();
        // The first page holds 20 rows, which leaves 5 of the 25 orders for the next page.
        HomeRun.settle(() -> extract.items.size() == 20);
        assertEquals(20, extract.items.size());
        assertTrue(HomeRun.texts(extract.binding.recyclerView).stream().anyMatch(text -> text.contains("credits_100")));
        // At least one row shows a date and time in the form of two digits, two digits and four
        // digits separated by slashes, followed by hours and minutes.
        assertTrue(HomeRun.texts(extract.binding.recyclerView).stream().anyMatch(text -> text.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d")));

        RecyclerView list = (RecyclerView) extract.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Scrolling to row 19, the last loaded row, and then a little further is what triggers the
        // next page: 20 + 5 = 25 rows.
        list.scrollToPosition(19);
        list.scrollBy(0, 10);
        HomeRun.settle(() -> extract.items.size() == 25);
        assertEquals(25, extract.items.size());

        // The menu item first asks for confirmation; after confirming, the list is reloaded from
        // page one (back to 20 rows) and the total is shown in a new dialog.
        shadowOf(extract).clickMenuItem(R.id.menu_statement_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(() -> extract.items.size() == 20 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, extract.items.size());
        TextView total = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The total is printed with two decimals.
        assertEquals("25.00", total.getText().toString());
    }
}
