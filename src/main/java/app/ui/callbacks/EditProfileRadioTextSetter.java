/*
 * On click, sets the text of the profile screen's radio buttons rbMasculino and rbFeminino from
 * two string resources. Both modes run the same two setText calls with the same resource ids, so
 * the mode changes nothing. binding is read again before each use and checked each time.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.RadioButton;

import com.mirovan.ui.activity.EditProfileActivity;
import kotlin.jvm.internal.Intrinsics;
import databinding.EditProfileBinding;

public final class EditProfileRadioTextSetter implements View.OnClickListener {
    public final int mode;
    public final EditProfileActivity activity;

    public EditProfileRadioTextSetter(final EditProfileActivity editProfileActivity, final int mode) {
        this.mode = mode;
        this.activity = editProfileActivity;
    }

    /**
     * The clicked view is ignored; only the bound activity's views change.
     */
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                EditProfileActivity activity = this.activity;
                // A null binding throws UninitializedPropertyAccessException out of the click
                // handler, since nothing here catches it.
                EditProfileBinding binding = activity.binding;
                if (binding != null) {
                    ((RadioButton) binding.rbMasculino).setText(2131951971);
                    // If binding turns null between the two reads, the first label has already
                    // changed when the exception is thrown.
                    binding = activity.binding;
                    if (binding != null) {
                        ((RadioButton) binding.rbFeminino).setText(2131951900);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // The default branch repeats case 0 step for step, so every mode other than 0 behaves
            // the same as 0.
            default:
                EditProfileActivity activity2 = this.activity;
                EditProfileBinding binding2 = activity2.binding;
                if (binding2 != null) {
                    ((RadioButton) binding2.rbMasculino).setText(2131951971);
                    binding2 = activity2.binding;
                    if (binding2 != null) {
                        ((RadioButton) binding2.rbFeminino).setText(2131951900);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
