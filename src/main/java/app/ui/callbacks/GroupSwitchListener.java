/*
 * Forwards each toggle of a switch to GroupActivity.sendAction as action code "13", with the
 * stored user id, the group id and the new checked state.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.mirovan.ui.activity.GroupActivity;

public final class GroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupActivity activity;
    public final SharedPreferences preferences;
    public final String groupId;

    public GroupSwitchListener(GroupActivity activity, SharedPreferences preferences, String groupId) {
        this.activity = activity;
        this.preferences = preferences;
        this.groupId = groupId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences preferences = this.preferences;
        // The id falls back to the default when "user.id" is not stored, so the following
        // checkNotNull does not fail.
        String userId = preferences.getString("user.id", "");
        kotlin.jvm.internal.Intrinsics.checkNotNull(userId);
        this.activity.sendAction(preferences, this.groupId, userId, "13", isChecked);
    }
}
