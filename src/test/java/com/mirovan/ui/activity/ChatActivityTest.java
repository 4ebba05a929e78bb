/*
 * Runs ChatActivity as Ana (user 2) in her conversation with Bruno (user 3), against a
 * BackendServer started before each test and stopped after it. The server's address goes into the
 * mirovan.api system property before any activity is built. openChatWithBruno stores Ana's
 * session, opens the chat and waits for its three seeded messages and a connected local store.
 * Bruno's side is played through form posts, a raw WebSocket, broadcasts or handler calls, and
 * effects are checked in getMessages, the adapter and Bruno's history from /mensagens/mconversa3.
 * settle idles the main looper between polls so that callbacks posted there run.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.RatingBar;

import app.ui.adapter.TitleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.MessageItemHandler;
import app.model.GroupMessagesItem;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The one-to-one chat's jobs, run as seed user 2 (Ana) in her conversation with user 3 (Bruno). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed; the addresses actually used are read back through baseUrl() and
        // wsPort().
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks the condition first, then runs up to 100 rounds of a 50 ms sleep followed by the
     * queued main-looper work, about 5 s in all. It returns quietly when time runs out, so the
     * assertions after it report the failure.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The preferences file this class fills with the session and later reads the credit balance
     * from.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
    }

    private static ChatActivity openChatWithBruno() throws Exception {
        // The token and user id are written before the activity is built, so they are in place
        // when the screen starts.
        prefs().edit().putString("token", "seed-ana").putString("user.id", "2").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id_cv", "3").putExtra("nome", "Bruno").putExtra("abs_ft", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The seeded conversation holds three messages, so waiting for three means the history is
        // in; the local store must also report connected.
        settle(() -> chat.getMessages().size() >= 3 && chat.getLocalStore().connected);
        return chat;
    }

    /** A form post to the stand-in, as another user's app would send it. */
    private JSONObject post(String path, String form) throws Exception {
        // The form is sent exactly as given, so callers URL-encode values themselves with enc.
        // HttpURLConnection's getInputStream throws on an error status, so a refused post fails
        // here instead of returning JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    @Test
    public void openingAConversationShowsItsHistoryOldestFirst() throws Exception {
        ChatActivity chat = openChatWithBruno();

        List<GroupMessagesItem> messages = chat.getMessages();
        assertEquals(3, messages.size());
        assertEquals("Oi Ana!", messages.get(0).text);
        // Bruno's incoming message carries type 7 and Ana's own type 8, and the list runs oldest
        // first.
        assertEquals(7, messages.get(0).type);
        assertEquals("Oi! Tudo certo?", messages.get(1).text);
        assertEquals(8, messages.get(1).type);
        assertEquals("Tudo, e você?", messages.get(2).text);
        assertEquals(3, chat.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, chat.binding.loading.getVisibility());
        assertEquals(View.VISIBLE, chat.binding.llChat.getVisibility());
    }

    @Test
    public void scrollingUpLoadsTheOlderPage() throws Exception {
        // Twenty-two extra messages from Bruno make 25 in all with the three seeded ones.
        for (int i = 1; i <= 22; i++) {
            post("/mensagens/menviarconversa", "id_face=3&token=seed-bruno&id=2&txt=n" + i);
        }
        ChatActivity chat = openChatWithBruno();
        settle(() -> chat.getMessages().size() >= 20);
        // The first page holds the newest 20, n3 to n22, so index 19 is n22; the three seeded
        // messages and n1, n2 are not loaded yet.
        assertEquals(20, chat.getMessages().size());
        assertEquals("n22", chat.getMessages().get(19).text);

        // Scrolling far up asks for the older page, which brings in those five for 20 + 5 = 25,
        // with "Oi Ana!" at index 0.
        chat.binding.recyclerView.scrollBy(0, -20000);
        settle(() -> chat.getMessages().size() == 25);

        assertEquals(25, chat.getMessages().size());
        assertEquals("Oi Ana!", chat.getMessages().get(0).text);
        assertEquals("n22", chat.getMessages().get(24).text);
    }

    @Test
    public void aSentTextAppearsAndReachesTheOtherUserLive() throws Exception {
        ChatActivity chat = openChatWithBruno();
        LinkedBlockingQueue<String> bruno = new LinkedBlockingQueue<>();
        OkHttpClient client = new OkHttpClient();
        // Bruno's own socket on Ana's conversation path; every text frame it receives is queued
        // for the assertions below.
        WebSocket socket = client.newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + server.wsPort() + "/conversa/2?meuid=3&token=seed-bruno").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        bruno.add(text);
                    }
                });
        // The pause gives the socket time to open before Ana sends; otherwise the event could go
        // out before Bruno listens.
        Thread.sleep(300);

        chat.binding.etChat.setText("Vamos sair hoje?");
        chat.binding.ivSend.performClick();
        // The sent message is added at once at index 3 with id "0", and the server's reply later
        // gives it a real id.
        GroupMessagesItem sent = chat.getMessages().get(3);
        settle(() -> !sent.idMessage.equals("0"));

        assertEquals("Vamos sair hoje?", sent.text);
        assertEquals(8, sent.type);
        assertNotEquals("0", sent.idMessage);
        assertEquals("", chat.binding.etChat.getText().toString());
        // poll waits up to 5 s; a null result would make the JSONObject constructor throw.
        JSONObject event = new JSONObject(bruno.poll(5, TimeUnit.SECONDS));
        assertEquals("message.received", event.getString("messageCode"));
        assertEquals("Vamos sair hoje?", event.getString("txt"));
        assertEquals(sent.idMessage, event.getString("id_message"));
        // Closing the socket and the client's executor keeps OkHttp threads from outliving the
        // test.
        socket.close(1000, null);
        client.dispatcher().executorService().shutdown();
    }

    @Test
    public void aMessageFromTheOtherUserAppearsLive() throws Exception {
        ChatActivity chat = openChatWithBruno();

        // Bruno's post is answered over HTTP, and the same message reaches Ana live; its id must
        // equal the reply's id_message.
        JSONObject reply = post("/mensagens/menviarconversa", "id_face=3&token=seed-bruno&id=2&txt=" + enc("Chego às oito"));
        settle(() -> chat.getMessages().size() == 4);

        assertEquals(4, chat.getMessages().size());
        GroupMessagesItem received = chat.getMessages().get(3);
        assertEquals("Chego às oito", received.text);
        assertEquals(7, received.type);
        assertEquals(reply.getString("id_message"), received.idMessage);
        assertEquals(4, chat.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theMessageMenuDeletesOwnMessage() throws Exception {
        prefs().edit().putBoolean("signed", true).apply();
        ChatActivity chat = openChatWithBruno();
        GroupMessagesItem own = chat.getMessages().get(1);

        // The handler is given Ana's own message at index 1. The dialog's options list is laid out
        // by hand so that its holders exist.
        new MessageItemHandler(chat, 1).onItemMenu(own);
        RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.mirovan.R.id.list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals(2, options.getAdapter().getItemCount());
        ((app.ui.adapter.TextViewHolder) options.findViewHolderForAdapterPosition(1)).label.performClick();
        // After the second option is clicked, the message is polled until its type turns 78 and
        // its text becomes the deleted-message string.
        settle(() -> own.type == 78);

        assertEquals(78, own.type);
        assertEquals(chat.getString(com.mirovan.R.string.mensagem_apagada_chat), own.text);
        JSONObject history = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0");
        // Bruno's history now returns two of the three seeded messages, so the deletion reached
        // the server.
        assertEquals(2, history.getJSONArray("itens").length());
    }

    /** The stand-in's answer to a GET, as bytes (a stored image or clip). */
    private static byte[] fetch(String url) throws Exception {
        // A plain GET whose whole body is read into memory.
        return new URL(url).openConnection().getInputStream().readAllBytes();
    }

    /**
     * Exact 1000 by 20000 specs make the list tall enough for every row to get a view holder.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
    }

    @Test
    public void theToolbarMenuOpensTheProfileBlockAndReport() throws Exception {
        ChatActivity chat = openChatWithBruno();
        android.view.Menu menu = chat.binding.toolbar.getMenu();
        String[] screens = {ProfileActivity.class.getName(), BlockedUsersActivity.class.getName(), DenounceActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes each intent as it is read, so the menu items are
            // checked in turn, all carrying Bruno's id "3".
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent next = shadowOf(chat).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals("3", next.getStringExtra("id_perfil"));
        }
    }

    @Test
    public void aPrivateBroadcastOfThisConversationAddsItsMessage() throws Exception {
        ChatActivity chat = openChatWithBruno();
        int before = chat.getMessages().size();
        android.os.Bundle other = new android.os.Bundle();
        other.putString("tipo", "1");
        other.putString("tag", "4");
        other.putString("id_msg", "900");
        other.putString("m_txt", "not this chat");
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(chat);
        // sendBroadcastSync delivers at once, so no settle is needed. This first broadcast names
        // tag "4" and adds nothing.
        broadcasts.sendBroadcastSync(new Intent("PRIVATE").putExtras(other));
        // A copy of the first bundle with only the tag and text changed, so the tag "3" of this
        // conversation is what decides. The list grows by exactly one.
        android.os.Bundle mine = new android.os.Bundle(other);
        mine.putString("tag", "3");
        mine.putString("m_txt", "ola pelo push");
        broadcasts.sendBroadcastSync(new Intent("PRIVATE").putExtras(mine));

        assertEquals(before + 1, chat.getMessages().size());
        GroupMessagesItem added = chat.getMessages().get(before);
        assertEquals("ola pelo push", added.text);
        assertEquals(7, added.type);
    }

    @Test
    public void aPickedPhotoIsSentAndTheServerServesIt() throws Exception {
        ChatActivity chat = openChatWithBruno();
        File photo = new File(chat.getCacheDir(), "picked.png");
        // A 40 by 30 red PNG is written to the cache and handed back as the picker's result.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        chat.binding.ivMore.performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo message is appended at index 3 and counts as sent once its id leaves "0".
        settle(() -> chat.getMessages().size() == 4 && !chat.getMessages().get(3).idMessage.equals("0"));

        GroupMessagesItem sent = chat.getMessages().get(3);
        assertEquals(18, sent.type);
        assertEquals("\uD83D\uDCF7", sent.text);
        JSONObject row = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0")
                .getJSONArray("itens").getJSONObject(0);
        assertEquals(sent.idMessage, row.getString("id"));
        assertEquals("1", row.getString("tipo"));
        byte[] served = fetch(row.getString("url"));
        // The served bytes start with the JPEG marker 0xFF 0xD8 although a PNG was picked, so the
        // stored file is a JPEG.
        assertTrue(served.length > 2 && (served[0] & 0xff) == 0xff && (served[1] & 0xff) == 0xd8);
    }

    /**
     * The multipart photo send (/mensagens/menviarconversa/vcode/695) as the retry sheet's action
     * resends it; its reply goes through ChatJsonCallback to handleUploadResponse. ChatActivity
     * itself sends photos as Base64 in a form (above), so the body is built here the way
     * RoomActivity builds its own: every field a part, the JPEG last.
     */
    @Test
    public void theMultipartPhotoSendStoresTheImage() throws Exception {
        ChatActivity chat = openChatWithBruno();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("id_face", "2").addFormDataPart("token", "seed-ana").addFormDataPart("id", "3")
                .addFormDataPart("txt", "\uD83D\uDCF7")
                .addFormDataPart("image", "image.jpg", okhttp3.RequestBody.create(jpeg.toByteArray(), okhttp3.MediaType.parse("image/jpeg"))).build();
        GroupMessagesItem item = chat.getMessages().get(2);
        // History item 2 is reused as the callback's target. Resetting its id to "0" lets settle
        // see when the reply writes the new one.
        item.idMessage = "0";

        net.ellazo.ApiClient.enqueuePostBody(chat.tag, "/mensagens/menviarconversa/vcode/695", body,
                new app.ui.callbacks.ActivityActionCallback(chat, body, new app.ui.callbacks.ChatJsonCallback(chat, 1, item, null, 0), 6));
        settle(() -> !item.idMessage.equals("0"));

        JSONObject row = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0")
                .getJSONArray("itens").getJSONObject(0);
        assertEquals(item.idMessage, row.getString("id"));
        assertEquals("1", row.getString("tipo"));
        assertEquals(jpeg.size(), fetch(row.getString("url")).length);
    }

    @Test
    public void aGifChosenInTenorIsSent() throws Exception {
        prefs().edit().putBoolean("signed", true).apply();
        ChatActivity chat = openChatWithBruno();
        chat.binding.ivSmile.performClick();
        // The smile button starts TenorActivity for a result, and the picked GIF comes back
        // through receiveResult below.
        Intent toTenor = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(TenorActivity.class.getName(), toTenor.getComponent().getClassName());

        TenorActivity tenor = Robolectric.buildActivity(TenorActivity.class, toTenor).setup().get();
        settle(() -> tenor.items.size() > 0);
        int all = tenor.items.size();
        tenor.binding.searchInput.setText("love");
        tenor.binding.searchInput.onEditorAction(3);
        // The search replaces the initial list. settle waits for the count to change, and the term
        // "love" leaves one item.
        settle(() -> tenor.items.size() != all);
        assertEquals(1, tenor.items.size());
        layOut(tenor.binding.recyclerView);
        tenor.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(tenor.isFinishing());
        // Tapping the item finishes Tenor with its url in the result intent.
        Intent picked = shadowOf(tenor).getResultIntent();
        String url = picked.getStringExtra("url");
        assertEquals(((app.model.SelectItem) tenor.items.get(0)).url, url);

        shadowOf(chat).receiveResult(toTenor, Activity.RESULT_OK, picked);
        settle(() -> chat.getMessages().size() == 4 && !chat.getMessages().get(3).idMessage.equals("0"));
        GroupMessagesItem sent = chat.getMessages().get(3);
        // A GIF message has type 48 here, and the server stores it with tipo "8" and the same url.
        assertEquals(48, sent.type);
        assertEquals(url, sent.text);
        JSONObject row = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0")
                .getJSONArray("itens").getJSONObject(0);
        assertEquals("8", row.getString("tipo"));
        assertEquals(url, row.getString("url"));
    }

    /**
     * Opens the gift sheet, waits for its footer to show, then taps send. Each call reads the
     * newest dialog, so a second call acts on its own sheet.
     */
    private static void sendFirstGift(ChatActivity chat) throws InterruptedException {
        chat.binding.ivSendGift.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        settle(() -> sheet.findViewById(com.mirovan.R.id.footer).getVisibility() == View.VISIBLE);
        sheet.findViewById(com.mirovan.R.id.sendButton).performClick();
    }

    @Test
    public void aGiftIsPaidInCreditsOrOffersToBuyThem() throws Exception {
        ChatActivity chat = openChatWithBruno();
        // The first gift starts BuyCreditsActivity and adds no message.
        sendFirstGift(chat);
        assertEquals(BuyCreditsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, chat.getMessages().size());

        // A credits_100 purchase recorded for Ana on the server lets the second attempt go
        // through.
        post("/pontos/massinar", "meuid=2&token=seed-ana&c_total=1&sku_0=credits_100&order_id_0=o-1&token_0=p-1");
        sendFirstGift(chat);
        settle(() -> chat.getMessages().size() == 4 && !chat.getMessages().get(3).idMessage.equals("0"));

        GroupMessagesItem gift = chat.getMessages().get(3);
        assertEquals(68, gift.type);
        // The balance ends at 90 both in the preferences and on the server, and Bruno's row
        // records the gift with value "10".
        assertEquals("90", prefs().getString("credits", ""));
        assertEquals(90, post("/mensagens/mpresentes", "meuid=2&token=seed-ana").getInt("credits"));
        JSONObject row = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0")
                .getJSONArray("itens").getJSONObject(0);
        assertEquals("3", row.getString("tipo"));
        assertEquals("10", row.getString("value"));
    }

    @Test
    public void aReceivedVoiceMessagePlaysPausesAndResumes() throws Exception {
        // The clip's bytes start with the AMR header "#!AMR\n" and go up as Base64 in the audio
        // field.
        JSONObject reply = post("/mensagens/menviarconversa", "id_face=3&token=seed-bruno&id=2&txt=&audio="
                + enc(Base64.getEncoder().encodeToString("#!AMR\n clip".getBytes(StandardCharsets.UTF_8))));
        String url = reply.getString("url");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; 7450 ms
        // is the clip length it will report.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(7450, 0));
        ChatActivity chat = openChatWithBruno();
        settle(() -> chat.getMessages().size() == 4);
        GroupMessagesItem voice = chat.getMessages().get(3);
        assertEquals(57, voice.type);
        assertEquals(url, voice.contentUrl);
        MessageItemHandler rows = new MessageItemHandler(chat, 1);

        // Three taps walk through play, pause and resume. Each time the message's flags switch
        // between the pause and play icons, and the playing id stays this message.
        rows.onVoicePlayClick(voice);
        settle(() -> chat.getMediaPlayer() != null && chat.getMediaPlayer().isPlaying());
        assertTrue(chat.getMediaPlayer().isPlaying());
        assertTrue(voice.isVisibleAudioPause);

        rows.onVoicePlayClick(voice);
        assertEquals(false, chat.getMediaPlayer().isPlaying());
        assertTrue(voice.isVisibleAudioPlay);

        rows.onVoicePlayClick(voice);
        assertTrue(chat.getMediaPlayer().isPlaying());
        assertTrue(voice.isVisibleAudioPause);
        assertEquals(voice.idMessage, chat.getPlayingId());
    }

    @Test
    public void aVoiceMessageThatCannotBeReadGoesBackToPlay() throws Exception {
        // The uploaded bytes lack the AMR header, and no media info is registered for their url.
        post("/mensagens/menviarconversa", "id_face=3&token=seed-bruno&id=2&txt=&audio="
                + enc(Base64.getEncoder().encodeToString("not a clip".getBytes(StandardCharsets.UTF_8))));
        ChatActivity chat = openChatWithBruno();
        settle(() -> chat.getMessages().size() == 4);
        GroupMessagesItem voice = chat.getMessages().get(3);

        new MessageItemHandler(chat, 1).onVoicePlayClick(voice);

        // The tap leaves no player behind and puts the row back to its play state, not loading.
        assertEquals(null, chat.getMediaPlayer());
        assertTrue(voice.isVisibleAudioPlay);
        assertEquals(false, voice.isVisibleAudioLoad);
    }

    @Test
    public void aTextTheServerRefusesStaysUnsent() throws Exception {
        ChatActivity chat = openChatWithBruno();
        // Bruno adds Ana to his blocked list on the server before she writes.
        post("/ubloqueados/mindex2", "id_face=3&token=seed-bruno&id=2&bloq=1");

        chat.binding.etChat.setText("Ainda está aí?");
        chat.binding.ivSend.performClick();
        // A condition that never holds runs all 100 rounds, about 5 s, so any reply has had time
        // to arrive.
        settle(() -> false);

        // The message stays in the list at index 3 with id "0", and the screen stays open.
        assertEquals(4, chat.getMessages().size());
        assertEquals("0", chat.getMessages().get(3).idMessage);
        assertEquals(false, chat.isFinishing());
    }

    @Test
    public void holdingTheRecordButtonSendsAVoiceMessage() throws Exception {
        // RECORD_AUDIO is granted before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ChatActivity chat = openChatWithBruno();
        // ivCoin switches the input to the audio panel that holds the record view.
        chat.binding.ivCoin.performClick();
        assertEquals(View.VISIBLE, chat.binding.llAudio.getVisibility());

        View record = chat.binding.tvRecord;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(chat.getRecording());
        ShadowMediaRecorder recorder = Shadow.extract(chat.getRecorder());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The shadow recorder writes no file; the clip it would have written is put in its place.
        File clip = new File(chat.getAudioPath());
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n recorded".getBytes(StandardCharsets.UTF_8));
        }
        // Advancing the main looper by 3100 ms makes the recording last just over three seconds,
        // which the message text shows as 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Laid out at 100 by 100 so that the release point (50, 50) falls inside the record view.
        record.layout(0, 0, 100, 100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        GroupMessagesItem sent = chat.getMessages().get(3);
        settle(() -> !sent.idMessage.equals("0"));

        assertEquals(58, sent.type);
        assertEquals("\uD83C\uDF99 0:03", sent.text);
        assertTrue(sent.contentUrl.startsWith(server.baseUrl()));
        // After the upload the local clip file is gone, and the server serves back exactly the
        // bytes written.
        assertEquals(false, clip.exists());
        assertEquals("#!AMR\n recorded", new String(fetch(sent.contentUrl), StandardCharsets.UTF_8));
    }

    @Test
    public void theRatingPromptRowOpensTheStoreOnFiveStars() throws Exception {
        ChatActivity chat = openChatWithBruno();
        // A socket event with type "9" becomes a row of type 121, shown by a TitleHolder.
        chat.handleSocketMessage(new JSONObject().put("messageCode", "message.received").put("id", "3").put("type", "9")
                .put("id_message", "900").put("name", "Bruno").put("photo", "").put("txt", "Gostou do app?"));
        assertEquals(121, chat.getMessages().get(3).type);
        layOut(chat.binding.recyclerView);
        TitleHolder row = (TitleHolder) chat.binding.recyclerView.findViewHolderForAdapterPosition(3);
        assertEquals(chat.getString(com.mirovan.R.string.avaliar_agora), row.caption.getText().toString());

        row.caption.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        RatingBar stars = prompt.findViewById(com.mirovan.R.id.ratingBar);
        View button = prompt.findViewById(com.mirovan.R.id.button);
        // The prompt's button stays unclickable until a rating is set. Five stars enable it, and
        // its click opens the app's store page and closes the prompt.
        assertEquals(false, button.isClickable());
        stars.setRating(5f);
        assertTrue(button.isClickable());
        button.performClick();

        assertEquals("market://details?id=" + chat.getPackageName(), shadowOf(chat).getNextStartedActivity().getDataString());
        assertEquals(false, prompt.isShowing());
    }

    @Test
    public void theOtherSystemRowsOpenTheirScreens() throws Exception {
        ChatActivity chat = openChatWithBruno();
        MessageItemHandler rows = new MessageItemHandler(chat, 1);
        // Each option code is paired with the screen it starts, and the intents are read one by
        // one as they are removed.
        int[] codes = {101, 112, 131, 142, 171};
        Class<?>[] screens = {BuyCreditsActivity.class, PremiumActivity.class, EditProfileActivity.class,
                FilterActivity.class, PremiumFreeActivity.class};
        for (int i = 0; i < codes.length; i++) {
            rows.onOptionSelected(codes[i]);
            assertEquals(screens[i].getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        }
        // Code 151 starts nothing and shows a toast with the string read by its raw resource id.
        rows.onOptionSelected(151);
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertEquals(chat.getString(2131951932), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiphyPickIsSentAndCallsStartTheCallScreenByName() throws Exception {
        ChatActivity chat = openChatWithBruno();
        // The GIF id comes from the server's own list, so the selected Media matches a known item.
        // It is sent as type 48 and stored with tipo "8", as the Tenor pick is.
        String gifId = post("/mensagens/mgif", "meuid=2&token=seed-ana").getJSONArray("itens").getJSONObject(0).getString("id");
        chat.onGifSelected(new com.giphy.sdk.core.models.Media(gifId), com.giphy.sdk.ui.GPHContentType.gif);
        GroupMessagesItem sent = chat.getMessages().get(3);
        settle(() -> !sent.idMessage.equals("0"));
        assertEquals(48, sent.type);
        JSONObject row = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0")
                .getJSONArray("itens").getJSONObject(0);
        assertEquals("8", row.getString("tipo"));

        // Before a call level is set, asking for a call starts nothing and shows the indisponivel
        // toast.
        chat.tryStartCall(false);
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertEquals(chat.getString(com.mirovan.R.string.indisponivel), ShadowToast.getTextOfLatestToast());
        // After setCallLevel("2"), the call screen is started by class name with Bruno's id and
        // with voice set, matching the true passed in.
        chat.setCallLevel("2");
        chat.tryStartCall(true);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.mirovan.VideoCallActivity", call.getComponent().getClassName());
        assertEquals("3", call.getStringExtra("id_cv"));
        assertTrue(call.getBooleanExtra("voice", false));
    }
}
