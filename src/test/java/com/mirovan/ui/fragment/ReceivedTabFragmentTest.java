/*
 * Robolectric tests that log in as seed-ana against a fresh backend for each test, open bottom
 * item 3 and check the received tab through its item list, its RecyclerView and the activities or
 * dialogs a tap starts. Each test calls open() first, because that is what sets the received
 * field; a test that needs data on the server posts it before open(), so the first load already
 * holds it. The row helpers search getItems() by name or type and return -1 when no row matches,
 * which lets a test assert that a row is absent. The list is laid out on each list() call, so view
 * holders exist for the positions a test taps.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileActivity;

import app.model.ChatItem;
import app.model.MessagesItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/**
 * The received tab: conversations from /mensagens/mindex2 under the friends strip and a header
 * row, and rows that switch the list to visits or favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedTabFragmentTest {
    /**
     * Built new in start() and closed in stop(), so each test gets its own backend and activity.
     */
    private HomeRun app;
    private ReceivedTabFragment received;

    @Before
    public void start() throws Exception {
        app = new HomeRun();
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Waits until the list holds more than one item, i.e. until the first load has replaced the
     * initial rows.
     */
    private void open() throws Exception {
        app.start("seed-ana");
        received = (ReceivedTabFragment) app.tab(3);
        HomeRun.settle(() -> received.getItems().size() > 1);
    }

    private int rowOf(String name) {
        for (int i = 0; i < received.getItems().size(); i++) {
            if (name.equals(((MessagesItem) received.getItems().get(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row types the tests rely on: -1 opens visits, -2 favourites, -3 goes back to messages.
     */
    private int rowOfType(int type) {
        for (int i = 0; i < received.getItems().size(); i++) {
            if (((MessagesItem) received.getItems().get(i)).type == type) {
                return i;
            }
        }
        return -1;
    }

    private RecyclerView list() {
        // The view is found by numeric resource id; a tall 10000-pixel layout binds view holders
        // for every row, since findViewHolderForAdapterPosition returns null for rows not laid
        // out.
        RecyclerView list = received.requireView().findViewById(2131296812);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /** Taps row i and waits for the list it opens (the progress indicator hides when it is in). */
    private void tapAndLoad(int row) throws Exception {
        list().findViewHolderForAdapterPosition(row).itemView.performClick();
        // Visibility 0 is View.VISIBLE, so the wait ends once the progress view is hidden or gone.
        HomeRun.settle(() -> received.requireView().findViewById(2131296790).getVisibility() != 0);
    }

    /** The conversation rows the server now holds for Ana. */
    private String conversations() throws Exception {
        // Queries the server directly with Ana's token and id 2, bypassing the app, so the result
        // shows server state rather than the fragment's list.
        return app.post("/mensagens/mindex2", "token", "seed-ana", "meuid", "2").getJSONArray("itens").toString();
    }

    @Test
    public void conversationsShowUnderTheirHeaderAndARowOpensTheProfile() throws Exception {
        open();
        // Rows 0 and 1 are the friends label and strip, so the conversations header sits at index
        // 2 and every conversation row comes after it.
        MessagesItem header = (MessagesItem) received.getItems().get(2);
        assertEquals(2, header.type);
        assertEquals(received.getString(R.string.like_you_sub_label), header.name);
        int bruno = rowOf("Bruno");
        assertTrue(bruno > 2);
        MessagesItem row = (MessagesItem) received.getItems().get(bruno);
        assertEquals("Tudo, e você?", row.text);

        list().findViewHolderForAdapterPosition(bruno).itemView.performClick();
        Intent profile = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Bruno's user id is 3; a plain tap opens his profile rather than the chat.
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }

    @Test
    public void friendsStripShowsTheFriendsOnLineAndTopOnlineAndATapOpensEach() throws Exception {
        open();
        assertEquals(received.getString(R.string.friends_available), ((MessagesItem) received.getItems().get(0)).name);
        assertEquals(0, ((MessagesItem) received.getItems().get(1)).type);
        // Ana's friends are Bruno (on line) and Elisa (not on line); the top-online entry follows.
        assertEquals(2, received.getListContainer().size());
        assertEquals("Bruno", ((ChatItem) received.getListContainer().get(0)).text);

        // The strip is a nested RecyclerView and needs its own measure and layout; the 3000-pixel
        // width leaves room for both entries.
        RecyclerView strip = (RecyclerView) list().findViewHolderForAdapterPosition(1).itemView;
        strip.measure(0, 0);
        strip.layout(0, 0, 3000, 300);
        // HomeRun.tap walks down to the first view with a click listener, since the strip's item
        // view itself may have none.
        assertTrue(HomeRun.tap(strip.findViewHolderForAdapterPosition(0).itemView));
        Intent chat = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("id_cv"));

        // Scrolling and laying out again makes sure position 1 has a bound view holder before it
        // is tapped.
        strip.scrollToPosition(1);
        strip.measure(0, 0);
        strip.layout(0, 0, 3000, 300);
        assertTrue(HomeRun.tap(strip.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(com.mirovan.ui.activity.TopOnlineActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitsRowOpensTheVisitsAndABlurredVisitOffersFreePremium() throws Exception {
        // Diego (id 5) views Ana's profile (id 2); the server records that view as a visit, which
        // gives Ana a visitor to list.
        app.post("/index/mperfil3", "token", "seed-diego", "meuid", "5", "id", "2");
        open();
        int visitsRow = rowOfType(-1);
        assertTrue(visitsRow > 0);
        assertEquals(received.getString(R.string.blocked_visits_title), ((MessagesItem) received.getItems().get(visitsRow)).name);

        tapAndLoad(visitsRow);
        // getTitle() tells which list is shown: 0 messages, 1 visits, 2 favourites.
        assertEquals(1, received.getTitle());
        // Ana is not premium and has not visited Diego: his row is blurred.
        int diego = rowOf("Diego");
        // Type -10 marks a blurred row; tapping it shows the free-premium offer instead of the
        // profile.
        assertEquals(-10, ((MessagesItem) received.getItems().get(diego)).type);

        list().findViewHolderForAdapterPosition(diego).itemView.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.positiveButton).performClick();
        Intent free = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PremiumFreeActivity.class.getName(), free.getComponent().getClassName());
    }

    @Test
    public void favouritesRowOpensTheFavouritesAndTheMessagesRowLeadsBack() throws Exception {
        // Ana favourites user 6, so the favourites list holds Elisa and not Bruno.
        app.post("/favoritos/maddfav", "token", "seed-ana", "meuid", "2", "id", "6");
        open();
        tapAndLoad(rowOfType(-2));
        assertEquals(2, received.getTitle());
        assertTrue(rowOf("Elisa") > 0);
        assertEquals(-1, rowOf("Bruno"));

        tapAndLoad(rowOfType(-3));
        assertEquals(0, received.getTitle());
        assertTrue(rowOf("Bruno") > 0);
    }

    @Test
    public void longPressDeleteRemovesTheConversationOnTheServer() throws Exception {
        open();
        int bruno = rowOf("Bruno");
        // A long press opens an options sheet whose first option is delete.
        list().findViewHolderForAdapterPosition(bruno).itemView.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        TextView delete = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        delete.performClick();

        // The row leaves the list at once; the delete request reaches the server only after the
        // main looper runs, hence the settle below.
        assertEquals(-1, rowOf("Bruno"));
        HomeRun.settle(() -> !conversations().contains("Bruno"));
        // settle returns silently on timeout, so this assertion is what fails when the server
        // never drops Bruno.
        assertFalse(conversations().contains("Bruno"));
    }
}
