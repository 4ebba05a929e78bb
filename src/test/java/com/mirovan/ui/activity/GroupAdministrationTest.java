/*
 * Tests the screens a group's administrators reach from its page, plus the join-requests screen.
 * Each test first sets up backend state with direct HomeRun.post calls. Each test creates its own
 * HomeRun before anything else, because openGroup and the After hook both use the app field.
 * openGroup signs in, opens the room, clicks its menu item, builds the page and waits for the
 * progress to hide. follow, tapRow and choose chain the steps: a button starts an activity, which
 * is then built from its intent; a row tap opens a sheet; and choose taps an option in the newest
 * sheet. Results are checked on screen and by querying the backend again.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResultUtils;

import com.mirovan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import testsupport.HomeRun;

/** The screens a group's administrators reach from its page and its room. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdministrationTest {
    private HomeRun app;
    private GroupActivity group;

    @After
    public void stop() {
        app.close();
    }

    /**
     * Returns the raw response text, so callers can check it with contains.
     */
    private String post(String path, String... form) throws Exception {
        return app.post(path, form).toString();
    }

    /** Starts as the given user and opens the group page from the room's group-info option. */
    private GroupActivity openGroup(String token, String groupId, String name) throws Exception {
        // app must already be assigned; each test calls new HomeRun() before calling this.
        app.start(token);
        ResultUtils.openGroup(app.activity, groupId, name);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        shadowOf(room).clickMenuItem(2131296689);
        group = Robolectric.buildActivity(GroupActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        // Waits only for the progress to hide. Tests that need filled fields wait for those fields
        // on their own.
        HomeRun.settle(() -> group.binding.progress.getVisibility() == View.GONE);
        return group;
    }

    /** The activity a tap on the group page starts. */
    private <T extends Activity> T follow(View button, Class<T> screen) {
        // Clicks the button, takes the next started intent, checks its target class and builds
        // that activity through setup. It fails if the click started nothing (a null intent) or
        // started a different screen.
        button.performClick();
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void theOwnerEditsTheGroupAndThePageShowsTheNewName() throws Exception {
        app = new HomeRun();
        openGroup("seed-ana", "101", "Bate-papo SP");
        group.binding.editButton.performClick();
        // The edit screen is started for a result. This intent is kept so receiveResult below can
        // match it.
        Intent toEdit = shadowOf(group).getNextStartedActivityForResult().intent;
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, toEdit).setup().get();
        // The form is filled after a backend reply, so the test waits for a non-empty name before
        // reading it.
        HomeRun.settle(() -> edit.binding.nameInput.getText().length() > 0);
        assertEquals("Bate-papo SP", edit.binding.nameInput.getText().toString());

        edit.binding.nameInput.setText("Papo SP");
        edit.binding.desInput.setText("Nova descrição.");
        edit.binding.button.performClick();
        // Saving finishes the edit activity, so isFinishing tells the test that the save
        // completed.
        HomeRun.settle(edit::isFinishing);
        assertTrue(post("/grupos/mgrupo", "token", "seed-ana", "meuid", "2", "id_grupo", "101").contains("Papo SP"));
        // Separately built activities do not pass results to each other, so the edit screen's
        // result code and intent are delivered to the page by hand. Only after this does the page
        // show the new name and description.
        shadowOf(group).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Papo SP", group.binding.nameText.getText().toString());
        assertEquals("Nova descrição.", group.binding.description.getText().toString());
    }

    @Test
    public void deletedMessagesAreListedForAdministrators() throws Exception {
        app = new HomeRun();
        // Sends a message as member 3 and reads its new id from the reply, then deletes it with
        // that id, so the deleted list has exactly one entry.
        String id = app.post("/grupos/menviarmsg", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "txt", "Vou apagar", "dest", "3").getString("id_message");
        post("/grupos/mdeletemessage", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "id_message", id);
        openGroup("seed-ana", "101", "Bate-papo SP");
        RoomDeletedMessagesActivity deleted = follow(group.binding.deletedButton, RoomDeletedMessagesActivity.class);
        HomeRun.settle(() -> !deleted.items.isEmpty());
        assertEquals(1, deleted.items.size());
        // The rows' text is the failure message, so a failed assertion shows what was actually
        // listed.
        assertTrue(Views.rows(deleted.binding.recyclerView).toString(), Views.rows(deleted.binding.recyclerView).contains("Vou apagar"));
    }

    @Test
    public void alertsSentAreListed() throws Exception {
        app = new HomeRun();
        // An administrator (id 2) posts this action against member 3 in group 101. It is what puts
        // exactly one entry into the alerts list checked below.
        post("/grupos/macao", "token", "seed-ana", "id_admin", "2", "meuid", "3", "id_grupo", "101", "acao", "16", "txt", "Sem spam");
        openGroup("seed-ana", "101", "Bate-papo SP");
        AlertsSentActivity alerts = follow(group.binding.alertsButton, AlertsSentActivity.class);
        HomeRun.settle(() -> !alerts.alerts.isEmpty());
        assertEquals(1, alerts.alerts.size());
        assertTrue(Views.rows(alerts.binding.recyclerView).toString(), Views.rows(alerts.binding.recyclerView).toString().contains("Bruno"));

        // The alert's sheet: the member's messages in this group.
        tapRow(alerts.binding.recyclerView, 0);
        // The second option of the alert's sheet starts the messages screen, as the next assertion
        // confirms.
        choose(1);
        Intent toMessages = shadowOf(alerts).getNextStartedActivity();
        assertEquals(RoomMessagesActivity.class.getName(), toMessages.getComponent().getClassName());
        RoomMessagesActivity messages = Robolectric.buildActivity(RoomMessagesActivity.class, toMessages).setup().get();
        HomeRun.settle(() -> !messages.items.isEmpty());
        assertTrue(Views.rows(messages.binding.recyclerView).toString(), Views.rows(messages.binding.recyclerView).contains("Boa noite, pessoal!"));

        // A long press copies a message.
        Views.longPress(messages.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // The long press copies the message text into the first item of the primary clip.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) messages.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Boa noite, pessoal!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Lays the list out first, because the view holder at this position exists only after layout.
     */
    private static void tapRow(RecyclerView list, int position) {
        Views.layOut(list);
        HomeRun.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the option at this position of the sheet just shown. */
    private static void choose(int position) {
        tapRow(Views.sheet(), position);
    }

    @Test
    public void blockedMembersAreListedAndReleased() throws Exception {
        app = new HomeRun();
        // Blocks member 3 in group 101 through the action endpoint, so the blocked tab has a row
        // to show.
        post("/grupos/macao", "token", "seed-ana", "id_admin", "2", "meuid", "3", "id_grupo", "101", "acao", "15", "block_time", "10");
        openGroup("seed-ana", "101", "Bate-papo SP");
        BlockedGroupActivity blocked = follow(group.binding.blockedUsersButton, BlockedGroupActivity.class);
        // blockedTab returns null until a fragment has a view, so the null check must come before
        // the list is read.
        HomeRun.settle(() -> blockedTab(blocked) != null && !Views.rows(blockedTab(blocked)).isEmpty());
        assertTrue(Views.rows(blockedTab(blocked)).toString(), Views.rows(blockedTab(blocked)).toString().contains("Bruno"));

        // Ban history (acao 21) lists this ban; removing (acao 8) lifts it.
        tapRow(blockedTab(blocked), 0);
        // This option fills the sheet with the ban history; the settle waits until the acting
        // administrator's name appears in it.
        choose(4);
        HomeRun.settle(() -> Views.rows(Views.sheet()).toString().contains("Ana"));
        assertTrue(Views.rows(Views.sheet()).toString().contains("Ana"));
        // Reopens the row's sheet and takes option index 2. Success is confirmed when the
        // backend's blocked list for the group no longer has the member.
        tapRow(blockedTab(blocked), 0);
        choose(2);
        HomeRun.settle(() -> !post("/grupos/mbloqgrupo", "token", "seed-ana", "meuid", "2", "id_grupo", "101").contains("Bruno"));
        assertFalse(post("/grupos/mbloqgrupo", "token", "seed-ana", "meuid", "2", "id_grupo", "101").contains("Bruno"));
    }

    /**
     * Returns the list inside the first fragment that has a view, or null when no fragment has one
     * yet.
     */
    private static RecyclerView blockedTab(BlockedGroupActivity blocked) {
        for (Fragment f : blocked.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                return Views.list(f.getView());
            }
        }
        return null;
    }

    @Test
    public void joinRequestsAreListedAndAccepted() throws Exception {
        app = new HomeRun();
        // Files a join request by user 6 for group 103, then signs in as the reviewing account, so
        // the requests screen has one pending entry.
        post("/grupos/msala", "token", "seed-elisa", "meuid", "6", "id_grupo", "103");
        app.start("seed-carla");
        GroupsRequestsActivity requests = Robolectric.buildActivity(GroupsRequestsActivity.class,
                new Intent(app.activity, GroupsRequestsActivity.class)).setup().get();
        HomeRun.settle(() -> !requests.requests.isEmpty());
        assertTrue(Views.rows(requests.binding.recyclerView).toString(), Views.rows(requests.binding.recyclerView).toString().contains("Elisa"));
        tapRow(requests.binding.recyclerView, 0);
        // Option index 1 accepts the request. The requester then shows up in the group's
        // participants, and the local request list is emptied.
        choose(1);
        HomeRun.settle(() -> post("/grupos/mparticipants", "token", "seed-carla", "meuid", "4", "id_grupo", "103").contains("Elisa"));
        assertTrue(post("/grupos/mparticipants", "token", "seed-carla", "meuid", "4", "id_grupo", "103").contains("Elisa"));
        assertTrue(requests.requests.isEmpty());
    }

    @Test
    public void aHiddenRequestMovesToTheHiddenFilter() throws Exception {
        app = new HomeRun();
        post("/grupos/msala", "token", "seed-elisa", "meuid", "6", "id_grupo", "103");
        app.start("seed-carla");
        GroupsRequestsActivity requests = Robolectric.buildActivity(GroupsRequestsActivity.class,
                new Intent(app.activity, GroupsRequestsActivity.class)).setup().get();
        HomeRun.settle(() -> !requests.requests.isEmpty());
        tapRow(requests.binding.recyclerView, 0);
        // Option index 3 hides the request. The settle waits until the pending-requests query no
        // longer lists the requester, and the visible list empties.
        choose(3);
        HomeRun.settle(() -> !post("/grupos/mgrupos", "token", "seed-carla", "meuid", "4", "acao", "pedidos").contains("Elisa"));
        assertTrue(requests.requests.isEmpty());

        // Clicking this menu item, by its numeric id, switches to the hidden filter. The hidden
        // request comes back and the action bar title becomes group_requests_hidden.
        shadowOf(requests).clickMenuItem(2131296552);
        HomeRun.settle(() -> !requests.requests.isEmpty());
        assertTrue(Views.rows(requests.binding.recyclerView).toString(), Views.rows(requests.binding.recyclerView).toString().contains("Elisa"));
        assertEquals(requests.getString(R.string.group_requests_hidden), requests.getSupportActionBar().getTitle().toString());
    }
}
