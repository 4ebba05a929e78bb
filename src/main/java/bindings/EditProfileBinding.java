/*
 * Inflates or wraps the photo check layout and exposes its views as typed fields. bind first
 * checks every required id in one array and throws for the first that is absent, then looks each
 * id up again to fill the constructor, so construction never sees a null view. The lookups are
 * generic, so each view takes the type of its constructor slot, and a view of another type fails
 * with ClassCastException.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.customviews.ImageWidth;

/**
 * Binding of the profile-photo check screen (layout 2131492952, CheckProfileActivity): the user's
 * photo, the example and preview images, the verification status texts, the result, example and
 * action panels, the progress indicator and the scrolling content.
 */
public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView photoThumbnail;
    public final ImageView profilePhoto;
    /** The redo button; shows the review icon, disabled, while a check is pending. */
    public final ImageView statusIcon;
    public final ImageWidth exampleImage;
    public final ImageWidth photoPreview;
    public final LinearLayout resultLayout;
    public final LinearLayout exampleLayout;
    public final LinearLayout actionLayout;
    /**
     * main is the root view itself, not a child, so changes through either field act on the same
     * layout.
     */
    public final ConstraintLayout main;
    public final MaterialButton actionButton;
    public final CircularProgressIndicator progress;
    public final NestedScrollView content;
    public final MaterialToolbar toolbar;
    public final TextView statusTitle;
    public final TextView statusMessage;

    public EditProfileBinding(ConstraintLayout root, ImageView photoThumbnail, ImageView profilePhoto,
            ImageView statusIcon, ImageWidth exampleImage, ImageWidth photoPreview, LinearLayout resultLayout,
            LinearLayout exampleLayout, LinearLayout actionLayout, ConstraintLayout main, MaterialButton actionButton,
            CircularProgressIndicator progress, NestedScrollView content, MaterialToolbar toolbar,
            TextView statusTitle, TextView statusMessage) {
        this.root = root;
        this.photoThumbnail = photoThumbnail;
        this.profilePhoto = profilePhoto;
        this.statusIcon = statusIcon;
        this.exampleImage = exampleImage;
        this.photoPreview = photoPreview;
        this.resultLayout = resultLayout;
        this.exampleLayout = exampleLayout;
        this.actionLayout = actionLayout;
        this.main = main;
        this.actionButton = actionButton;
        this.progress = progress;
        this.content = content;
        this.toolbar = toolbar;
        this.statusTitle = statusTitle;
        this.statusMessage = statusMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates with no parent and leaves the view unattached, so the
        // root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation stays detached so the returned view is the layout root, not the parent;
        // attaching then happens by hand, which needs a non-null parent.
        View view = inflater.inflate(2131492952, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * bind also serves views inflated elsewhere, as long as their root is a ConstraintLayout
     * holding all the checked ids.
     */
    public static EditProfileBinding bind(View view) {
        // The check runs in array order, so when two ids are absent the exception names the
        // earlier one in this list.
        int[] ids = {2131296354, 2131296580, 2131296581, 2131296587, 2131296606, 2131296607, 2131296624,
                2131296625, 2131296634, 2131296650, 2131296790, 2131296901, 2131296945, 2131296987, 2131296988};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // The root is cast once and reused for main; a root of any other type throws here.
        ConstraintLayout root = (ConstraintLayout) view;
        // Each lookup repeats a search the loop already passed, so none returns null; arguments
        // follow the constructor's parameter order, which is how each id reaches its field.
        return new EditProfileBinding(root,
                ViewBindings.findChildViewById(view, 2131296580),
                ViewBindings.findChildViewById(view, 2131296581),
                ViewBindings.findChildViewById(view, 2131296587),
                ViewBindings.findChildViewById(view, 2131296606),
                ViewBindings.findChildViewById(view, 2131296607),
                ViewBindings.findChildViewById(view, 2131296624),
                ViewBindings.findChildViewById(view, 2131296625),
                ViewBindings.findChildViewById(view, 2131296634),
                root,
                ViewBindings.findChildViewById(view, 2131296650),
                ViewBindings.findChildViewById(view, 2131296790),
                ViewBindings.findChildViewById(view, 2131296901),
                ViewBindings.findChildViewById(view, 2131296945),
                ViewBindings.findChildViewById(view, 2131296987),
                ViewBindings.findChildViewById(view, 2131296988));
    }
}
