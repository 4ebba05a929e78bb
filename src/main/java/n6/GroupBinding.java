/*
 * Holds views of the group screen that were already found elsewhere. The constructor stores each
 * argument in the final field of the same name. Nothing is looked up, inflated or checked here, so
 * a null argument is kept as given.
 */
package n6;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of GroupActivity's layout (activity_group), which the activity looks up itself: root, group
 * photo, container (the root again), "show on profile" switch, loading indicator, the content
 * scroll view, toolbar, then the ten text rows in layout order (tv_group_1 … tv_group_8, title,
 * tv_info).
 */
public final class GroupBinding {
    public final ConstraintLayout root;
    public final ImageView groupImage;
    public final ConstraintLayout container;
    public final MaterialSwitch vpSwitch;
    public final CircularProgressIndicator progress;
    public final NestedScrollView content;
    public final MaterialToolbar toolbar;
    /**
     * The ten TextView fields follow the layout order listed above, so nameText is the title row
     * and description is tv_info. The names of the eight rows before them are labels only; nothing
     * here ties them to what those rows show.
     */
    public final TextView actionButton;
    public final TextView alertsButton;
    public final TextView blockedUsersButton;
    public final TextView createdText;
    public final TextView deletedButton;
    public final TextView editButton;
    public final TextView inviteButton;
    public final TextView localText;
    public final TextView nameText;
    public final TextView description;

    /**
     * Twelve parameters share a type with another (two ConstraintLayouts and ten TextViews), so
     * swapping two of them still compiles and silently binds the wrong view. Callers must pass the
     * arguments in field order.
     */
    public GroupBinding(ConstraintLayout root, ImageView groupImage, ConstraintLayout container, MaterialSwitch vpSwitch,
            CircularProgressIndicator progress, NestedScrollView content, MaterialToolbar toolbar, TextView actionButton,
            TextView alertsButton, TextView blockedUsersButton, TextView createdText, TextView deletedButton,
            TextView editButton, TextView inviteButton, TextView localText, TextView nameText, TextView description) {
        this.root = root;
        this.groupImage = groupImage;
        this.container = container;
        this.vpSwitch = vpSwitch;
        this.progress = progress;
        this.content = content;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.alertsButton = alertsButton;
        this.blockedUsersButton = blockedUsersButton;
        this.createdText = createdText;
        this.deletedButton = deletedButton;
        this.editButton = editButton;
        this.inviteButton = inviteButton;
        this.localText = localText;
        this.nameText = nameText;
        this.description = description;
    }
}
