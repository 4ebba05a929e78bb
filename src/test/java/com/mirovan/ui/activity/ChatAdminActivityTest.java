/*
 * Robolectric tests of ChatAdminActivity, run against a local BackendServer whose base URL goes
 * into the "mirovan.api" system property. Each test gets a fresh server on a free port and stops
 * it afterwards. openSupportChatWithElisa stores the administrator's token and id, launches the
 * chat with user 6's extras, and waits through settle until the history and the live connection
 * are ready. The other user's side is driven by raw form posts, and elisasHistory reads back what
 * the server stored. Each test can then check both the activity's message list and the server's
 * copy.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GroupMessagesItem;
import app.ui.adapter.TextViewHolder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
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

/** The support chat, answered by the administrator (seed user 1) to seed user 6 (Elisa). */
@RunWith(RobolectricTestRunner.class)
public class ChatAdminActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, so the base URL is read only after start. The
        // property is set before any test builds the activity.
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Running in @After frees the server even when a test's assertions fail.
        server.stop();
    }

    /**
     * Checks the condition before each round, so a condition that is already true returns at once.
     * Otherwise it polls up to 100 times with 50 ms sleeps, about 5 seconds, and idles the main
     * looper each time so posted callbacks run. On timeout it returns quietly and leaves the
     * failure to the next assertion.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ChatAdminActivity openSupportChatWithElisa() throws Exception {
        // The token and user id must be stored before the activity is built, because setup() runs
        // its lifecycle at once. apply() updates the in-memory preferences immediately.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
                .edit().putString("token", "seed-support").putString("user.id", "1").apply();
        // The extras name the conversation's other user, 6, with a display name; abs_ft is passed
        // empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAdminActivity.class)
                .putExtra("id_cv", "6").putExtra("nome", "Elisa").putExtra("abs_ft", "");
        ChatAdminActivity chat = Robolectric.buildActivity(ChatAdminActivity.class, intent).setup().get();
        // Waits for the two seeded messages and for the cache helper's connected flag, so the
        // live-delivery test does not post before the activity is connected.
        settle(() -> chat.getMessages().size() >= 2 && chat.getCacheHelper().connected);
        return chat;
    }

    /** A form post to the stand-in, as Elisa's app would send it. */
    private JSONObject post(String path, String form) throws Exception {
        // Goes straight to the server from the test thread and bypasses the activity, so the
        // message arrives under the other user's token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a rejected post fails the test instead
        // of returning JSON.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Elisa's side of the conversation, as the server keeps it, newest first. */
    private JSONArray elisasHistory() throws Exception {
        // Reads the conversation with user 1 using user 6's token, taking the "itens" array from
        // the reply.
        return post("/mensagens/mconversa3", "id_face=6&token=seed-elisa&id=1&id_msg=0").getJSONArray("itens");
    }

    @Test
    public void theSupportChatLoadsItsHistory() throws Exception {
        ChatAdminActivity chat = openSupportChatWithElisa();

        // The seeded pair comes oldest first. Type 7 is the user's message, the same type the live
        // test expects for an incoming message, and type 8 is the administrator's answer.
        assertEquals(2, chat.getMessages().size());
        assertEquals("Como verifico meu perfil?", chat.getMessages().get(0).text);
        assertEquals(7, chat.getMessages().get(0).type);
        assertEquals("Em Configurações, Verificar perfil.", chat.getMessages().get(1).text);
        assertEquals(8, chat.getMessages().get(1).type);
        // Once the history is in, the loading indicator is gone and the input is shown.
        assertEquals(View.GONE, chat.binding.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, chat.binding.messageInput.getVisibility());
    }

    @Test
    public void scrollingUpLoadsTheOlderPage() throws Exception {
        // Twenty-two posts plus the two seeded messages make 24, more than one page. The first
        // load shows the newest 20, n3 to n22, so index 19 holds n22 and four older messages stay
        // on the server.
        for (int i = 1; i <= 22; i++) {
            post("/mensagens/menviarconversa", "id_face=6&token=seed-elisa&id=1&txt=n" + i);
        }
        ChatAdminActivity chat = openSupportChatWithElisa();
        settle(() -> chat.getMessages().size() >= 20);
        assertEquals(20, chat.getMessages().size());
        assertEquals("n22", chat.getMessages().get(19).text);

        // Scrolling far past the top should fetch the older page. With all 24 messages loaded, the
        // seeded question sits at index 0 and n22 at index 23, which shows the older page was
        // placed in front.
        chat.binding.messageList.scrollBy(0, -20000);
        settle(() -> chat.getMessages().size() == 24);

        assertEquals(24, chat.getMessages().size());
        assertEquals("Como verifico meu perfil?", chat.getMessages().get(0).text);
        assertEquals("n22", chat.getMessages().get(23).text);
    }

    @Test
    public void aTypedAnswerIsSentToTheUser() throws Exception {
        ChatAdminActivity chat = openSupportChatWithElisa();

        // The surrounding spaces check that the text is trimmed before it is shown and stored.
        chat.binding.messageInput.setText("  Posso ajudar em algo mais?  ");
        chat.binding.sendButton.performClick();
        // The sent item is read at index 2 straight after the click, while its idMessage is still
        // "0". The wait lasts until the server's id replaces it.
        GroupMessagesItem sent = chat.getMessages().get(2);
        settle(() -> !sent.idMessage.equals("0"));

        assertEquals("Posso ajudar em algo mais?", sent.text);
        assertNotEquals("0", sent.idMessage);
        assertEquals("", chat.binding.messageInput.getText().toString());
        // The history comes newest first, so index 0 is this answer, and "por" 1 is the
        // administrator's id.
        JSONObject newest = elisasHistory().getJSONObject(0);
        assertEquals(sent.idMessage, newest.getString("id"));
        assertEquals("Posso ajudar em algo mais?", newest.getString("txt"));
        assertEquals("1", newest.getString("por"));
    }

    @Test
    public void aMessageFromTheUserAppearsLive() throws Exception {
        ChatAdminActivity chat = openSupportChatWithElisa();

        // Posted as the user, not through the activity, so the only way it can reach the chat is
        // the live connection.
        JSONObject reply = post("/mensagens/menviarconversa", "id_face=6&token=seed-elisa&id=1&txt=Obrigada");
        settle(() -> chat.getMessages().size() == 3);

        assertEquals(3, chat.getMessages().size());
        assertEquals("Obrigada", chat.getMessages().get(2).text);
        assertEquals(7, chat.getMessages().get(2).type);
        // The item carries the id the server returned for the post.
        assertEquals(reply.getString("id_message"), chat.getMessages().get(2).idMessage);
    }

    @Test
    public void aFixedAnswerPickedFromTheMenuIsSent() throws Exception {
        ChatAdminActivity chat = openSupportChatWithElisa();

        // Opens the fixed-answers dialog through its options menu item.
        shadowOf(chat).clickMenuItem(com.mirovan.R.id.menu_fixed_messages);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(com.mirovan.R.id.actions_list);
        // Under Robolectric the dialog's list gets no layout pass by itself, and without measure
        // and layout findViewHolderForAdapterPosition returns null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // The first option's text is kept for comparison, whatever the app's list holds.
        TextView first = ((TextViewHolder) options.findViewHolderForAdapterPosition(0)).label;
        String fixed = first.getText().toString();
        first.performClick();
        // Lets the selection be processed before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the chosen text, which then follows the same path as a typed
        // answer.
        ShadowDialog.getLatestDialog().findViewById(com.mirovan.R.id.positiveButton).performClick();
        GroupMessagesItem sent = chat.getMessages().get(2);
        settle(() -> !sent.idMessage.equals("0"));

        assertEquals(fixed, sent.text);
        JSONObject newest = elisasHistory().getJSONObject(0);
        assertEquals(sent.idMessage, newest.getString("id"));
        assertEquals(fixed, newest.getString("txt"));
    }
}
