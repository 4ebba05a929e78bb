package accountlayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import android.widget.RadioGroup;

/**
 * Views of AccountActivity's layout (activity_account), which the activity looks up itself: root,
 * e-mail input, container (the root again), save button, save indicator, sex group and toolbar.
 */
public final class AccountBinding {
    public final ConstraintLayout root;
    public final TextInputEditText inputEmail;
    public final ConstraintLayout container;
    public final MaterialButton saveButton;
    public final CircularProgressIndicator saveIndicator;
    public final RadioGroup sexGroup;
    public final MaterialToolbar toolbar;

    public AccountBinding(ConstraintLayout root, TextInputEditText inputEmail, ConstraintLayout container, MaterialButton saveButton, CircularProgressIndicator saveIndicator, RadioGroup sexGroup, MaterialToolbar toolbar) {
        this.root = root;
        this.inputEmail = inputEmail;
        this.container = container;
        this.saveButton = saveButton;
        this.saveIndicator = saveIndicator;
        this.sexGroup = sexGroup;
        this.toolbar = toolbar;
    }
}
