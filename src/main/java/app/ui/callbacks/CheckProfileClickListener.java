package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import bindings.EditProfileBinding;
import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import com.mirovan.customviews.ImageWidth;
import com.mirovan.ui.activity.CheckProfileActivity;
import dialogs.DialogBinding;
import kotlin.jvm.internal.Intrinsics;
import sheets.BottomSheetDialog;

import java.util.HashMap;

/**
 * Action 0 resets the verification and sends excluir=1 to the verify endpoint. Any other value
 * handles leaving the screen: finish when verified, otherwise warn first.
 */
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
                // The flag, photo and result layout are reset before the busy check. So even when
                // the request is refused with the wait toast, the screen already shows the
                // unverified state.
                activity.isVerified = false;

                // binding is re-read and checked on every access. If it is not yet set, Kotlin's
                // uninitialized-property exception is thrown instead of a null dereference.
                EditProfileBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageWidth) binding.photoImage).setImageResource(R.drawable.face_photo);
                EditProfileBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageWidth) binding2.photoImage).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                EditProfileBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) binding3.resultLayout).setVisibility(View.GONE);

                EditProfileBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A visible progress view is treated as busy. A new request is refused with a
                // toast, not queued.
                if (binding4.progressView.getVisibility() == View.VISIBLE) {
                    Toast.makeText(activity, R.string.wait_before_redoing, Toast.LENGTH_LONG).show();
                } else {
                    HashMap params = new HashMap();
                    String myId = activity.getPreferences().getString("user.id", "");
                    // A missing user.id comes back as "" and is sent as is. checkNotNull only
                    // throws on a null.
                    Intrinsics.checkNotNull(myId);
                    params.put("meuid", myId);
                    PreferenceParams.putPreference(activity.getPreferences(), "token", "", params, "token");

                    params.put("excluir", "1");

                    ResultListener listener = new ResultListener(3);
                    ApiClient.enqueuePostForm(
                        activity.logTag,
                        "/configuracoes/mverificarperfil",
                        params,
                        new ApiResponseCallback(activity, params, listener, 8)
                    );
                }
                return;
            default:
                activity = this.activity;
                // A verified profile finishes with a result straight away, with no dialog.
                if (activity.isVerified) {
                    activity.finishWithResult();
                } else {
                    EditProfileBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding.progressView.getVisibility() == View.VISIBLE) {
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

                        MaterialButton btnOk = (MaterialButton) dialogBinding.primaryButton;
                        btnOk.setText(R.string.continue_p);
                        // Both buttons share the dialog and activity. Mode 1 marks the continue
                        // button and mode 2 the leave-anyway button.
                        btnOk.setOnClickListener(new DialogButtonClickListener(dialog, activity, 1));

                        MaterialButton btnWeb = (MaterialButton) dialogBinding.secondaryButton;
                        btnWeb.setText(R.string.leave_anyway);
                        btnWeb.setVisibility(View.VISIBLE);
                        btnWeb.setOnClickListener(new DialogButtonClickListener(dialog, activity, 2));

                        dialog.show();
                    }
                }
                return;
        }
    }
}
