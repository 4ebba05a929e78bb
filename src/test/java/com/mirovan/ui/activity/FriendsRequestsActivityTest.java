/*
 * In the Before method, account 4 (token seed-carla) sends a friend request to account 2. Each
 * test then signs in as account 2, finds the requests screen in the profile menu and works the
 * four-option sheet on that request. friendship() reads two counts from the server and joins them
 * with a slash: pending requests first, then friend-list entries. After an accept it should read
 * "0/1", and after a delete "0/0".
 */
package com.mirovan.ui.activity;

import static com.mirovan.ui.activity.AdminRun.laidOut;
import static com.mirovan.ui.activity.AdminRun.pick;
import static com.mirovan.ui.activity.AdminRun.rows;
import static com.mirovan.ui.activity.AdminRun.sheetList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** Ana's incoming friend requests, opened from the profile menu; Carla asked to be her friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRequestsActivityTest {
    private HomeRun app;

    @Before
    public void startServer() throws Exception {
        app = new HomeRun();
        // The request is posted before start(), so it is already pending when the app loads its
        // data.
        app.post("/solicitacoes/maddamigo2", "id_face", "4", "token", "seed-carla", "id_perfil", "2", "acao", "add");
    }

    @After
    public void stop() {
        app.close();
    }

    /** Opens the requests row of the profile menu and taps Carla's request. */
    private FriendsRequestsActivity openCarlasRequest() throws Exception {
        // The app is started here and not in the Before method, so the request posted there
        // already exists when the menu loads.
        app.start("seed-ana");
        RecyclerView menu = laidOut((RecyclerView) app.tab(4).requireView());
        FriendsRequestsActivity screen = null;
        // The position of the requests row is not fixed, so rows are tapped from 1 upward until
        // one starts FriendsRequestsActivity. Each tap's intent is taken off the queue by
        // getNextStartedActivity. If no row matched, a lookup past the last row would return null
        // and the test would fail with an exception.
        for (int row = 1; screen == null; row++) {
            menu.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            if (started.getComponent().getClassName().equals(FriendsRequestsActivity.class.getName())) {
                screen = Robolectric.buildActivity(FriendsRequestsActivity.class, started).setup().get();
            }
        }
        // The loop variable is reassigned, so it is copied into a local that the lambda below can
        // capture.
        FriendsRequestsActivity requests = screen;
        HomeRun.settle(() -> !requests.requests.isEmpty());
        assertEquals(List.of("Carla|Campinas, SP|"), rows(requests.binding.recyclerView));
        pick(requests.binding.recyclerView, "Carla");
        // The sheet offers four options in this order: accept, delete, send message, view profile.
        assertEquals(List.of(requests.getString(R.string.accept), requests.getString(R.string.delete),
                requests.getString(R.string.send_message), requests.getString(R.string.view_profile)), rows(sheetList(4)));
        return requests;
    }

    /** Carla's friendship state as Ana's profile of her reads it: 2 friends, 1 none. */
    private String friendship() throws Exception {
        // First count: itens from /solicitacoes/mindex2 for account 2. Second count: itens from
        // /amigos/mindex for account 2 asking about id 4.
        return app.post("/solicitacoes/mindex2", "id_face", "2", "token", "seed-ana").getJSONArray("itens").length() + "/"
                + app.post("/amigos/mindex", "meuid", "2", "token", "seed-ana", "id", "4").getJSONArray("itens").length();
    }

    @Test
    public void acceptingARequestMakesFriends() throws Exception {
        FriendsRequestsActivity requests = openCarlasRequest();
        pick(sheetList(4), requests.getString(R.string.accept));
        // "0/1" means the request is gone and one friend entry exists.
        HomeRun.settle(() -> friendship().equals("0/1"));

        assertEquals(0, requests.requests.size());
        assertEquals("0/1", friendship());
    }

    @Test
    public void refusingARequestDropsIt() throws Exception {
        FriendsRequestsActivity requests = openCarlasRequest();
        pick(sheetList(4), requests.getString(R.string.delete));
        // "0/0" means the request is gone and no friend entry was made.
        HomeRun.settle(() -> friendship().equals("0/0"));

        assertEquals(0, requests.requests.size());
        assertEquals("0/0", friendship());
    }

    @Test
    public void theOtherOptionsOpenTheChatAndTheProfile() throws Exception {
        FriendsRequestsActivity requests = openCarlasRequest();
        pick(sheetList(4), requests.getString(R.string.send_message));
        Intent chat = shadowOf(requests).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with id_cv set to the requester's id, 4.
        assertEquals("4", chat.getStringExtra("id_cv"));

        // The row is picked again so a new sheet opens for the second option.
        pick(requests.binding.recyclerView, "Carla");
        pick(sheetList(4), requests.getString(R.string.view_profile));
        Intent profile = shadowOf(requests).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("id_perfil"));
    }
}
