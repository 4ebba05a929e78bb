/*
 * Drives the game room screen under Robolectric as a signed-in user. Before each test the token
 * and user id are written to the preferences, and a HomeRun fixture supplies the local backend;
 * the fixture is closed after each test. openQuiz builds the activity from an intent carrying
 * group id 104 and waits until the web view has loaded a URL, so every test starts from a loaded
 * page. The tests cover three things: the bridge's rating call leading through two dialogs to a
 * store intent, which links the web view keeps and which it hands to the browser, and the ranking
 * tab opening a screen that lists scores in order.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The game room (started by its intent: nothing in the app opens it) and its ranking, as Ana. */
@RunWith(RobolectricTestRunner.class)
public class GameChatActivityTest {
    private HomeRun run;

    @Before
    public void start() throws Exception {
        run = new HomeRun();
        // The session goes into the preferences here, before openQuiz builds any activity, so the
        // screen starts already signed in.
        HomeRun.prefs().edit().putString("token", "seed-ana").putString("user.id", "2").apply();
    }

    @After
    public void stop() {
        run.close();
    }

    private GameChatActivity openQuiz() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameChatActivity.class).putExtra("id_grupo", "104");
        GameChatActivity game = Robolectric.buildActivity(GameChatActivity.class, intent).setup().get();
        // setup() only runs the lifecycle up to resume, and the page load can come later. settle
        // polls until the web view's shadow reports a URL; without it, getLastLoadedUrl could
        // still be null.
        HomeRun.settle(() -> shadowOf(game.binding.webView).getLastLoadedUrl() != null);
        return game;
    }

    /**
     * Acts on whichever dialog was shown most recently, so each call presses the button of the
     * dialog the previous step opened. It throws if no dialog is showing or the id is not in it.
     */
    private static void click(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
    }

    @Test
    public void theGamePageLoadsAndItsRatingCallLeadsToTheStore() throws Exception {
        GameChatActivity game = openQuiz();
        // The page URL is the backend base URL, then /game/, then the id_grupo extra: for example
        // base + "/game/104".
        assertEquals(run.server.baseUrl() + "/game/104", shadowOf(game.binding.webView).getLastLoadedUrl());

        ((U7.AndroidBridge) shadowOf(game.binding.webView).getJavascriptInterface("Android")).rate();
        HomeRun.settle(() -> ShadowDialog.getLatestDialog() != null);
        // The first dialog shows prompt_rate. Its button opens a second dialog with
        // dialog_rate_prompt, and only the second button leads to the store intent.
        assertEquals(game.getString(R.string.prompt_rate), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        click(R.id.button);
        assertEquals(game.getString(R.string.dialog_rate_prompt), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        click(R.id.button);

        // getNextStartedActivity takes the oldest started intent that has not been read yet.
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Checked by suffix, so the test holds for any package name: the data URI must end with
        // "id=" followed by the package.
        assertTrue(store.getData().toString().endsWith("id=" + game.getPackageName()));
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAwayFromTheBridge() throws Exception {
        GameChatActivity game = openQuiz();
        WebViewClient client = shadowOf(game.binding.webView).getWebViewClient();
        // A URL on the backend's own host returns false, so the web view loads it itself and no
        // activity is started.
        assertFalse(client.shouldOverrideUrlLoading(game.binding.webView, link(run.server.baseUrl() + "/game/104?round=2")));
        assertNull(shadowOf(game).getNextStartedActivity());

        // A URL on any other host returns true: the client consumes it and starts an ACTION_VIEW
        // intent carrying the same URL string.
        assertTrue(client.shouldOverrideUrlLoading(game.binding.webView, link("https://outside.example/page")));
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outside.example/page", browser.getDataString());
    }

    /**
     * Builds the least request shouldOverrideUrlLoading needs: a main-frame GET with a user
     * gesture, not a redirect, and with no headers. Only the URL varies between calls.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theRankingTabListsTheRoomsScoresBestFirst() throws Exception {
        GameChatActivity game = openQuiz();
        // Selecting tab index 1 starts a separate activity. Its extras carry the group id under
        // "id" and the room name under "name", and both are checked below.
        game.binding.tabs.getTabAt(1).select();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(GameRankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("id"));
        assertEquals("Quiz", next.getStringExtra("name"));

        GameRankingActivity ranking = Robolectric.buildActivity(GameRankingActivity.class, next).setup().get();
        RecyclerView list = ranking.binding.recycler;
        // Waits until the ranking adapter holds the two scores the backend returns for this room.
        HomeRun.settle(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric does not lay out views by itself. Measuring and laying out in a 480 by 800
        // area creates the child views for positions 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // HomeRun.texts gives each row's text as rank, name, score. The row with 120 comes before
        // the row with 80, so the higher score is first.
        assertEquals("[1, Bruno, 120]", HomeRun.texts(list.getChildAt(0)).toString());
        assertEquals("[2, Carla, 80]", HomeRun.texts(list.getChildAt(1)).toString());
        assertEquals("Quiz", ranking.binding.toolbar.getTitle().toString());
    }
}
