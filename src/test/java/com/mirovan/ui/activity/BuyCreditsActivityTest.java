package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import testsupport.HomeRun;

/**
 * Buying credits, a screen nothing in the app starts (run by its intent), as seed user 2 (Ana).
 * With no Play Store the billing connection fails; a test's own call hands the store's answers to
 * the app's billing listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCreditsActivityTest {
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private HomeRun app;

    @Before
    public void start() throws Exception {
        app = new HomeRun().start("seed-ana");
        BillingClientLifecycle.instance = null;
    }

    @After
    public void stop() {
        app.close();
    }

    private static BuyCreditsActivity open() {
        return Robolectric.buildActivity(BuyCreditsActivity.class).setup().get();
    }

    private static boolean saysCancelled(BuyCreditsActivity credits) {
        return HomeRun.texts(credits.getWindow().getDecorView()).contains(credits.getString(R.string.credits_canceled));
    }

    @Test
    public void withNoPlayStoreTheScreenSaysThePurchaseIsCancelled() throws Exception {
        BuyCreditsActivity credits = open();
        HomeRun.settle(() -> saysCancelled(credits));
        assertTrue(saysCancelled(credits));
        assertFalse(credits.isFinishing());
    }

    @Test
    public void aPurchaseIsReportedTheCreditsAreStoredAndTheScreenClosesOnceConsumed() throws Exception {
        BuyCreditsActivity credits = open();
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.7\",\"packageName\":\"com.mirovan\",\"productId\":\"credits_550\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-7\",\"acknowledged\":false}", "");
        credits.billingClientLifecycle.onPurchasesUpdated(OK, List.of(purchase));
        HomeRun.settle(() -> credits.isFinishing());
        assertEquals("550", HomeRun.prefs().getString("credits", null));
        assertTrue(credits.isFinishing());
    }

    @Test
    public void theProductsOnSaleAreListedFromTheReplyAndDroppedWhenTheStoreHasNoDetailsForThem() throws Exception {
        BuyCreditsActivity credits = open();
        // The store's answer to which purchases the account already owns: none.
        credits.billingClientLifecycle.onQueryPurchasesResponse(OK, List.of());
        HomeRun.settle(() -> !credits.productList.isEmpty());
        assertEquals(1, credits.productList.size());
        assertEquals(3, ((app.model.ProductItem) credits.productList.get(0)).type);
        assertTrue(saysCancelled(credits));
    }

    @Test
    public void aCancelledPurchaseSaysSoAndReportsNothing() throws Exception {
        BuyCreditsActivity credits = open();
        credits.billingClientLifecycle.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        HomeRun.settle(() -> saysCancelled(credits));
        assertTrue(saysCancelled(credits));
        assertEquals("0", HomeRun.prefs().getString("credits", "0"));
    }
}
