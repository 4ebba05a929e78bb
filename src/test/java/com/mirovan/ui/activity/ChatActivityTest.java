package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
    }

    private static ChatActivity openChatWithBruno() throws Exception {
        prefs().edit().putString("token", "seed-ana").putString("user.id", "2").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id_cv", "3").putExtra("nome", "Bruno").putExtra("abs_ft", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle(() -> chat.getMessages().size() >= 3 && chat.getLocalStore().connected);
        return chat;
    }

    /** A form post to the stand-in, as another user's app would send it. */
    private JSONObject post(String path, String form) throws Exception {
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
        for (int i = 1; i <= 22; i++) {
            post("/mensagens/menviarconversa", "id_face=3&token=seed-bruno&id=2&txt=n" + i);
        }
        ChatActivity chat = openChatWithBruno();
        settle(() -> chat.getMessages().size() >= 20);
        assertEquals(20, chat.getMessages().size());
        assertEquals("n22", chat.getMessages().get(19).text);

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
        WebSocket socket = client.newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + server.wsPort() + "/conversa/2?meuid=3&token=seed-bruno").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        bruno.add(text);
                    }
                });
        Thread.sleep(300);

        chat.binding.etChat.setText("Vamos sair hoje?");
        chat.binding.ivSend.performClick();
        GroupMessagesItem sent = chat.getMessages().get(3);
        settle(() -> !sent.idMessage.equals("0"));

        assertEquals("Vamos sair hoje?", sent.text);
        assertEquals(8, sent.type);
        assertNotEquals("0", sent.idMessage);
        assertEquals("", chat.binding.etChat.getText().toString());
        JSONObject event = new JSONObject(bruno.poll(5, TimeUnit.SECONDS));
        assertEquals("message.received", event.getString("messageCode"));
        assertEquals("Vamos sair hoje?", event.getString("txt"));
        assertEquals(sent.idMessage, event.getString("id_message"));
        socket.close(1000, null);
        client.dispatcher().executorService().shutdown();
    }

    @Test
    public void aMessageFromTheOtherUserAppearsLive() throws Exception {
        ChatActivity chat = openChatWithBruno();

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

        new MessageItemHandler(chat, 1).onItemMenu(own);
        RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.mirovan.R.id.list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals(2, options.getAdapter().getItemCount());
        ((app.ui.adapter.TextViewHolder) options.findViewHolderForAdapterPosition(1)).label.performClick();
        settle(() -> own.type == 78);

        assertEquals(78, own.type);
        assertEquals(chat.getString(com.mirovan.R.string.mensagem_apagada_chat), own.text);
        JSONObject history = post("/mensagens/mconversa3", "id_face=3&token=seed-bruno&id=2&id_msg=0");
        assertEquals(2, history.getJSONArray("itens").length());
    }
}
