/*
 * Packs a deferred call into one Runnable. The constructor stores a kind code, a target and an
 * argument, and run() switches on the kind to cast both objects and pass the argument to the
 * matching method. Kinds 0 to 8 pass message items, socket or server JSON text, ad lists and
 * intents to activities, fragments and an intent handler. Kind 9 and every other kind complete a
 * TaskCompletionSource, either with a blocking token fetch or with a Callable's result. The caller
 * must pair each kind with the exact target and argument types, because a mismatch fails only at
 * run time with a ClassCastException.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import app.ui.intent.IntentHandler;
import app.dorvelio.DorveLioTabFragment;
import app.model.GroupMessagesItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;
    /**
     * General constructor: kind selects the branch in run(), so target and argument must have the
     * types that branch casts to.
     */
    public ActionRunnable(int kind, Object target, Object argument) { this.kind = kind; this.target = target; this.argument = argument; }

    /**
     * Shortcut for kind 1, where the argument is raw JSON text that run() parses before handing it
     * to the chat admin activity.
     */
    public ActionRunnable(String argument, ChatAdminActivity target) {
        this.kind = 1;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) target;
                GroupMessagesItem groupMessagesItem = (GroupMessagesItem) argument;
                int initialCount = ChatAdminActivity.INITIAL_COUNT;
                chatAdminActivity.updateProgress(groupMessagesItem);
                return;
            case 1:
                ChatAdminActivity chatAdminActivity2 = (ChatAdminActivity) target;
                try {
                    // A malformed string makes the JSONObject constructor throw a checked
                    // JSONException, which sneakyThrow rethrows unchanged out of run() instead of
                    // wrapping it.
                    JSONObject jSONObject = new JSONObject((String) argument);
                    int initialCount2 = ChatAdminActivity.INITIAL_COUNT;
                    chatAdminActivity2.handleSocketEvent(jSONObject);
                    return;
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            case 2:
                RoomActivity roomActivity = (RoomActivity) target;
                GroupMessagesItem groupMessagesItem2 = (GroupMessagesItem) argument;
                roomActivity.updatePlaybackProgress(groupMessagesItem2);
                return;
            case 3:
                // Kind 3 reverses the usual roles: target holds the JSON text and argument holds
                // the RoomActivity.
                RoomActivity roomActivity2 = (RoomActivity) argument;
                try {
                    JSONObject jSONObject2 = new JSONObject((String) target);
                    roomActivity2.handleServerMessage(jSONObject2);
                    return;
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            case 4:
                RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) target;
                GroupMessagesItem groupMessagesItem3 = (GroupMessagesItem) argument;
                int initialCount3 = RoomDeletedMessagesActivity.ZERO;
                roomDeletedMessagesActivity.updateProgress(groupMessagesItem3);
                return;
            case 5:
                RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) target;
                GroupMessagesItem groupMessagesItem4 = (GroupMessagesItem) argument;
                int initialCount4 = RoomMessagesActivity.ZERO;
                roomMessagesActivity.updateProgress(groupMessagesItem4);
                return;
            case 6:
                DorveLioTabFragment dorveLioTabFragment = (DorveLioTabFragment) target;
                // Skips the ad load once the fragment's view is gone, so a late callback does not
                // touch a destroyed view.
                if (!dorveLioTabFragment.viewDestroyed) {
                    dorveLioTabFragment.loadAd((ArrayList) argument);
                    return;
                }
                return;
            case 7:
                PeopleNearbyTabFragment peopleNearbyTabFragment = (PeopleNearbyTabFragment) target;
                if (!peopleNearbyTabFragment.isDestroyed()) {
                    peopleNearbyTabFragment.maybeLoadAd((ArrayList) argument);
                    return;
                }
                return;
            case 8:
                ((IntentHandler) target).handleIntent((Intent) argument);
                return;
            case 9:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                firebaseMessaging.getClass();
                try {
                    // Tasks.await blocks until the token task finishes, so this kind must run off
                    // the main thread. Any failure, including an interrupted wait, goes to the
                    // completion source instead of propagating.
                    taskCompletionSource.setResult(Tasks.await(firebaseMessaging.getToken()));
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            default:
                // Any kind outside 0 to 9 lands here: the target is a Callable whose return value,
                // or thrown exception, completes the task.
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) argument;
                Callable asyncWorker = (Callable) target;
                asyncWorker.getClass();
                try {
                    taskCompletionSource2.setResult(asyncWorker.call());
                    return;
                } catch (Exception e) {
                    taskCompletionSource2.setException(e);
                    return;
                }
        }
    }

    // Rethrows the given exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
