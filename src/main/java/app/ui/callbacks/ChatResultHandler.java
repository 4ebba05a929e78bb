/*
 * Receives activity results for ChatActivity, with kind deciding how the result object is read. It
 * can be an ActivityResult whose extras may hold loading_check, an ActivityResult carrying a url,
 * a picked Uri, or a Boolean. Every branch stops without effect when the activity is finishing or
 * destroyed, and writes its outcome into ChatActivity fields or calls its send, toggle or
 * ResultUtils methods.
 */
package app.ui.callbacks;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.Toast;

import app.util.ResultUtils;
import com.mirovan.ui.activity.ChatActivity;

public final class ChatResultHandler implements ActivityResultCallback {
    /**
     * Kinds 0 and 1 expect an ActivityResult, 2 a nullable Uri, and any other value a Boolean; a
     * mismatched object fails the cast.
     */
    public final int kind;

    public final ChatActivity activity;

    public ChatResultHandler(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ChatActivity chatActivity;
        ChatActivity chatActivity2;
        Uri uri;
        String uri2;
        switch (this.kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(activityResult, "it");
                chatActivity = this.activity;
                // -1 is Activity.RESULT_OK. Any other code, a missing intent or missing extras
                // leave verifyProfile unchanged.
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed() && activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null && intent.getExtras() != null) {
                        BaseBundle extras = intent.getExtras();
                        Intrinsics.checkNotNull(extras);
                        // Only the presence of the loading_check key matters, not its value.
                        if (extras.containsKey("loading_check")) {
                            chatActivity.verifyProfile = false;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(activityResult2, "result");
                Intent intent2 = activityResult2.getData();
                if (intent2 == null) {
                    return;
                }
                BaseBundle extras2 = intent2.getExtras();
                // A result without a url string is dropped before the result code or activity
                // state is even checked.
                if (extras2 == null || (uri2 = extras2.getString("url")) == null) {
                    return;
                }
                chatActivity2 = this.activity;
                if (activityResult2.getResultCode() != -1 || chatActivity2.isFinishing() || chatActivity2.isDestroyed()) {
                    return;
                }
                // Sending needs the signed preference: the url goes to sendMessage as its third
                // argument with 8 as the first. Unsigned users get ResultUtils.show(…, 14) and
                // nothing is sent.
                if (chatActivity2.getPreferences().getBoolean("signed", false)) {
                    chatActivity2.sendMessage(8, null, uri2, false, null, null, null);
                    return;
                } else {
                    ResultUtils.show(chatActivity2, 14);
                    return;
                }
            case 2:
                uri = (Uri) obj;
                chatActivity2 = this.activity;
                // A null Uri, which the media picker returns when nothing is chosen, is ignored.
                if (chatActivity2.isFinishing() || chatActivity2.isDestroyed() || uri == null) {
                    return;
                }
                // When uriUploaded is false the Uri is stored in pendingUri rather than sent.
                if (chatActivity2.uriUploaded) {
                    uri2 = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                    chatActivity2.sendImage(uri2);
                    return;
                } else {
                    chatActivity2.pendingUri = uri;
                    return;
                }
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                chatActivity = this.activity;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    // A true result toggles the audio panel, and a false one shows a long toast
                    // (duration 1 is Toast.LENGTH_LONG).
                    if (booleanValue) {
                        chatActivity.toggleAudioPanel();
                        return;
                    } else {
                        Toast.makeText(chatActivity, 2131952198, 1).show();
                        return;
                    }
                }
                return;
        }
    }
}
