/*
 * Tests the group page, reached the way the app reaches it. HomeRun signs in with a token, a group
 * row opens the room, a room menu item starts the page, and open waits until the page shows its
 * reply. Each test calls open once, which sets both fields; the After hook closes the fixture. The
 * tests check what an owner and a member each see, the owner's actions in the participants sheet,
 * the invite counts, and the profile switch. Where a change lives on the backend, they confirm it
 * by querying the backend with HomeRun.post rather than by reading the screen.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ParticipantsItem;
import app.util.ResultUtils;

import com.mirovan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** The group page, opened from the room's options (group info). */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    private HomeRun app;
    private GroupActivity group;

    @After
    public void stop() {
        app.close();
    }

    /** From the start: a group row opens the room; its group-info option opens the page. */
    private GroupActivity open(String token, String groupId, String name) throws Exception {
        app = new HomeRun().start(token);
        ResultUtils.openGroup(app.activity, groupId, name);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        // The menu item is clicked by its numeric resource id. The intent the room starts is
        // passed on unchanged to build the group page.
        shadowOf(room).clickMenuItem(2131296689);
        Intent info = shadowOf(room).getNextStartedActivity();
        group = Robolectric.buildActivity(GroupActivity.class, info).setup().get();
        // The reply applied: it writes who created the group, and hides the progress.
        HomeRun.settle(() -> group.binding.createdText.getText().length() > 0 && group.binding.progress.getVisibility() == View.GONE);
        return group;
    }

    /**
     * Lays out the latest dialog's list in a 1000 by 10000 area on every call, because
     * findViewHolderForAdapterPosition returns null for rows that were never laid out. It is
     * called inside settle lambdas, so each poll lays the list out again after the adapter
     * changes.
     */
    private static RecyclerView sheetList() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * Fetches the participants of group 101 as the support account (id 1) and returns the raw JSON
     * text, so the assertions read backend state rather than the screen.
     */
    private String members() throws Exception {
        return app.post("/grupos/mparticipants", "token", "seed-support", "meuid", "1", "id_grupo", "101").toString();
    }

    @Test
    public void ownerSeesTheGroupAndItsAdministrationLinks() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        assertEquals("Bate-papo SP", group.binding.nameText.getText().toString());
        assertEquals("Sala aberta para quem está em São Paulo.", group.binding.description.getText().toString());
        assertEquals(View.VISIBLE, group.binding.content.getVisibility());

        group.binding.editButton.performClick();
        assertEquals(EditGroupActivity.class.getName(), shadowOf(group).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The edit intent also sits in the plain started-activity queue. Reading it here moves the
        // queue on, so the next read gets the deleted-messages screen.
        shadowOf(group).getNextStartedActivity();
        group.binding.deletedButton.performClick();
        assertEquals(RoomDeletedMessagesActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        group.binding.alertsButton.performClick();
        assertEquals(AlertsSentActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        group.binding.blockedUsersButton.performClick();
        Intent blocked = shadowOf(group).getNextStartedActivity();
        assertEquals(BlockedGroupActivity.class.getName(), blocked.getComponent().getClassName());
        // The blocked-users screen receives the group id under the id_grupo key.
        assertEquals("101", blocked.getStringExtra("id_grupo"));
    }

    @Test
    public void aMemberSeesNoAdministrationLinks() throws Exception {
        open("seed-bruno", "101", "Bate-papo SP");
        // When the user is not the owner, all four administration buttons are GONE rather than
        // disabled.
        assertEquals(View.GONE, group.binding.editButton.getVisibility());
        assertEquals(View.GONE, group.binding.deletedButton.getVisibility());
        assertEquals(View.GONE, group.binding.alertsButton.getVisibility());
        assertEquals(View.GONE, group.binding.blockedUsersButton.getVisibility());
    }

    @Test
    public void participantsListAndTheOwnersActionsOnAMember() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        group.binding.inviteButton.performClick();
        // Waits for at least four participant rows. The loop then finds the member's row by its
        // text, and if several rows match, the last one wins.
        HomeRun.settle(() -> sheetList().getAdapter().getItemCount() >= 4);
        RecyclerView list = sheetList();
        // If no row matches, this stays -1, findViewHolderForAdapterPosition returns null, and the
        // tap below throws.
        int bruno = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (HomeRun.texts(list.findViewHolderForAdapterPosition(i).itemView).contains("Bruno")) {
                bruno = i;
            }
        }
        // Tapping the member's row opens a second sheet of options, and sheetList now returns that
        // sheet as the latest dialog.
        HomeRun.tap(list.findViewHolderForAdapterPosition(bruno).itemView);
        // Option 3 makes the member an administrator.
        HomeRun.tap(sheetList().findViewHolderForAdapterPosition(2).itemView);
        // The regex turns the whole reply into the single character after "admin":" inside the
        // object with "id":"3"; [^}]* keeps the match within that one object. For example,
        // {"id":"3",…,"admin":"1"} becomes "1". The first condition is needed because, without a
        // match, replaceAll returns the whole text unchanged.
        HomeRun.settle(() -> members().contains("\"id\":\"3\",\"nm\":\"Bruno\"") && members().replaceAll(".*\"id\":\"3\"[^}]*\"admin\":\"(.)\".*", "$1").equals("1"));
        assertEquals("1", members().replaceAll(".*\"id\":\"3\"[^}]*\"admin\":\"(.)\".*", "$1"));

        group.binding.inviteButton.performClick();
        HomeRun.settle(() -> sheetList().getAdapter().getItemCount() >= 4);
        list = sheetList();
        // Reopens the participants sheet and taps every row that matches, which opens the member's
        // options sheet again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (HomeRun.texts(list.findViewHolderForAdapterPosition(i).itemView).contains("Bruno")) {
                HomeRun.tap(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        // Option 2 removes the member from the group.
        HomeRun.tap(sheetList().findViewHolderForAdapterPosition(1).itemView);
        // The removal counts as done only when the name is gone from the whole participants JSON.
        HomeRun.settle(() -> !members().contains("\"Bruno\""));
        assertFalse(members().contains("\"Bruno\""));
    }

    @Test
    public void aMemberInvitesFriendsAndFollowersOnce() throws Exception {
        open("seed-ana", "102", "Leitores");
        group.binding.actionButton.performClick();
        // Confirms the dialog's positive button. The invite then runs, hides the progress and
        // reports its count in a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(() -> group.binding.progress.getVisibility() == View.GONE && ShadowToast.getTextOfLatestToast() != null);
        // Bruno (friend and follower) and Carla (follower); Elisa is a member already.
        assertEquals(group.getString(R.string.notice_item_added) + ": 2", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast, so the next settle waits for a new toast instead of matching
        // the first one.
        ShadowToast.reset();
        group.binding.actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The second invite adds 0, because those invited by the first run are not counted again.
        assertEquals(group.getString(R.string.notice_item_added) + ": 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfileSwitchShowsOrHidesTheGroupOnTheMembersProfile() throws Exception {
        open("seed-bruno", "101", "Bate-papo SP");
        // The switch's starting state is read rather than assumed, so the test checks a flip in
        // either direction.
        boolean shown = group.binding.vpSwitch.isChecked();
        group.binding.vpSwitch.performClick();
        // Reads, as another account, the groups shown on the profile of user id 3. The settle
        // waits until the group's presence there differs from the starting state.
        HomeRun.settle(() -> app.post("/grupos/mpgrupos", "token", "seed-ana", "meuid", "2", "id", "3").toString().contains("Bate-papo SP") != shown);
        assertEquals(!shown, app.post("/grupos/mpgrupos", "token", "seed-ana", "meuid", "2", "id", "3").toString().contains("Bate-papo SP"));
    }
}
