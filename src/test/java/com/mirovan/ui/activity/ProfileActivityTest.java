/*
 * Exercises the profile screen as the seed-ana user. Most tests reach it the way a user does: they
 * tap the first cell of the home screen's people-nearby grid, then build the activity from the
 * intent that tap started. Helpers read the toolbar menu, lay out list rows so they can be tapped,
 * and fetch the viewed profile through brunoAsAna. Its flags c_seguir, c_enc, c_add and c_fav
 * confirm that each action reached the server. Server checks poll with HomeRun.settle, because the
 * screen updates its views at once and sends its requests in the background.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mirovan.R;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** A profile, opened as seed user Ana (2) from the people-nearby grid, where Bruno (3) is first. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private HomeRun app;

    @Before
    public void start() throws Exception {
        // The session is only constructed here, not started, so each test starts it itself, either
        // through openFromNearby or directly before opening a profile by id.
        app = new HomeRun();
    }

    @After
    public void stop() {
        app.close();
    }

    /** Taps the first person of the nearby grid and starts the profile screen it asked for. */
    private ProfileActivity openFromNearby() throws Exception {
        app.start("seed-ana");
        // The home screen's tab at index 1 is cast to the nearby fragment; the cast fails if that
        // tab holds a different fragment.
        PeopleNearbyTabFragment nearby = (PeopleNearbyTabFragment) app.tab(1);
        // The grid fills from a background request, so rows must exist before the first holder can
        // be looked up.
        HomeRun.settle(() -> nearby.adapter.getItemCount() > 0);
        RecyclerView grid = nearby.requireView().findViewById(2131296812);
        // Tapping the first cell only records a started intent on the home activity; that intent,
        // carrying the profile id, is what open builds from.
        HomeRun.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        return open(shadowOf(app.activity).getNextStartedActivity());
    }

    private static ProfileActivity open(Intent intent) throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The progress view going GONE marks the profile reply as applied; every test reads the
        // binding only after that point.
        HomeRun.settle(() -> profile.binding.progress.getVisibility() == View.GONE);
        return profile;
    }

    /** What the stand-in now says about Bruno's profile, as Ana sees it. */
    private JSONObject brunoAsAna() throws Exception {
        // Asks the server, as seed-ana, for profile 3, which returns the per-viewer flags the
        // tests poll after each action.
        return app.post("/index/mperfil3", "token", "seed-ana", "id", "3");
    }

    /** The toolbar's menu, as the action bar filled it from onCreateOptionsMenu. */
    private static Menu menu(ProfileActivity profile) {
        // Reading the menu from the toolbar works because onCreateOptionsMenu has already filled
        // it during setup.
        return profile.binding.toolbar.getMenu();
    }

    private static boolean click(ProfileActivity profile, int item) {
        // Calls the activity's handler directly instead of dispatching a click, and returns
        // whatever the handler reports as handled.
        return profile.onOptionsItemSelected(menu(profile).findItem(item));
    }

    /** Scrolls a row into a laid-out list and gives its view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and then laying out with exact 1000 by 1000 bounds makes the list bind
        // the target position, so its holder can be found.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and
        // reading itemView from it would throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String nextStarted(Activity activity) {
        // Each call pops one recorded start, so consecutive calls return consecutive launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensFromTheNearbyGridAndShowsTheProfile() throws Exception {
        ProfileActivity profile = openFromNearby();
        // The grid's first cell leads to profile 3.
        assertEquals("3", profile.userId);
        assertEquals(View.VISIBLE, profile.binding.contentLayout.getVisibility());
        // The age is taken from the server reply rather than fixed, so the check does not depend
        // on when the test runs.
        assertEquals("Bruno, " + brunoAsAna().getString("idade"), text(profile.binding.nameAgeText));
        assertEquals("São Paulo, SP", text(profile.binding.locationText));
        assertEquals("Músico nas horas vagas.", text(profile.binding.aboutText));
        // The section titles carry the seed counts: one friend, two groups and no fans.
        assertEquals("Friends (1)", text(profile.binding.friendsTitle));
        assertEquals("Groups (2)", text(profile.binding.groupsTitle));
        assertEquals("Fans (0)", text(profile.binding.fansTitle));
        // The photo pager holds two pages, the same two photos later passed to the photo viewer.
        assertEquals(2, profile.binding.viewPager.getAdapter().getItemCount());
        // Ana and Bruno are friends: the text button removes the friendship.
        assertEquals(profile.getString(R.string.remove_friend), text(profile.binding.actionButton));
        // On another user's profile the action button offers to remove the friendship and the bar
        // for the other user is shown.
        assertEquals(View.VISIBLE, profile.binding.otherUserBar.getVisibility());
        // Friends list: Ana, then "See more".
        assertEquals(2, profile.binding.friendsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void followLikeAndFavouriteReachTheServerAndBack() throws Exception {
        ProfileActivity profile = openFromNearby();
        assertEquals(profile.getString(R.string.follow), text(profile.binding.followButton));
        // Following changes the button and the fan count at once, before the server answers, so
        // only the server check needs settle.
        profile.binding.followButton.performClick();
        assertEquals(profile.getString(R.string.unfollow), text(profile.binding.followButton));
        assertEquals("Fans (1)", text(profile.binding.fansTitle));
        HomeRun.settle(() -> brunoAsAna().getString("c_seguir").equals("1"));
        assertEquals("1", brunoAsAna().getString("c_fas"));
        // A second click undoes the follow: the fan count drops back to 0 and c_seguir returns to
        // 0 on the server.
        profile.binding.followButton.performClick();
        assertEquals("Fans (0)", text(profile.binding.fansTitle));
        HomeRun.settle(() -> brunoAsAna().getString("c_seguir").equals("0"));
        assertEquals("0", brunoAsAna().getString("c_seguir"));

        // Ana already likes Bruno: the heart takes the like back, then gives it again.
        assertEquals(profile.getString(R.string.profile_description_liked), profile.binding.addFriendIcon.getContentDescription());
        // The heart's state is read from its content description, which switches between the liked
        // and like strings; c_enc on the server follows each click.
        profile.binding.addFriendIcon.performClick();
        assertEquals(profile.getString(R.string.profile_description_like), profile.binding.addFriendIcon.getContentDescription());
        HomeRun.settle(() -> brunoAsAna().getString("c_enc").equals("0"));
        assertEquals("0", brunoAsAna().getString("c_enc"));
        profile.binding.addFriendIcon.performClick();
        HomeRun.settle(() -> brunoAsAna().getString("c_enc").equals("1"));
        assertEquals("1", brunoAsAna().getString("c_enc"));

        Menu menu = menu(profile);
        assertEquals(profile.getString(R.string.add_favorite), menu.findItem(R.id.menu_favorite).getTitle());
        // The favourite item reports the click as handled; idling the main looper runs the work
        // posted by the click before the item's title is read again.
        assertTrue(click(profile, R.id.menu_favorite));
        shadowOf(Looper.getMainLooper()).idle();
        HomeRun.settle(() -> brunoAsAna().getString("c_fav").equals("1"));
        assertEquals("1", brunoAsAna().getString("c_fav"));
        assertEquals(profile.getString(R.string.remove_favorite), menu(profile).findItem(R.id.menu_favorite).getTitle());
        // Clicking the same item again takes the favourite back, and c_fav returns to 0.
        assertTrue(click(profile, R.id.menu_favorite));
        HomeRun.settle(() -> brunoAsAna().getString("c_fav").equals("0"));
        assertEquals("0", brunoAsAna().getString("c_fav"));
    }

    @Test
    public void theFriendButtonRemovesAddsAndCancels() throws Exception {
        ProfileActivity profile = openFromNearby();
        // The friend button moves through three states: its first click removes the friendship and
        // offers add, the next shows cancel, and the third cancels; c_add on the server goes 1,
        // then 0, then 1.
        profile.binding.actionButton.performClick();
        assertEquals(profile.getString(R.string.add_friend), text(profile.binding.actionButton));
        HomeRun.settle(() -> brunoAsAna().getString("c_add").equals("1"));
        assertEquals("1", brunoAsAna().getString("c_add"));
        profile.binding.actionButton.performClick();
        assertEquals(profile.getString(R.string.cancel_request), text(profile.binding.actionButton));
        HomeRun.settle(() -> brunoAsAna().getString("c_add").equals("0"));
        assertEquals("0", brunoAsAna().getString("c_add"));
        profile.binding.actionButton.performClick();
        HomeRun.settle(() -> brunoAsAna().getString("c_add").equals("1"));
        assertEquals("1", brunoAsAna().getString("c_add"));
    }

    @Test
    public void theMenuOpensBlockAndReportAndTheButtonsOpenChatPhotosAndLists() throws Exception {
        ProfileActivity profile = openFromNearby();
        // The edit item stays hidden on somebody else's profile.
        assertFalse(menu(profile).findItem(R.id.menu_edit_profile).isVisible());
        // Block and report each open another activity, passing the viewed user's id in id_perfil
        // or name in nm_perfil.
        click(profile, R.id.menu_block);
        Intent block = shadowOf(profile).getNextStartedActivity();
        assertEquals(BlockedUsersActivity.class.getName(), block.getComponent().getClassName());
        assertEquals("3", block.getStringExtra("id_perfil"));
        click(profile, R.id.menu_report_profile);
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(DenounceActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Bruno", report.getStringExtra("nm_perfil"));

        // The secondary button opens the chat, keyed by the user's id in id_cv.
        profile.binding.secondaryActionButton.performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("id_cv"));

        // Tapping the photo area passes the whole photo list, two entries here, to the viewer.
        profile.binding.photoContainer.performClick();
        Intent photos = shadowOf(profile).getNextStartedActivity();
        assertEquals(ShowAllPhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("photos").size());

        RecyclerView friends = profile.binding.friendsRecycler;
        // Friend row 0 opens user 2's profile; row 1 is the extra row that opens the full friends
        // list for user 3.
        assertTrue(HomeRun.tap(row(friends, 0)));
        Intent friend = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("2", friend.getStringExtra("id_perfil"));
        assertTrue(HomeRun.tap(row(friends, 1)));
        Intent all = shadowOf(profile).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("3", all.getStringExtra("id_perfil"));

        RecyclerView groups = profile.binding.groupsRecycler;
        // With two groups the strip has three rows: position 0 opens a room and position 2 opens
        // the groups screen.
        assertTrue(HomeRun.tap(row(groups, 0)));
        assertEquals(RoomActivity.class.getName(), nextStarted(profile));
        assertTrue(HomeRun.tap(row(groups, 2)));
        assertEquals(ProfileGroupsActivity.class.getName(), nextStarted(profile));
    }

    @Test
    public void allPhotosOpenAtThePagerPageAndTheTitleFollowsThePage() throws Exception {
        ProfileActivity profile = openFromNearby();
        // Switching pages without smooth scroll makes page 1 current at once, so the following
        // click sends position 1.
        profile.binding.viewPager.setCurrentItem(1, false);
        profile.binding.photoContainer.performClick();
        Intent photos = shadowOf(profile).getNextStartedActivity();
        assertEquals(1, photos.getIntExtra("position", -1));
        // The title list repeats the profile name once for each photo.
        assertEquals(List.of("Bruno", "Bruno"), photos.getStringArrayListExtra("title"));

        // The titles are replaced before the viewer starts, so the test can tell which page's
        // title the action bar shows.
        photos.putStringArrayListExtra("title", new java.util.ArrayList<>(List.of("first", "second")));
        ShowAllPhotosActivity viewer = Robolectric.buildActivity(ShowAllPhotosActivity.class, photos).setup().get();
        ViewPager2 pager = (ViewPager2) viewer.getBinding().third;
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // The action bar title follows the current page: second while page 1 shows, first after
        // moving to page 0.
        assertEquals("second", viewer.getSupportActionBar().getTitle().toString());
        pager.setCurrentItem(0, false);
        assertEquals("first", viewer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theOwnProfileOffersEditAndReloadsOnReturn() throws Exception {
        app.start("seed-ana");
        // An intent built by hand with id_perfil 2 opens the user's own profile without going
        // through the grid.
        ProfileActivity profile = open(new Intent().putExtra("id_perfil", "2").putExtra("nm_perfil", "Ana"));
        Menu menu = menu(profile);
        assertTrue(menu.findItem(R.id.menu_edit_profile).isVisible());
        assertEquals(View.GONE, profile.binding.actionButton.getVisibility());
        assertEquals(View.GONE, profile.binding.otherUserBar.getVisibility());
        // The user's own friend strip has three rows.
        assertEquals(3, profile.binding.friendsRecycler.getAdapter().getItemCount());
        click(profile, R.id.menu_edit_profile);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());

        // The name is changed directly on the server; then an OK result is delivered as if the
        // edit screen had returned, and that result makes the profile load again.
        app.post("/configuracoes/mattperfil2", "token", "seed-ana", "nm", "Ana Maria", "sx", "2");
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent());
        HomeRun.settle(() -> text(profile.binding.nameAgeText).startsWith("Ana Maria"));
        assertEquals("Ana Maria", profile.getSupportActionBar().getTitle());
        // After the reload the name shows in both the header and the action bar, and the friend
        // strip still has three rows.
        assertEquals(3, profile.binding.friendsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void aProfileTheServerWithholdsShowsTheNotice() throws Exception {
        app.start("seed-ana");
        // Id 999 is one the server refuses to show, so the reply never fills the screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("id_perfil", "999")).setup().get();
        // The home screen behind it may show its own sheet first (the free-premium offer).
        java.util.function.Supplier<Boolean> noticeShown = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(R.id.message) != null
                        && profile.getString(R.string.action_not_allowed).equals(text(d.findViewById(R.id.message))));
        // Polls a check that scans every shown dialog rather than only the latest, since another
        // sheet may be on top; the check is asserted once more after polling.
        HomeRun.settle(noticeShown::get);
        assertTrue(noticeShown.get());
        // The progress view stays visible, because no profile was ever applied.
        assertEquals(View.VISIBLE, profile.binding.progress.getVisibility());
    }
}
