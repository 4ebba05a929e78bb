/*
 * Handles taps in a bottom-sheet dialog for CheckProfileActivity, where the action fixed at
 * construction picks what happens after the dialog closes. Action 0 passes the camera permission
 * string to galleryLauncher. Action 1 requests a camera image if the device reports any camera,
 * and otherwise shows the permission snackbar. Action 2 opens the photo picker limited to images,
 * and any other value starts EditProfileActivity. Every branch dismisses first and then acts only
 * if the activity is neither finishing nor destroyed.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.EditProfileActivity;

import androidx.activity.result.contract.ActivityResultContracts;

public final class ProfileDialogClickListener implements View.OnClickListener {

    public final int action;
    public final BottomSheetDialog dialog;
    public final CheckProfileActivity activity;

    public ProfileDialogClickListener(BottomSheetDialog dialog, CheckProfileActivity activity, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CheckProfileActivity profileActivity;
        BottomSheetDialog dialog;
        switch (this.action) {
            case 0:
                dialog = this.dialog;
                profileActivity = this.activity;
                {
                    int i = CheckProfileActivity.DEFAULT_VALUE;
                    // Dismissing comes before the lifecycle check, so the sheet closes even when
                    // the activity is going away and no action follows.
                    dialog.dismiss();
                    if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                        profileActivity.galleryLauncher.launch("android.permission.CAMERA");
                    }
                    break;
                }
            case 1:
                dialog = this.dialog;
                profileActivity = this.activity;
                {
                    int i = CheckProfileActivity.DEFAULT_VALUE;
                    dialog.dismiss();
                    if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                        // "android.hardware.camera.any" reports front, back or external cameras,
                        // so requestCameraImage(true) runs on any device with at least one camera.
                        if (profileActivity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                            profileActivity.requestCameraImage(true);
                        } else {
                            profileActivity.showPermissionSnackbar();
                        }
                    }
                    break;
                }
            case 2:
                dialog = this.dialog;
                profileActivity = this.activity;
                {
                    int i = CheckProfileActivity.DEFAULT_VALUE;
                    dialog.dismiss();
                    if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                        // ImageOnly limits the system picker to images. The chosen item goes to
                        // whatever callback pickImageLauncher was registered with.
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        profileActivity.pickImageLauncher.launch(request);
                    }
                    break;
                }
            default:
                dialog = this.dialog;
                profileActivity = this.activity;
                {
                    int i = CheckProfileActivity.DEFAULT_VALUE;
                    dialog.dismiss();
                    if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                        // Any action other than 0, 1 or 2 opens the profile editor as a new
                        // activity on top of this one.
                        profileActivity.startActivity(new Intent(profileActivity, EditProfileActivity.class));
                    }
                    break;
                }
        }
    }
}
