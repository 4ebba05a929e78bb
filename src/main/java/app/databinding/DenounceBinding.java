package app.databinding;

import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of DenounceActivity's layout (activity_denounce), which the activity looks up itself: root,
 * comment field, container (the root again), send button, the indicator shown while the report is
 * sent (progress), the reason radio group and the toolbar.
 */
public final class DenounceBinding {
    public final ConstraintLayout root;
    public final TextInputEditText commentField;
    public final ConstraintLayout container;
    public final MaterialButton button;
    public final CircularProgressIndicator progress;
    public final RadioGroup radioGroup;
    public final MaterialToolbar toolbar;

    public DenounceBinding(ConstraintLayout root, TextInputEditText commentField, ConstraintLayout container, MaterialButton button, CircularProgressIndicator progress, RadioGroup radioGroup, MaterialToolbar toolbar) {
        this.root = root;
        this.commentField = commentField;
        this.container = container;
        this.button = button;
        this.progress = progress;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
    }
}
