/*
 * Handles two buttons on CheckProfileActivity, with the action code choosing the behaviour. Code 0
 * clears the verified state, puts back the placeholder preview and hides the result panel. Unless
 * a request is already running, it then posts the user id, token and an excluir flag to the
 * profile-verification endpoint. Any other code either finishes with a result once the profile is
 * verified, or opens a bottom sheet warning that it is not verified. Both paths treat a visible
 * progress indicator as "busy" and show a wait message instead of acting.
 */
package app.ui.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.ellazo.ApiClient;
import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import com.mirovan.ui.activity.CheckProfileActivity;
import app.databinding.DialogBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CheckProfileClickListener implements View.OnClickListener {
    public final int action;
    public final CheckProfileActivity activity;

    public CheckProfileClickListener(CheckProfileActivity act, int mode) {
        this.action = mode;
        this.activity = act;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.action) {
            case 0:
                CheckProfileActivity activity = this.activity;
                // The reset happens before the busy check, so a refused click still clears the
                // preview and result panel.
                activity.isVerified = false;

                var binding = activity.binding;
                if (binding == null) {
                    // The helper always throws UninitializedPropertyAccessException, so the
                    // following throw is never reached. A null binding therefore fails with that
                    // error rather than a NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) binding.photoPreview).setImageResource(R.drawable.face_photo);
                var binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) binding2.photoPreview).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                var binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) binding3.resultLayout).setVisibility(View.GONE);

                var binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The progress indicator is the only guard against overlapping requests, and
                // CheckProfileBitmapTarget hides it when a load fails.
                if (binding4.progress.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, R.string.wait_before_redoing, Toast.LENGTH_LONG).show();
                } else {
                    HashMap params = new HashMap();
                    String myId = activity.getPreferences().getString("user.id", "");
                    // getString returns the "" default when the key is absent, so this fails only
                    // if a null was stored.
                    Intrinsics.checkNotNull(myId);
                    params.put("meuid", myId);
                    PrefsHelper.putPreference(activity.getPreferences(), "token", "", params, "token");

                    params.put("excluir", "1");

                    // The response goes to ActivityActionCallback with code 8, and it also
                    // receives the params map and this handler.
                    ActivityJsonHandler listener = new ActivityJsonHandler(3);
                    ApiClient.enqueuePostForm(
                        activity.logTag,
                        "/configuracoes/mverificarperfil",
                        params,
                        new ActivityActionCallback(activity, params, listener, 8)
                    );
                }
                return;
            default:
                activity = this.activity;
                // A verified profile closes at once, while an unverified one gets a warning sheet
                // first and is never closed directly from here.
                if (activity.isVerified) {
                    activity.finishWithResult();
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding.progress.getVisibility() == View.VISIBLE) {
                        Toast.makeText(activity, R.string.wait_before_redoing, Toast.LENGTH_LONG).show();
                    } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                        BottomSheetDialog dialog = new BottomSheetDialog(activity);

                        DialogBinding dialogBinding = DialogBinding.inflate(activity.getLayoutInflater());
                        dialog.setContentView((LinearLayout) dialogBinding.root);

                        ImageView imageView = (ImageView) dialogBinding.icon;
                        imageView.setImageResource(R.drawable.img_unverified_photo);
                        imageView.setVisibility(View.VISIBLE);

                        ((TextView) dialogBinding.title).setText(R.string.not_verified);
                        ((TextView) dialogBinding.message).setText(R.string.explain_verify_profile);

                        MaterialButton btnOk = (MaterialButton) dialogBinding.positiveButton;
                        btnOk.setText(R.string.continue_p);
                        // Codes 1 and 2 select the ProfileDialogClickListener behaviour for
                        // "continue" and "leave anyway", and each listener gets the sheet so it
                        // can dismiss it.
                        btnOk.setOnClickListener(new ProfileDialogClickListener(dialog, activity, 1));

                        MaterialButton btnWeb = (MaterialButton) dialogBinding.negativeButton;
                        btnWeb.setText(R.string.leave_anyway);
                        // The negative button is made visible here, since the shared dialog layout
                        // does not always show it.
                        btnWeb.setVisibility(View.VISIBLE);
                        btnWeb.setOnClickListener(new ProfileDialogClickListener(dialog, activity, 2));

                        dialog.show();
                    }
                }
                return;
        }
    }
}
