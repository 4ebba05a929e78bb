/*
 * Exercises the encounters tab as seed-ana: the card stack's buttons, a drag gesture, the card
 * menu dialog, the photo pager and the premium offers. Each test starts a fresh run in
 * openEncounters() and waits for the adapter to hold cards, and stop() closes it afterwards.
 * Helpers read the front card through the stack's top position. liked() and offered() ask the
 * server directly for its current state, so a swipe is checked both on screen and on the server.
 * Taps that leave the screen are checked through the next intent recorded on the activity.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mirovan.R;
import com.mirovan.ui.activity.DenounceActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.ShowAllPhotosActivity;

import app.model.EncounterUser;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The encounters tab: cards from the server, each swipe posted with its stt. */
@RunWith(RobolectricTestRunner.class)
public class EncountersFragmentTest {
    /**
     * Replaced for every test by openEncounters() and closed by stop().
     */
    private HomeRun app;
    private EncountersFragment encounters;

    @Before
    public void openEncounters() throws Exception {
        app = new HomeRun().start("seed-ana");
        encounters = (EncountersFragment) app.tab(0);
        // The wait guarantees at least one group, so card(0) is safe in every test. Tests that
        // read card(1) also rely on the server offering a second card.
        HomeRun.settle(() -> encounters.getAdapter().groups.size() > 0);
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * The cast throws a ClassCastException if the group at that position is not an EncounterUser.
     */
    private EncounterUser card(int position) {
        return (EncounterUser) encounters.getAdapter().groups.get(position);
    }

    private int top() {
        // The top position counts swiped cards. It starts at 0 and goes up by one per like or
        // pass, which is why the tests wait for 1 and then 2.
        return encounters.cardStackLayoutManager.getTopPosition();
    }

    /** Ids of the users Ana liked, as the server now holds them. */
    private String liked() throws Exception {
        // Returns the raw JSON text of the itens array. Callers search it for "id":"<id>"
        // including the closing quote, so id 1 does not match an entry with id 12.
        return app.post("/vocequerconhecer/mvocegostou", "token", "seed-ana", "meuid", "2").getJSONArray("itens").toString();
    }

    /** Ids of the cards the server still offers Ana (swiped ones are left out). */
    private String offered() throws Exception {
        // Each id is wrapped in quotes and the ids are joined with no separator. For example, ids
        // 5 and 9 give "5""9", so a search for "9" with its quotes cannot match 19.
        JSONArray enc = app.post("/encontros/mindex3", "token", "seed-ana", "id_face", "2", "sql", "1").getJSONArray("enc");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < enc.length(); i++) {
            ids.append('"').append(enc.getJSONObject(i).getString("id")).append('"');
        }
        return ids.toString();
    }

    private String frontTitle() {
        RecyclerView stack = (RecyclerView) encounters.binding.cardStackView;
        // findViewHolderForAdapterPosition returns null when the top card has no laid-out view,
        // which would end the helper with a NullPointerException.
        View front = stack.findViewHolderForAdapterPosition(top()).itemView;
        return ((TextView) front.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void likeAndPassByButtonPostTheirSttAndTheNextCardShows() throws Exception {
        EncounterUser first = card(0);
        EncounterUser second = card(1);
        // The front card's title is the name, a comma and a space, then the age. For example,
        // Carla aged 30 reads "Carla, 30".
        assertEquals(first.name + ", " + first.age, frontTitle());

        ((View) encounters.binding.fbBtnUpdn).performClick();
        // The wait needs both the stack to move to position 1 and the server to list the first
        // card as liked, so the asserts after it see a finished swipe.
        HomeRun.settle(() -> top() == 1 && liked().contains("\"id\":\"" + first.id + "\""));
        assertTrue(liked().contains("\"id\":\"" + first.id + "\""));
        assertEquals(second.name + ", " + second.age, frontTitle());

        ((View) encounters.binding.fbBR).performClick();
        // This button is a pass. The second card must leave the offered list without ever showing
        // up among the likes.
        HomeRun.settle(() -> top() == 2 && !offered().contains("\"" + second.id + "\""));
        assertFalse(offered().contains("\"" + second.id + "\""));
        assertFalse(liked().contains("\"id\":\"" + second.id + "\""));
    }

    @Test
    public void draggingTheTopCardRightLikesIt() throws Exception {
        EncounterUser first = card(0);
        RecyclerView stack = (RecyclerView) encounters.binding.cardStackView;
        // The drag runs along the vertical middle of the stack.
        float y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves go right in steps of 20 px, and each event's time is t plus its x so the events
        // stay in order. With a width of 320 the moves reach 20, 40, up to 300, and the finger
        // lifts at 310.
        for (int x = 20; x <= stack.getWidth() - 10; x += 20) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, stack.getWidth() - 10, y, 0));
        HomeRun.settle(() -> top() == 1 && liked().contains("\"id\":\"" + first.id + "\""));
        assertTrue(liked().contains("\"id\":\"" + first.id + "\""));
    }

