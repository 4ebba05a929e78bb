/*
 * Exercises the credits screen as Ana. Each test opens it through open(), which keeps the
 * controller so stop() can destroy it before closing HomeRun. The first test lets the billing flow
 * run and checks that prices show and that credits stay unchanged locally and on the server. The
 * second bypasses the flow by handing a purchase straight to the app's listener, then checks the
 * stored credits and that the screen finishes.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mirovan.R;
import com.mirovan.network.BillingClientLifecycle;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.HomeRun;

/**
 * Buying credits (opened as the chat's gift opens it) as seed user 2 (Ana), against the billing stand-in: its store
 * listing prices the products and every billing flow ends unpaid; only a test's own call hands a
 * purchase to the app's billing listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCreditsActivityTest {
    /**
     * An OK billing result, passed along with the purchase handed in directly.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private HomeRun app;
    private ActivityController<BuyCreditsActivity> screen;

    @Before
    public void start() throws Exception {
        app = new HomeRun().start("seed-ana");
        // The static BillingClientLifecycle.instance is cleared so the screen opened next does not
        // find an object left over from an earlier test.
        BillingClientLifecycle.instance = null;
    }

    @After
    public void stop() {
        // A finished screen left alive would keep hearing the next test's billing broadcasts.
        screen.destroy();
        app.close();
    }

    private BuyCreditsActivity open() {
        screen = Robolectric.buildActivity(BuyCreditsActivity.class).setup();
        return screen.get();
    }

    /**
     * True once any text in the screen's window equals the credits_canceled string.
     */
    private static boolean saysCancelled(BuyCreditsActivity credits) {
        return HomeRun.texts(credits.getWindow().getDecorView()).contains(credits.getString(R.string.credits_canceled));
    }

    @Test
    public void theProductsAreListedWithTheirPricesAndBuyingOneEndsUnpaidWithTheCreditsUnchanged() throws Exception {
        String before = HomeRun.prefs().getString("credits", "0");
        BuyCreditsActivity credits = open();
        RecyclerView list = credits.binding.recyclerView;
        // The list turns visible once the products load. It is then laid out at 1080 by 4000 so
        // every row, the last included, has a view holder.
        HomeRun.settle(() -> list.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertTrue(HomeRun.texts(list).containsAll(List.of("R$ 1,00", "R$ 5,50", "R$ 12,00")));
        // The closing row buys the selected product.
        HomeRun.tap(list.findViewHolderForAdapterPosition(credits.productList.size() - 1).itemView);
        HomeRun.settle(() -> saysCancelled(credits));
        assertTrue(saysCancelled(credits));
        assertEquals(View.GONE, credits.binding.progress.getVisibility());
        // Credits are compared both in the preferences and in the server's reply, each against the
        // value read before the screen opened.
        assertEquals(before, HomeRun.prefs().getString("credits", "0"));
        assertEquals(before, app.post("/pontos/massinar", "token", "seed-ana").getString("credits"));
    }

    @Test
    public void aPurchaseIsReportedTheCreditsAreStoredAndTheScreenClosesOnceConsumed() throws Exception {
        BuyCreditsActivity credits = open();
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.7\",\"packageName\":\"com.mirovan\",\"productId\":\"credits_550\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-7\",\"acknowledged\":false}", "");
        credits.billingClientLifecycle.onPurchasesUpdated(OK, List.of(purchase));
        HomeRun.settle(() -> credits.isFinishing());
        // The listener's handling ends with "550" stored and the screen finishing.
        assertEquals("550", HomeRun.prefs().getString("credits", null));
        assertTrue(credits.isFinishing());
    }
}
