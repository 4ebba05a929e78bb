/*
 * Drives the group chat room from end to end. Each test starts a HomeRun session for one seed user
 * and opens the room through ResultUtils.openGroup, as a group row does. It builds RoomActivity
 * from the started intent and waits until history has loaded and the live connection reports
 * connected. The user acts through the room's buttons, the long-press menus on rows and the
 * options menu. Other members act through server posts or a raw WebSocket. Results are checked
 * both in room.messages and in the history the server gives another member.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GroupMessagesItem;
import app.util.ResultUtils;

import com.mirovan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.HomeRun;

/** The group room, opened from a groups list row as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
    private HomeRun app;
    /**
     * Set by enter, or by tests that build the room themselves, so stop can finish it.
     */
    private RoomActivity room;

    @After
    public void stop() {
        // Finishing only a room that exists and is not yet destroyed lets stop also run after
        // tests that never opened one or that closed it themselves.
        if (room != null && !room.isDestroyed()) {
            room.finish();
        }
        app.close();
    }

    private RoomActivity open(String token, String groupId, String name) throws Exception {
        // Each call makes a fresh session; tests that must seed the server first create HomeRun
        // themselves and call enter instead.
        app = new HomeRun();
        return enter(token, groupId, name);
    }

    /** Starts the app as the given user and opens the room as a group row does. */
    private RoomActivity enter(String token, String groupId, String name) throws Exception {
        app.start(token);
        // openGroup only records a start on the home activity; building the room from that intent
        // keeps the extras the same as the app sends.
        ResultUtils.openGroup(app.activity, groupId, name);
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        room = Robolectric.buildActivity(RoomActivity.class, started).setup().get();
        // Both conditions are needed: history in messages and connected on the API client factory;
        // live events sent before the connection is up could otherwise be missed.
        HomeRun.settle(() -> !room.messages.isEmpty() && room.getApiClientFactory().connected);
        return room;
    }

    /**
     * Joins every row's text with a bar separator; used in contains checks and as the failure
     * message, so a miss prints the loaded history.
     */
    private String texts() {
        StringBuilder out = new StringBuilder();
        for (GroupMessagesItem item : room.messages) {
            out.append(item.text).append('|');
        }
        return out.toString();
    }

    /**
     * Returns the first row whose text matches exactly, or null; tests poll on that null to wait
     * for a row to appear or disappear.
     */
    private GroupMessagesItem row(String text) {
        for (GroupMessagesItem item : room.messages) {
            if (text.equals(item.text)) {
                return item;
            }
        }
        return null;
    }

    /** The room's history as another member now reads it from the server. */
    private String history(String token, String id) throws Exception {
        // Posting with id 0 as another member returns group 101's history as that member sees it,
        // independent of this room's own list.
        return app.post("/grupos/msala", "token", token, "meuid", id, "id_grupo", "101", "id", "0").toString();
    }

    /** Types and sends with the send button, which typing shows in place of the GIF button. */
    private void say(String text) {
        // Setting the text is what swaps the GIF button for the send button; the two asserts fail
        // if that swap stops happening.
        room.binding.messageInput.setText(text);
        assertEquals(View.GONE, room.binding.gifButton.getVisibility());
        assertEquals(View.VISIBLE, room.binding.sendButton.getVisibility());
        room.binding.sendButton.performClick();
    }

    /** Opens a row's menu as a long press does, and returns the sheet's option list. */
    private RecyclerView menuOf(String text) {
        RecyclerView list = room.binding.messagesList;
        list.measure(0, 0);
        // The tall 10000 pixel layout binds many rows; layout runs again after scrolling so the
        // target row has a holder before the long press.
        list.layout(0, 0, 1000, 10000);
        int position = room.messages.indexOf(row(text));
        list.scrollToPosition(position);
        list.layout(0, 0, 1000, 10000);
        // The long press opens a bottom sheet, and the option list inside it is returned for
        // choose.
        Views.longPress(list.findViewHolderForAdapterPosition(position).itemView);
        return Views.sheet();
    }

    private static void choose(RecyclerView options, String label) {
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            // A row matches when any of its texts contains the label; if no row matches, the loop
            // ends in an AssertionError naming the label.
            View row = options.findViewHolderForAdapterPosition(i).itemView;
            if (HomeRun.texts(row).contains(label)) {
                HomeRun.tap(row);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    @Test
    public void historyLoadsAndAMessageOfAnotherMemberArrivesLive() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // texts() serves as the failure message, so a miss prints everything that loaded.
        assertTrue(texts(), texts().contains("Boa noite, pessoal!"));
        assertEquals("Bate-papo SP", room.getSupportActionBar().getTitle().toString());

        // A post by user 3 on the server reaches the open room live, without a refresh.
        app.post("/grupos/menviarmsg", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "txt", "Chegando agora", "dest", "3");
        HomeRun.settle(() -> row("Chegando agora") != null);
        assertNotNull(texts(), row("Chegando agora"));
    }

    @Test
    public void sentTextReachesTheRoom() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        say("Olá, sala");
        // A sent row keeps idMessage 0 until the server reply gives it an id; waiting for both a
        // non-zero id and the server history avoids reading too early.
        HomeRun.settle(() -> history("seed-bruno", "3").contains("Olá, sala") && !"0".equals(row("Olá, sala").idMessage));
        assertTrue(history("seed-bruno", "3").contains("Olá, sala"));
        assertFalse("0".equals(row("Olá, sala").idMessage));
        // The input field is empty again after sending.
        assertEquals("", room.binding.messageInput.getText().toString());
    }

    @Test
    public void sendingTooFastShowsTheWait() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        for (int i = 1; i <= 9; i++) {
            // Nine quick sends: the first eight each wait for their server id, while the ninth is
            // not awaited, since the test expects it to be refused.
            say("Mensagem " + i);
            final int n = i;
            HomeRun.settle(() -> n == 9 || !"0".equals(row("Mensagem " + n).idMessage));
        }
        // The refused ninth row is removed from the list, and a sheet shows the wait built from
        // the minutes_left format with 1.
        HomeRun.settle(() -> row("Mensagem 9") == null);
        assertEquals(null, row("Mensagem 9"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(room.getString(R.string.minutes_left, "1"), message.getText().toString());
    }

    @Test
    public void messageMenuOpensTheSendersProfileChatAndMessages() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // Options are picked by resource string; the first one opens the sender's profile, user 3.
        choose(menuOf("Boa noite, pessoal!"), room.getString(2131952256));
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));

        choose(menuOf("Boa noite, pessoal!"), room.getString(2131951863));
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("id_cv"));

        // An administrator also reaches the member's messages in this group.
        choose(menuOf("Boa noite, pessoal!"), room.getString(2131952255) + " (admin)");
        // Admin-only entries carry an (admin) suffix on their label; this one sends both the
        // member id and the group id 101.
        Intent messages = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomMessagesActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("3", messages.getStringExtra("id_perfil"));
        assertEquals("101", messages.getStringExtra("id_grupo"));
    }

    @Test
    public void adminBansAMemberForTenMinutes() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // The admin ban opens a second sheet of durations, and the entry built from s_menu_minutes
        // with 10 is picked.
        choose(menuOf("Boa noite, pessoal!"), room.getString(2131951857) + " (admin)");
        choose(Views.sheet(), room.getString(R.string.s_menu_minutes, "10"));
        // The server then marks user 3 with admin_blocked, and that member's row in this room
        // turns into type 99.
        HomeRun.settle(() -> app.post("/grupos/msala", "token", "seed-bruno", "meuid", "3", "id_grupo", "101").has("admin_blocked"));
        assertTrue(app.post("/grupos/msala", "token", "seed-bruno", "meuid", "3", "id_grupo", "101").has("admin_blocked"));
        HomeRun.settle(() -> row("Boa noite, pessoal!").type == 99);
        assertEquals(99, row("Boa noite, pessoal!").type);
    }

    @Test
    public void premiumMemberDeletesOwnMessage() throws Exception {
        open("seed-carla", "101", "Bate-papo SP");
        say("Apagar isto");
        // The message is deleted only after it has its server id, so the delete refers to a stored
        // message.
        HomeRun.settle(() -> !"0".equals(row("Apagar isto").idMessage));
        choose(menuOf("Apagar isto"), room.getString(2131951884));
        // Deleting adds a type 78 row at the end of the list and removes the text from the history
        // other members read.
        HomeRun.settle(() -> room.messages.get(room.messages.size() - 1).type == 78);
        assertEquals(78, room.messages.get(room.messages.size() - 1).type);
        assertFalse(history("seed-bruno", "3").contains("Apagar isto"));
    }

    @Test
    public void optionsLeaveTheGroup() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // Options items are clicked by raw id through the shadow; confirming the sheet leaves the
        // group and finishes the room.
        shadowOf(room).clickMenuItem(2131296508);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        HomeRun.settle(() -> room.isFinishing());
        assertTrue(room.isFinishing());
        // Seed-ana's group list from mgrupos no longer names the group.
        JSONObject mine = app.post("/grupos/mgrupos", "token", "seed-ana", "meuid", "2", "acao", "conversas");
        assertFalse(mine.toString().contains("Bate-papo SP"));
    }

    @Test
    public void optionsGroupInfoAndReceivers() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // This options item opens the group's info screen with id_grupo 101.
        shadowOf(room).clickMenuItem(2131296689);
        Intent info = shadowOf(room).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("id_grupo"));

        // This item opens a sheet of receivers that fills in the background, hence the settle on
        // its item count.
        shadowOf(room).clickMenuItem(2131297031);
        HomeRun.settle(() -> Views.sheet().getAdapter().getItemCount() > 0);
        assertTrue(Views.sheet().getAdapter().getItemCount() > 0);
    }

    @Test
    public void optionsNotificationModeIsSaved() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // The chosen notification mode is stored on the server and read back as ntf 2.
        shadowOf(room).clickMenuItem(2131296739);
        choose(Views.sheet(), room.getString(2131952203));
        HomeRun.settle(() -> "2".equals(app.post("/grupos/msala", "token", "seed-ana", "meuid", "2", "id_grupo", "101").getString("ntf")));
        assertEquals("2", app.post("/grupos/msala", "token", "seed-ana", "meuid", "2", "id_grupo", "101").getString("ntf"));
    }

    /** The newest row of the room's history on the server, as another member reads it. */
    private JSONObject newest(String token, String id) throws Exception {
        // Index 0 of itens is taken as the newest row of the group's history.
        return app.post("/grupos/msala", "token", token, "meuid", id, "id_grupo", "101", "id", "0").getJSONArray("itens").getJSONObject(0);
    }

    @Test
    public void scrollingUpLoadsTheOlderPage() throws Exception {
        // The session is created without start, so 21 messages (three members, seven each) are
        // stored before the room opens.
        app = new HomeRun();
        String[][] members = {{"seed-bruno", "3"}, {"seed-carla", "4"}, {"seed-diego", "5"}};
        for (String[] member : members) {
            for (int i = 0; i < 7; i++) {
                app.post("/grupos/menviarmsg", "token", member[0], "meuid", member[1], "id_grupo", "101", "txt", member[1] + "-" + i, "dest", member[1]);
            }
        }
        enter("seed-ana", "101", "Bate-papo SP");
        // The first page holds 20 rows, so with 21 new posts the seed greeting lies outside it.
        assertEquals(20, room.messages.size());
        assertEquals(null, row("Boa noite, pessoal!"));

        RecyclerView list = room.binding.messagesList;
        // The list is made visible and given exact bounds so that scrolling moves it.
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // Swipes up until the top rows come near.
        for (int i = 0; i < 40 && !room.isLoadingMore; i++) {
            // Up to 40 upward scrolls of 300 pixels each, stopping early once isLoadingMore turns
            // true.
            list.scrollBy(0, -300);
        }
        // The older page brings the count to 24 and puts the greeting first.
        HomeRun.settle(() -> room.messages.size() == 24);
        assertEquals(texts(), "Boa noite, pessoal!", room.messages.get(0).text);
    }

    @Test
    public void anAddresseeChosenFromTheMenuGetsTheNextMessage() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // Send to makes user 3 the first receiver, and the next message goes out with dest 3.
        choose(menuOf("Boa noite, pessoal!"), room.getString(R.string.send_to));
        assertEquals("3", room.receivers.get(0).id);
        say("Só para você");
        HomeRun.settle(() -> "Só para você".equals(newest("seed-bruno", "3").getString("txt")));
        assertEquals("3", newest("seed-bruno", "3").getString("dest"));

        // The addressee button opens that member's profile.
        room.binding.photoButton.performClick();
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }

    @Test
    public void aGifIsSentByAPremiumMemberAndOffersPremiumToOthers() throws Exception {
        open("seed-carla", "101", "Bate-papo SP");
        room.binding.gifButton.performClick();
        // Taking the for-result start and then the plain start clears both records of this one
        // launch, so later getNextStartedActivity calls see only new starts.
        Intent toTenor = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).getNextStartedActivity();
        assertEquals(TenorActivity.class.getName(), toTenor.getComponent().getClassName());
        // The GIF url comes from the server's own list, so the returned result carries a url the
        // server knows.
        String url = app.post("/mensagens/mgif", "token", "seed-carla", "meuid", "4").getJSONArray("itens").getJSONObject(0).getString("url");
        shadowOf(room).receiveResult(toTenor, Activity.RESULT_OK, new Intent().putExtra("url", url));
        // The sent row shows up for another member with tipo 4 and the same url.
        HomeRun.settle(() -> "4".equals(newest("seed-bruno", "3").getString("tipo")));
        assertEquals(url, newest("seed-bruno", "3").getString("url"));

        // Clearing signed makes the user non-premium, and the same picker result then opens the
        // premium screen with reason 14 instead of sending.
        HomeRun.prefs().edit().putBoolean("signed", false).apply();
        room.binding.gifButton.performClick();
        Intent again = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).getNextStartedActivity();
        shadowOf(room).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("url", url));
        Intent premium = shadowOf(room).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(14, premium.getIntExtra("reason", 0));
    }

    @Test
    public void aPickedPhotoIsUploadedToTheRoom() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // A 40 by 30 PNG is written to the cache directory, and its file Uri is returned as the
        // picker's result.
        File photo = new File(room.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The button bound as audioButton starts the image picker for result.
        room.binding.audioButton.performClick();
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The server stores the photo before the app reads its reply, so wait for both.
        HomeRun.settle(() -> "1".equals(newest("seed-bruno", "3").getString("tipo"))
                && newest("seed-bruno", "3").getString("id").equals(room.messages.get(room.messages.size() - 1).idMessage));
        // Type 18 is the row this room shows for the photo, while the server lists it as tipo 1
        // with the same id.
        assertEquals("1", newest("seed-bruno", "3").getString("tipo"));
        GroupMessagesItem sent = room.messages.get(room.messages.size() - 1);
        assertEquals(18, sent.type);
        assertEquals(newest("seed-bruno", "3").getString("id"), sent.idMessage);
    }

    @Test
    public void aMessageDeletedByItsSenderIsMarkedLive() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // User 3 posts on the server, and the id it returns is used for the delete that follows.
        String id = app.post("/grupos/menviarmsg", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "txt", "Ops", "dest", "3").getString("id_message");
        HomeRun.settle(() -> row("Ops") != null);
        GroupMessagesItem ops = row("Ops");
        app.post("/grupos/mdeletemessage", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "id_message", id);
        // Deleting on the server turns the row already shown into type 77 with a fixed text,
        // checked on the same object.
        HomeRun.settle(() -> ops.type == 77);
        assertEquals(77, ops.type);
        assertEquals(room.getString(2131951996), ops.text);
    }

    @Test
    public void anotherMemberJoiningIsShown() throws Exception {
        open("seed-ana", "101", "Bate-papo SP");
        // The api_url returned for user 3 is the live socket address, and a raw OkHttp WebSocket
        // sends a user.channel.joined event on it.
        String url = app.post("/grupos/msala", "token", "seed-bruno", "meuid", "3", "id_grupo", "101").getString("api_url");
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.WebSocket socket = client.newWebSocket(new okhttp3.Request.Builder().url(url).build(), new okhttp3.WebSocketListener() { });
        socket.send(new JSONObject().put("messageCode", "user.channel.joined").put("id", "3").put("name", "Bruno").put("photo", "").toString());
        String joined = room.getString(R.string.room_event_joined, "Bruno");
        // The room shows the event as a row built from room_event_joined with the name; the socket
        // is closed with the normal code 1000.
        HomeRun.settle(() -> row(joined) != null);
        socket.close(1000, null);
        assertNotNull(texts(), row(joined));
    }

    @Test
    public void aMemberBannedWhileInTheRoomLosesTheInput() throws Exception {
        open("seed-bruno", "101", "Bate-papo SP");
        // The admin's post reaches the member's open room live: the input bar goes GONE and a
        // sheet shows a fixed message.
        app.post("/grupos/macao", "token", "seed-ana", "id_admin", "2", "meuid", "3", "id_grupo", "101", "acao", "15", "block_time", "10");
        HomeRun.settle(() -> room.binding.inputBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, room.binding.inputBar.getVisibility());
        assertEquals(room.getString(2131951659), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aWarnedMemberReadsTheWarning() throws Exception {
        open("seed-bruno", "101", "Bate-papo SP");
        // The admin's text arrives both as a type 9 row and in a sheet.
        app.post("/grupos/macao", "token", "seed-ana", "id_admin", "2", "meuid", "3", "id_grupo", "101", "acao", "16", "txt", "Sem spam, por favor.");
        HomeRun.settle(() -> row("Sem spam, por favor.") != null);
        assertEquals(9, row("Sem spam, por favor.").type);
        assertEquals("Sem spam, por favor.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anOldBuildIsAskedToUpdate() throws Exception {
        app = new HomeRun();
        // The release is published before start, so the room finds a newer build when it opens;
        // confirming starts a market details intent for this package.
        app.server.publishRelease(700, "7.0");
        app.start("seed-ana");
        ResultUtils.openGroup(app.activity, "101", "Bate-papo SP");
        room = Robolectric.buildActivity(RoomActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        HomeRun.settle(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent store = shadowOf(room).getNextStartedActivity();
        assertEquals("market://details?id=" + room.getPackageName(), store.getDataString());
    }

    @Test
    public void aClosedGroupMakesTheVisitorWait() throws Exception {
        app = new HomeRun().start("seed-ana");
        // Opening group 103 shows a sheet with a fixed title, and confirming it finishes the room.
        ResultUtils.openGroup(app.activity, "103", "Viagens");
        room = Robolectric.buildActivity(RoomActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        HomeRun.settle(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(room.getString(2131952207), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void holdingTheRecordButtonSendsAVoiceMessage() throws Exception {
        // The permission is granted before the room opens, so holding the record button can start
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        open("seed-ana", "101", "Bate-papo SP");
        // The microphone button (bound as attachButton, its kind 3) opens the voice panel.
        room.binding.attachButton.performClick();
        assertEquals(View.VISIBLE, room.binding.actionPanel.getVisibility());

        View record = room.binding.recordButton;
        // A touch down at 5,5 starts recording, which sets isRecording and recordPath.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(room.isRecording);
        // The shadow recorder writes no file; the clip it would have written is put in its place.
        File clip = new File(room.recordPath);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n sala".getBytes(StandardCharsets.UTF_8));
        }
        // Moving main-looper time on by 2100 ms brings the timer to 0:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("0:02", room.binding.recordTimer.getText().toString());
        // The button is laid out at 100 by 100, so the release at 50,50 falls within its bounds.
        record.layout(0, 0, 100, 100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        GroupMessagesItem sent = room.messages.get(room.messages.size() - 1);
        // The row is taken right after release; it gains a server id and a content url once the
        // upload returns.
        HomeRun.settle(() -> !"0".equals(sent.idMessage) && sent.contentUrl != null);

        // Type 58 marks this room's own voice row; its text is the escaped symbol followed by the
        // timer value, and the temporary clip is gone after upload.
        assertEquals(58, sent.type);
        assertEquals("\uD83C\uDF99 0:02", sent.text);
        assertFalse(clip.exists());
        assertEquals("2", newest("seed-bruno", "3").getString("tipo"));
        assertEquals(sent.contentUrl, newest("seed-bruno", "3").getString("url"));
    }

    @Test
    public void aReceivedVoiceMessagePlaysAndPauses() throws Exception {
        app = new HomeRun();
        // A base64 audio payload is posted as user 3 before the room opens, and the server returns
        // the url where it stored it.
        String audio = java.util.Base64.getEncoder().encodeToString("#!AMR\n clip".getBytes(StandardCharsets.UTF_8));
        String url = app.post("/grupos/menviarmsg", "token", "seed-bruno", "meuid", "3", "id_grupo", "101", "txt", "", "dest", "3", "audio", audio).getString("url");
        // The shadow player needs media info registered for that url, here a 7450 ms length, or it
        // cannot prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(7450, 0));
        enter("seed-ana", "101", "Bate-papo SP");
        GroupMessagesItem voice = room.messages.get(room.messages.size() - 1);
        // A voice row from another member has type 57.
        assertEquals(57, voice.type);

        RecyclerView list = room.binding.messagesList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        app.ui.adapter.ProgressItemHolder row = (app.ui.adapter.ProgressItemHolder) list.findViewHolderForAdapterPosition(room.messages.size() - 1);
        // Clicking the row's badge starts playback and flags the row to show the pause state.
        row.badge.performClick();
        HomeRun.settle(() -> room.mediaPlayer != null && room.mediaPlayer.isPlaying());
        assertTrue(room.mediaPlayer.isPlaying());
        assertTrue(voice.isVisibleAudioPause);

        list.layout(0, 0, 1000, 10000);
        // The holder is looked up again after a new layout, because rebinding may have replaced
        // it; clicking the avatar then pauses playback.
        row = (app.ui.adapter.ProgressItemHolder) list.findViewHolderForAdapterPosition(room.messages.size() - 1);
        row.avatar.performClick();
        assertFalse(room.mediaPlayer.isPlaying());
        assertTrue(voice.isVisibleAudioPlay);
    }
}