    @Test
    public void superLikeWithoutPremiumShowsThePremiumOffer() throws Exception {
        ((View) encounters.binding.fbBU).performClick();
        // The latest dialog is the one the super-like button just opened.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(encounters.getString(R.string.encounters_zeus), ((TextView) offer.findViewById(R.id.title)).getText().toString());
        // The top position stays at 0, so the super-like without premium swipes nothing.
        assertEquals(0, top());

        offer.findViewById(R.id.positiveButton).performClick();
        Intent premium = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The default of 0 differs from the expected 9, so a missing reason extra fails the check.
        assertEquals(9, premium.getIntExtra("reason", 0));
    }

    /** Opens the top card's menu and taps its row n (0 profile, 1 all photos, 2 report). */
    private Dialog tapCardMenuRow(int n) {
        ((View) encounters.binding.fbBL).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView actions = menu.findViewById(R.id.actions_list);
        // Measuring and laying out the dialog's list creates its row views. Without that,
        // findViewHolderForAdapterPosition would find nothing to click.
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        actions.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.label).performClick();
        return menu;
    }

    @Test
    public void cardMenuFirstRowOpensTheTopCardsProfile() throws Exception {
        ((View) encounters.binding.fbBR).performClick();
        HomeRun.settle(() -> top() == 1);
        EncounterUser second = card(1);
        Dialog menu = tapCardMenuRow(0);

        Intent profile = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(second.id, profile.getStringExtra("id_perfil"));
        assertEquals(second.name, profile.getStringExtra("nm_perfil"));
        // Choosing a row also closes the menu dialog.
        assertFalse(menu.isShowing());
    }

    @Test
    public void cardMenuSecondRowShowsAllTheCardsPhotos() throws Exception {
        EncounterUser first = card(0);
        // More than one photo is required, so the viewer's page count proves that every photo was
        // passed along.
        assertTrue(first.photos.size() > 1);
        tapCardMenuRow(1);

        Intent photos = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ShowAllPhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(first.photos, photos.getStringArrayListExtra("photos"));
        // The viewer is built from the very intent that was started, which checks that its extras
        // are enough to fill the pager and the title.
        ShowAllPhotosActivity viewer = Robolectric.buildActivity(ShowAllPhotosActivity.class, photos).setup().get();
        ViewPager2 pager = (ViewPager2) viewer.getBinding().third;
        assertEquals(first.photos.size(), pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(first.name, viewer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void cardMenuReportOpensTheDenounceScreenForThatCard() throws Exception {
        EncounterUser first = card(0);
        ((View) encounters.binding.fbBL).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView actions = menu.findViewById(R.id.actions_list);
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        assertEquals(3, actions.getAdapter().getItemCount());
        TextView report3 = actions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.label);
        assertEquals(encounters.getString(R.string.action_report_person), report3.getText().toString());
        report3.performClick();

        Intent report = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(DenounceActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(first.id, report.getStringExtra("id_perfil"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void loginOffersFreePremiumToAUserWithoutPremium() {
        Dialog offer = null;
        // Every dialog shown since start-up is scanned. The last one whose title is vip_account is
        // kept, and dialogs without a title view are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(encounters.getString(R.string.vip_account))) {
                offer = d;
            }
        }
        assertNotNull(offer);
        assertEquals(encounters.getString(R.string.premium_free), ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.positiveButton).performClick();
        Intent free = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PremiumFreeActivity.class.getName(), free.getComponent().getClassName());
        assertFalse(offer.isShowing());
    }

    @Test
    public void filterMenuItemOpensTheFilterScreen() {
        shadowOf(app.activity).clickMenuItem(2131296319);
        Intent filter = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
    }

    @Test
    public void cardPhotoPagerGoesForwardAndBack() throws Exception {
        int withPhotos = 0;
        // Cards are passed until the top one has two or more photos. For example, if card 0 has
        // one photo and card 1 has three, one pass leaves withPhotos at 1. If no card qualifies,
        // card() runs past the end of the groups and throws.
        while (card(withPhotos).photos.size() < 2) {
            ((View) encounters.binding.fbBR).performClick();
            // next is a fresh local so the lambda can capture it, since withPhotos changes inside
            // the loop.
            int next = withPhotos + 1;
            HomeRun.settle(() -> top() == next);
            withPhotos = next;
        }
        RecyclerView stack = (RecyclerView) encounters.binding.cardStackView;
        View front = stack.findViewHolderForAdapterPosition(top()).itemView;
        ViewPager2 pager = front.findViewById(R.id.view_pager2);
        assertNotNull(pager.getAdapter());
        assertEquals(0, pager.getCurrentItem());
        // As the asserts show, the viewMenu view moves the photo pager forward by one page and the
        // viewProfile view moves it back.
        front.findViewById(R.id.viewMenu).performClick();
        assertEquals(1, pager.getCurrentItem());
        front.findViewById(R.id.viewProfile).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
