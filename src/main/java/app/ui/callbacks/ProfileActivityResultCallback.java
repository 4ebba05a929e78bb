/*
 * Receives activity results for CheckProfileActivity, and the type given at construction decides
 * what result it expects. Type 0 expects a Boolean permission result, type 1 an ActivityResult
 * carrying a bitmap in its "data" extra, and any other value a Uri. Each branch first does nothing
 * if the activity is finishing or destroyed. A received image is shown at once when isBusy is
 * true, and otherwise stored in pendingBitmap or pendingUri for later.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mirovan.ui.activity.CheckProfileActivity;


public final class ProfileActivityResultCallback implements ActivityResultCallback {
    public final int type;

    public final CheckProfileActivity activity;

    public ProfileActivityResultCallback(CheckProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        int i;
        CheckProfileActivity activity = this.activity;
        switch (this.type) {
            case 0:
                // A grant calls requestCameraImage(false); a denial shows a long toast.
                boolean isGranted = (boolean) object;
                i = CheckProfileActivity.DEFAULT_VALUE;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                if (isGranted) {
                    activity.requestCameraImage(false);
                    return;
                }
                Toast.makeText(activity, 2131952198, Toast.LENGTH_LONG).show();
                break;
            case 1:
                ActivityResult activityResult = (ActivityResult) object;
                i = CheckProfileActivity.DEFAULT_VALUE;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                // -1 is Activity.RESULT_OK, so any other code, such as a cancel, is ignored.
                if (activityResult.getResultCode() != -1) {
                    return;
                }
                Intent intent = activityResult.getData();
                // A missing Intent or extras bundle ends silently, without the error toast that a
                // missing bitmap gets.
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap;
                        // From API 33 the typed getParcelable is used. Earlier versions read the
                        // raw extra and keep it only if it is a Bitmap, so a value of the wrong
                        // type becomes null and shows the error toast.
                        if (Build.VERSION.SDK_INT >= 33) {
                            bitmap = bundle.getParcelable("data", Bitmap.class);
                        } else {
                            Object data = bundle.get("data");
                            bitmap = (Bitmap) (data instanceof Bitmap ? data : null);
                        }
                        if (bitmap != null) {
                            if (activity.isBusy) {
                                activity.showBitmap(bitmap);
                            } else {
                                activity.pendingBitmap = bitmap;
                            }
                        } else {
                            Toast.makeText(activity, 2131951716, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                Uri uri = (Uri) object;
                i = CheckProfileActivity.DEFAULT_VALUE;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                // A null Uri is ignored, leaving pendingUri unchanged.
                if (uri != null) {
                    if (activity.isBusy) {
                        activity.showPhotoFromUri(uri);
                    } else {
                        activity.pendingUri = uri;
                    }
                }
                break;
        }
    }
}
