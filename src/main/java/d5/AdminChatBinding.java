package d5;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of EditGroupActivity's layout (activity_edit_group), which the activity looks up itself:
 * root, name and description inputs, container (the root again), save button, loading indicator,
 * the form's scroll view and the toolbar.
 */
public final class AdminChatBinding {
    public final ConstraintLayout root;
    public final EditText nameInput;
    public final EditText desInput;
    public final ConstraintLayout container;
    public final MaterialButton button;
    public final CircularProgressIndicator progress;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;

    public AdminChatBinding(ConstraintLayout root, EditText nameInput, EditText desInput, ConstraintLayout container, MaterialButton button, CircularProgressIndicator progress, NestedScrollView scrollView, MaterialToolbar toolbar) {
        this.root = root;
        this.nameInput = nameInput;
        this.desInput = desInput;
        this.container = container;
        this.button = button;
        this.progress = progress;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }
}
