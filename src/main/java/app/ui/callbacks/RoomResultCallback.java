/*
 * Receives the results of RoomActivity's activity-result launchers, one branch per kind, and
 * ignores each result once the activity is finishing or destroyed. Kind 0 takes a boolean, kinds 1
 * and 2 take an ActivityResult from a started screen, and any other kind takes a Uri. Each branch
 * casts the result to its type, so a launcher must be registered with the matching kind.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;
import app.util.ResultUtils;

import com.mirovan.R;
import com.mirovan.ui.activity.RoomActivity;

public final class RoomResultCallback implements ActivityResultCallback {
    public final RoomActivity activity;
    public final int kind;
    public RoomResultCallback(RoomActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onActivityResult(Object result) {
        RoomActivity roomActivity = this.activity;
        switch (kind) {
            case 0:
                boolean booleanValue = ((Boolean) result).booleanValue();
                int originalMode = RoomActivity.DEFAULT_STATE;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    // True toggles the action panel through toggleActionPanel. False shows
                    // error_invalid_content as a long toast.
                    if (booleanValue) {
                        roomActivity.toggleActionPanel();
                        return;
                    } else {
                        Toast.makeText(roomActivity, R.string.error_invalid_content, 1).show();
                        return;
                    }
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) result;
                int originalMode2 = RoomActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activityResult, "it");
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    int resultCode = activityResult.getResultCode();
                    // -1 is Activity.RESULT_OK. Any other code, or a result without extras, leaves
                    // needProfileCheck unchanged.
                    if (resultCode != -1) {
                        return;
                    }
                    Intent data = activityResult.getData();
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    BaseBundle extras = activityResult.getData().getExtras();
                    Intrinsics.checkNotNull(extras);
                    // The presence of the "loading_check" key, whatever its value, clears
                    // needProfileCheck.
                    if (extras.containsKey("loading_check")) {
                        roomActivity.needProfileCheck = false;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ActivityResult activityResult2 = (ActivityResult) result;
                int originalMode3 = RoomActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activityResult2, "result");
                String url = null;
                Intent data2 = activityResult2.getData();
                if (data2 != null) {
                    BaseBundle extras2 = data2.getExtras();
                    if (extras2 != null) {
                        url = extras2.getString("url");
                    }
                }
                // Needs a "url" extra, RESULT_OK and a live activity. A signed user then sends the
                // url as a type-4 message, and an unsigned one gets ResultUtils.show with code 14.
                if (url != null && activityResult2.getResultCode() == -1 && !roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    if (roomActivity.getPreferences().getBoolean("signed", false)) {
                        roomActivity.sendMessage(4, null, url, null);
                        return;
                    } else {
                        ResultUtils.show(roomActivity, 14);
                        return;
                    }
                }
                return;
            default:
                Uri uri = (Uri) result;
                int originalMode4 = RoomActivity.DEFAULT_STATE;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed() && uri != null) {
                    // Before the room has loaded, the Uri is kept in photoUri instead of being
                    // loaded; afterwards its string form goes straight to loadPhoto. A null Uri is
                    // ignored.
                    if (roomActivity.loaded) {
                        String uriText = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(uriText, "toString(...)");
                        roomActivity.loadPhoto(uriText);
                        return;
                    } else {
                        roomActivity.photoUri = uri;
                        return;
                    }
                }
                return;
        }
    }
}
