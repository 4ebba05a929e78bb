/*
 * Drives the premium purchase screen under Robolectric after HomeRun has logged in with the
 * seed-ana token. Each test builds a fresh PremiumActivity through open. It reads the plan list
 * straight out of the RecyclerView's SettingsAdapter and the terms from the title view. It then
 * checks plan selection, the billing flow, or the server's record fetched with app.post. Work that
 * finishes in the background is awaited with HomeRun.settle before any assertion reads its result.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Plan;
import app.ui.adapter.SettingsAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** The premium screen as seed user 2 (Ana): plans written at log-in, plan choice, buying. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        // Starting with the seed-ana token logs that user in before any activity is built, so the
        // screen opened later finds a session already in place.
        app = new HomeRun().start("seed-ana");
    }

    @After
    public void stop() {
        // JUnit runs @After even when an assertion fails, so a failing test still closes its
        // session before the next test starts a new one.
        app.close();
    }

    private static PremiumActivity open(int reason) {
        // The int extra named reason is the only input the screen gets here; every test in this
        // class passes 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("reason", reason);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // binding and its adapter are filled before the caller reads them.
        return Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Plan> plans(PremiumActivity premium) {
        // Reads the adapter's items field directly; the unchecked cast holds only while this
        // screen fills SettingsAdapter with Plan objects.
        return (List<Plan>) ((SettingsAdapter) ((RecyclerView) premium.binding.listView).getAdapter()).items;
    }

    private static String terms(PremiumActivity premium) {
        // The title view shows the terms of the selected plan, so tests look for the plan's
        // formattedPrice inside it instead of comparing the whole text.
        return ((TextView) premium.binding.titleView).getText().toString();
    }

    @Test
    public void thePlansOfTheLogInAreListedWithTheSelectedOnesTermsAndAnotherPlanTappedShowsItsTerms() {
        PremiumActivity premium = open(5);
        List<Plan> plans = plans(premium);
        // Three plans are expected; the one at index 1 starts out selected and flagged popular.
        assertEquals(3, plans.size());
        Plan month = plans.get(1);
        assertTrue(month.selected);
        assertTrue(month.popular);
        // Only the suffix after the slash is compared with a string resource, so the currency and
        // number formatting in front of it do not matter; index 0 must carry a different suffix.
        assertTrue(month.formattedPricePerPeriod.endsWith("/" + premium.getString(2131952005)));
        assertTrue(plans.get(0).formattedPricePerPeriod.endsWith("/" + premium.getString(2131952199)));
        assertTrue(terms(premium).contains(month.formattedPrice));
        assertEquals(month, premium.getSelectedPlan());

        RecyclerView list = (RecyclerView) premium.binding.listView;
        // A RecyclerView creates no view holders until it is measured and laid out; the 3000 by
        // 1000 box gives it room to bind all three rows, so position 2 has a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 3000, 1000);
        // Clicking the third row has to move the selection: the new plan turns selected, the old
        // one is cleared, and both the terms text and getSelectedPlan follow it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Plan half = plans.get(2);
        assertTrue(half.selected);
        assertFalse(month.selected);
        assertTrue(terms(premium).contains(half.formattedPrice));
        assertEquals(half, premium.getSelectedPlan());
    }

    @Test
    public void buyingRunsTheStoresFlowWhichEndsUnpaidAndSignsNothing() throws Exception {
        PremiumActivity premium = open(5);
        // The buy button starts the billing client's flow; the status view returns to GONE once
        // that flow ends, and that is the condition settle waits for.
        premium.binding.button.performClick();
        HomeRun.settle(() -> premium.binding.statusView.getVisibility() == View.GONE);
        assertTrue(premium.billingClient.isReady());
        assertEquals(View.GONE, premium.binding.statusView.getVisibility());
        // Under Robolectric the store flow ends without a purchase, and the screen reports that
        // with a toast taken from a string resource.
        assertEquals(premium.getString(2131951716), ShadowToast.getTextOfLatestToast());
        // With nothing paid, neither the local signed flag nor the server's pago field may be set.
        assertFalse(HomeRun.prefs().getBoolean("signed", false));
        assertFalse(app.post("/encontros/mindex3", "token", "seed-ana").has("pago"));
    }

    @Test
    public void aPurchaseTheStoreReportsIsSignedOnTheServerAndTheUserBecomesPremium() throws Exception {
        PremiumActivity premium = open(5);
        // A purchase built from JSON, with purchaseState 0 and acknowledged false, is handed
        // straight to the listener, bypassing the store UI; the second argument is the purchase
        // signature, left empty.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.mirovan\",\"productId\":\"premium_month\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-1\",\"acknowledged\":false}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Calling the listener with an OK result is the path a finished store purchase takes into
        // the activity.
        premium.getBillingListener().onPurchasesUpdated(ok, List.of(purchase));
        // Signing on the server completes in the background, so the test polls the signed
        // preference before it reads the dialog or the server record.
        HomeRun.settle(() -> HomeRun.prefs().getBoolean("signed", false));
        assertTrue(HomeRun.prefs().getBoolean("signed", false));
        // The title of the most recent dialog shows that the success sheet appeared.
        assertEquals(premium.getString(2131952087), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Once signing has gone through, the server reports pago as the string 1 for this user.
        assertEquals("1", app.post("/encontros/mindex3", "token", "seed-ana").getString("pago"));
    }
}
