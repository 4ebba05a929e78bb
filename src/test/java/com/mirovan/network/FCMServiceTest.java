/*
 * Feeds FCMService the data payloads a push would carry and checks what follows for seed user 2:
 * counters in preferences, notifications posted on NotificationManager, and the intent each
 * notification opens. start logs in through HomeRun, grants the notification permission, creates
 * the service, and fetches a photo URL from the server so payloads can name a picture. receive
 * builds a RemoteMessage from key/value pairs. posted and opens then look up a notification by tag
 * and id and read the intent saved in its content PendingIntent.
 */
package com.mirovan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.MainActivity;
import com.mirovan.ui.activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeRun;

/** Push messages as the Firebase Messaging host hands them to FCMService, for logged-in seed user 2 (Ana). */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private HomeRun app;
    private FCMService service;
    private String photo;

    @Before
    public void start() throws Exception {
        app = new HomeRun().start("seed-ana");
        // From API 33 on, posting a notification needs this runtime permission, so the grant lets
        // the service post.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        service = Robolectric.setupService(FCMService.class);
        // ft_cv is read from this user's settings to get an image URL from the local server for
        // the payloads below.
        photo = app.post("/configuracoes/mntf", "meuid", "2", "token", "seed-ana").getString("ft_cv");
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Arguments alternate key and value, so the count must be even; receive("tipo", "1") adds one
     * pair.
     */
    private void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        service.onMessageReceived(message.build());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification posted under tag and id, once it is there (some wait for their picture). */
    private static Notification posted(String tag, int id) throws InterruptedException {
        HomeRun.settle(() -> shadowOf(notifications()).getNotification(tag, id) != null);
        return shadowOf(notifications()).getNotification(tag, id);
    }

    private static Intent opens(Notification notification) {
        // Robolectric keeps the intent a PendingIntent was built from, so the target screen and
        // extras can be read without launching anything.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aChatMessageIsCountedAndItsNotificationOpensTheConversation() throws Exception {
        // The tag and id extras become the notification's tag and id, which is why the lookup
        // below uses "3" and 7.
        receive("tipo", "1", "tag", "3", "id", "7", "title", "Bruno", "image", photo);
        // Each chat push raises the messages counter, from 0 to 1 here.
        assertEquals(1, HomeRun.prefs().getInt("messages", 0));
        Notification notification = posted("3", 7);
        assertEquals("my_channel_11", notification.getChannelId());
        assertNotNull(notification.getLargeIcon());
        Intent chat = opens(notification);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("id_cv"));
        assertEquals("Bruno", chat.getStringExtra("nome"));
        assertEquals(photo, chat.getStringExtra("abs_ft"));
    }

    @Test
    public void eachTypeNotifiesOnItsChannelAndOpensItsScreen() throws Exception {
        // Each row holds a type, its expected channel and its expected target activity; types 11
        // and 15 share a channel but open different screens.
        Object[][] cases = {
                {"2", "my_channel_12", MainActivity.class},
                {"3", "my_channel_14", FriendsRequestsActivity.class},
                {"4", "my_channel_13", MainActivity.class},
                {"6", "my_channel_21", RoomActivity.class},
                {"8", "my_channel_22", RoomActivity.class},
                {"11", "my_channel_23", GroupsRequestsActivity.class},
                {"15", "my_channel_23", MainActivity.class},
                {"20", "my_channel_15", MainActivity.class},
        };
        for (Object[] c : cases) {
            String tipo = (String) c[0];
            // Every payload carries the group fields, so types that open a room have an id and
            // name to pass on. The tag is unique per type, and with no id key each notification is
            // looked up under id 1.
            receive("tipo", tipo, "tag", "t" + tipo, "title", "Sala", "body", "Sala", "g_nm", "Sala", "id_grupo", "5", "image", photo);
            Notification notification = posted("t" + tipo, 1);
            assertNotNull("type " + tipo, notification);
            assertEquals("type " + tipo, c[1], notification.getChannelId());
            Intent screen = opens(notification);
            assertEquals("type " + tipo, ((Class<?>) c[2]).getName(), screen.getComponent().getClassName());
            if (screen.getComponent().getClassName().equals(RoomActivity.class.getName())) {
                assertEquals("5", screen.getStringExtra("id_grupo"));
                assertEquals("Sala", screen.getStringExtra("nm_grupo"));
            }
        }
        // After all eight pushes, the encounters and visits counters each stand at 1, so exactly
        // one of these types raises each counter.
        assertEquals(1, HomeRun.prefs().getInt("encounters", 0));
        assertEquals(1, HomeRun.prefs().getInt("visits", 0));
    }

    @Test
    public void aProfileUpdateRewritesTheStoredFieldsAndAnotherSessionsMessageIsDropped() throws Exception {
        // Type 10 carries no notification fields; its update_ keys overwrite the matching stored
        // user fields.
        receive("tipo", "10", "update_name", "Ana Maria", "update_city", "Lisboa");
        assertEquals("Ana Maria", HomeRun.prefs().getString("user.name", null));
        assertEquals("Lisboa", HomeRun.prefs().getString("user.city", null));

        // A token that differs from the stored session marks the push as belonging to another
        // login, so it is neither counted nor shown.
        receive("tipo", "1", "token", "seed-bruno", "tag", "3", "title", "Bruno");
        assertEquals(0, HomeRun.prefs().getInt("messages", 0));
        // With no id key, the notification would have been posted under id 1, so that is where its
        // absence is checked.
        assertNull(shadowOf(notifications()).getNotification("3", 1));
    }

    @Test
    public void aNewMessagingTokenIsStored() {
        service.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", HomeRun.prefs().getString("message.token", null));
    }
}
