/*
 * Drives the groups screen through its real UI under Robolectric, against the HomeRun test
 * backend. Each test logs in a seeded user, clicks through the profile menu to GroupsActivity and
 * selects a tab. It then clicks rows or fills in the new-group form, and checks either the Intent
 * that was started or what the server's conversations action returns. Server changes arrive
 * asynchronously, so every assertion about them follows a HomeRun.settle wait.
 */
package app.dorvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.GroupsActivity;
import com.mirovan.ui.activity.PremiumActivity;

import app.model.GroupsItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The groups screen's tabs (opened from the profile menu): my conversations, all groups, new group. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTabFragmentTest {
    /**
     * Set in open and closed by stop after each test.
     */
    private HomeRun app;
    /**
     * The GroupsActivity built from the Intent that the menu click started; tab and the Intent
     * checks read from it.
     */
    private GroupsActivity groups;

    @After
    public void stop() {
        app.close();
    }

    /** From the start: the profile menu's groups row, then the screen it starts. */
    private GroupsTabFragment open(String token, int position) throws Exception {
        // The token selects the seeded user. Tests pair it with that user's id in conversations
        // calls, for example seed-ana with 2.
        app = new HomeRun().start(token);
        // app.tab(4) must return a fragment whose root view is a RecyclerView; that is the menu
        // whose rows are tried below.
        RecyclerView menu = (RecyclerView) app.tab(4).requireView();
        // Rows are tried from position 1 upward until a click starts GroupsActivity. The loop has
        // no upper bound, so the menu must contain such a row.
        for (int row = 1; ; row++) {
            menu.scrollToPosition(row);
            // Layout is forced by hand after each scroll, so the row's holder exists before it is
            // looked up.
            menu.measure(0, 0);
            menu.layout(0, 0, 1000, 10000);
            menu.findViewHolderForAdapterPosition(row).itemView.performClick();
            // Returns and removes the oldest Intent started since the previous call, or null when
            // the click started nothing.
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(GroupsActivity.class.getName())) {
                // setup runs create, start, postCreate, resume and visible, so the pager and its
                // fragments can be created.
                groups = Robolectric.buildActivity(GroupsActivity.class, started).setup().get();
                break;
            }
        }
        ((androidx.viewpager2.widget.ViewPager2) groups.binding.viewPager).setCurrentItem(position, false);
        // Waits until the fragment at this position exists and its items have been filled. open
        // therefore expects every tab, the form tab included, to hold at least one item.
        HomeRun.settle(() -> tab(position) != null && !tab(position).items.isEmpty());
        return tab(position);
    }

    /**
     * Matches on the fragment's position field and returns null while ViewPager2 has not yet
     * created that page.
     */
    private GroupsTabFragment tab(int position) {
        for (Fragment f : groups.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupsTabFragment && ((GroupsTabFragment) f).position == position) {
                return (GroupsTabFragment) f;
            }
        }
        return null;
    }

    /**
     * Lays the list out at 1000 by 10000, so rows within that height have holders when
     * findViewHolderForAdapterPosition is called.
     */
    private static RecyclerView list(GroupsTabFragment tab) {
        RecyclerView list = (RecyclerView) tab.binding.recycler;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * Returns the index of the first item with that name, or -1. Callers use it as an adapter
     * position, which assumes the items and the adapter rows line up one to one.
     */
    private static int rowOf(GroupsTabFragment tab, String name) {
        for (int i = 0; i < tab.items.size(); i++) {
            if (name.equals(((GroupsItem) tab.items.get(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Queries the server directly, bypassing the UI, and returns the whole reply as text so tests
     * can check whether a group name appears in it.
     */
    private String conversations(String token, String id) throws Exception {
        return app.post("/grupos/mgrupos", "token", token, "meuid", id, "acao", "conversas").toString();
    }

    @Test
    public void myGroupsListAndARowOpensItsRoom() throws Exception {
        GroupsTabFragment mine = open("seed-ana", 0);
        int leitores = rowOf(mine, "Leitores");
        assertTrue(rowOf(mine, "Bate-papo SP") >= 0);
        assertTrue(leitores >= 0);

        list(mine).findViewHolderForAdapterPosition(leitores).itemView.performClick();
        Intent room = shadowOf(groups).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // The click passes the group's id, 102 for Leitores, as the id_grupo extra.
        assertEquals("102", room.getStringExtra("id_grupo"));
    }

    @Test
    public void longPressLeavesAGroupOnTheServer() throws Exception {
        GroupsTabFragment mine = open("seed-ana", 0);
        // Checked first, so the later absence proves that the long press removed the group.
        assertTrue(conversations("seed-ana", "2").contains("Leitores"));
        list(mine).findViewHolderForAdapterPosition(rowOf(mine, "Leitores")).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();

        // Polls until the server no longer lists Leitores for Ana.
        HomeRun.settle(() -> !conversations("seed-ana", "2").contains("Leitores"));
        assertFalse(conversations("seed-ana", "2").contains("Leitores"));
    }

    @Test
    public void longPressByTheOwnerDeletesTheGroupOnTheServer() throws Exception {
        GroupsTabFragment mine = open("seed-ana", 0);
        list(mine).findViewHolderForAdapterPosition(rowOf(mine, "Bate-papo SP")).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(groups.getString(R.string.delete_group_message), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.positiveButton).performClick();
        // The row disappears from the local list right away, without waiting for the server.
        assertEquals(-1, rowOf(mine, "Bate-papo SP"));

        // Gone for its members too, not just left by Ana.
        HomeRun.settle(() -> !conversations("seed-bruno", "3").contains("Bate-papo SP"));
        assertFalse(conversations("seed-bruno", "3").contains("Bate-papo SP"));
        // Ana's other group is still listed, so only the group she owns was deleted.
        assertTrue(conversations("seed-ana", "2").contains("Leitores"));
    }

    @Test
    public void allGroupsTabListsEveryGroup() throws Exception {
        GroupsTabFragment all = open("seed-ana", 1);
        assertTrue(rowOf(all, "Viagens") >= 0);
        // Four is the number of seeded groups; changing the seed data changes this count.
        assertEquals(4, all.items.size());
    }

    private void submitNewGroup(GroupsTabFragment form, String name) {
        RecyclerView list = list(form);
        // Position 0 of the new-group tab is the form row holding the name and description fields.
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.create_label_text)).setText(name);
        ((EditText) row.findViewById(R.id.create_display_text)).setText("Só para testar.");
        row.findViewById(R.id.create_button).performClick();
    }

    @Test
    public void newGroupBeyondTheFreeOneAsksANonPremiumUserToPay() throws Exception {
        GroupsTabFragment form = open("seed-ana", 2);
        submitNewGroup(form, "Mais um");
        Intent premium = shadowOf(groups).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // 0 is the default when the extra is absent, so a missing reason fails the test as well.
        assertEquals(10, premium.getIntExtra("reason", 0));
    }

    @Test
    public void newGroupByAPremiumUserIsCreatedOnTheServer() throws Exception {
        // Carla's account takes the same form straight to the server, without starting
        // PremiumActivity. Her user id is 4.
        GroupsTabFragment form = open("seed-carla", 2);
        submitNewGroup(form, "Trilhas");
        HomeRun.settle(() -> conversations("seed-carla", "4").contains("Trilhas"));
        assertTrue(conversations("seed-carla", "4").contains("Trilhas"));
    }
}
