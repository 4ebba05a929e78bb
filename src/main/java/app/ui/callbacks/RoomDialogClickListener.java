/*
 * Serves the buttons of bottom sheets shown by RoomActivity, with one branch per kind. Every
 * branch dismisses the sheet first and acts only while the activity is neither finishing nor
 * destroyed, so a late tap just closes the sheet. Kind 0 shows the banned indicator and posts an
 * admin action for the current group. Kind 2 launches the profile check screen and kind 5 opens
 * the app's store page. The other kinds show a result screen or go back.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ResultUtils;

import roombindings.RoomBinding;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.RoomActivity;

import java.util.HashMap;

public final class RoomDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final RoomActivity activity;
    public final int kind;
    public RoomDialogClickListener(BottomSheetDialog dialog, RoomActivity activity, int kind) { this.kind = kind; this.dialog = dialog; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        RoomActivity roomActivity = this.activity;
        BottomSheetDialog baseDialog = this.dialog;
        switch (kind) {
            case 0:
                int originalMode = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    RoomBinding roomBinding = roomActivity.binding;
                    if (roomBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The indicator becomes visible before the request is sent, so it shows
                    // without waiting for the server reply that AdminActionCallback handles.
                    roomBinding.bannedIndicator.setVisibility(0);
                    // Request body for "/grupos/macao": the user id from preferences (an empty
                    // string if absent), the entries PrefsHelper.putPreference adds for "token",
                    // the group id, and action code "2".
                    HashMap params = new HashMap();
                    String string = roomActivity.getPreferences().getString("user.id", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                    params.put("meuid", string);
                    PrefsHelper.putPreference(roomActivity.getPreferences(), "token", "", params, "token");
                    params.put("id_grupo", roomActivity.groupId);
                    params.put("acao", "2");
                    roomActivity.postRequest("/grupos/macao", params, new AdminActionCallback(roomActivity, 0));
                    return;
                }
                return;
            case 1:
                int originalMode2 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    ResultUtils.show(roomActivity, 13);
                    return;
                }
                return;
            case 2:
                int originalMode3 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    // The result of the profile check screen comes back through the callback
                    // registered with profileLauncher, not through this listener.
                    roomActivity.profileLauncher.launch(new Intent(roomActivity, CheckProfileActivity.class));
                    return;
                }
                return;
            case 3:
                int originalMode4 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.handleBack();
                    return;
                }
                return;
            case 4:
                int originalMode5 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.galleryLauncher.launch("android.permission.RECORD_AUDIO");
                    return;
                }
                return;
            case 5:
                int originalMode6 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    String packageName = roomActivity.getPackageName();
                    try {
                        roomActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                        return;
                    } catch (ActivityNotFoundException e) {
                        try {
                            roomActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            return;
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
                return;
            default:
                int originalMode7 = RoomActivity.DEFAULT_STATE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    // Kind 3 and any kind outside 0 to 5 both go back through handleBack.
                    roomActivity.handleBack();
                    return;
                }
                return;
        }
    }
}
