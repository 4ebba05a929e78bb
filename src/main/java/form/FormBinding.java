package form;

import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of group_items: the new-group form (name, description, create button).
 * ItemListAdapter looks the views up and builds it.
 */
public final class FormBinding implements ViewBinding {
    public final NestedScrollView root;
    public final EditText nameField;
    public final EditText descriptionField;
    public final MaterialButton button;

    public FormBinding(NestedScrollView root, EditText nameField, EditText descriptionField, MaterialButton button) {
        this.root = root;
        this.nameField = nameField;
        this.descriptionField = descriptionField;
        this.button = button;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
