package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.dialog.BaseDialog;
import app.util.ResultUtils;

import com.mirovan.databinding.RoomBinding;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.RoomActivity;

import java.util.HashMap;

/**
 * Dialog button handler for RoomActivity. Every kind dismisses the dialog first and then acts only
 * while the activity is neither finishing nor destroyed.
 */
public final class RoomDialogClickListener implements View.OnClickListener {
    public final V3.j dialog;
    public final RoomActivity activity;
    public final int kind;
    public RoomDialogClickListener(V3.j dialog, RoomActivity activity, int kind) { this.kind = kind; this.dialog = dialog; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        RoomActivity roomActivity = this.activity;
        BaseDialog baseDialog = this.dialog;
        switch (kind) {
            case 0:
                int originalMode = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    RoomBinding roomBinding = roomActivity.binding;
                    if (roomBinding == null) {
                        O6.i_2.k("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE. The progress bar is shown before the request starts.
                    roomBinding.progressBar.setVisibility(0);
                    HashMap params = new HashMap();
                    // When no user id is saved, the empty default is still sent as "meuid".
                    String string = roomActivity.getPrefs().getString("user.id", "");
                    O6.i_2.c(string);
                    params.put("meuid", string);
                    ApiRequest.signRequest(roomActivity.getPrefs(), "token", "", params, "token");
                    params.put("id_grupo", roomActivity.groupId);
                    params.put("acao", "2");
                    roomActivity.requestApi("/grupos/macao", params, new AdminActionCallback(roomActivity, 0));
                    return;
                }
                return;
            case 1:
                int originalMode2 = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    ResultUtils.showMessage(roomActivity, 13);
                    return;
                }
                return;
            case 2:
                int originalMode3 = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.profileLauncher.a(new Intent(roomActivity, CheckProfileActivity.class));
                    return;
                }
                return;
            case 3:
                int originalMode4 = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.openMenu();
                    return;
                }
                return;
            case 4:
                int originalMode5 = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    // Requests only RECORD_AUDIO. The grant result goes to whatever callback the
                    // launcher was registered with.
                    roomActivity.permissionLauncher.a("android.permission.RECORD_AUDIO");
                    return;
                }
                return;
            case 5:
                int originalMode6 = RoomActivity.ORIGINAL_MODE;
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
            // Any kind above 5 opens the menu, the same as kind 3.
            default:
                int originalMode7 = RoomActivity.ORIGINAL_MODE;
                baseDialog.dismiss();
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.openMenu();
                    return;
                }
                return;
        }
    }
}
