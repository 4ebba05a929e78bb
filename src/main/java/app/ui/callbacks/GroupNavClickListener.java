/*
 * Opens one of four group screens from GroupActivity, each given the group id under the extra
 * "id_grupo". selector picks the screen: 0 for deleted room messages, 1 for sent alerts, 2 for
 * group editing, and any other value for the blocked list.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.BlockedGroupActivity;
import com.mirovan.ui.activity.EditGroupActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;

public final class GroupNavClickListener implements View.OnClickListener {
    public final int selector;
    public final GroupActivity activity;
    public final String groupId;

    public GroupNavClickListener(GroupActivity activity, String groupId, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public final void onClick(View view) {
        String groupId = this.groupId;
        GroupActivity activity = this.activity;
        switch (this.selector) {
            case 0: {
                activity.startActivity(new Intent(activity, RoomDeletedMessagesActivity.class).putExtra("id_grupo", groupId));
                break;
            }
            case 1: {
                activity.startActivity(new Intent(activity, AlertsSentActivity.class).putExtra("id_grupo", groupId));
                break;
            }
            // Only the edit screen goes through activity.launcher rather than startActivity, so
            // its result is delivered back to GroupActivity's registered callback.
            case 2: {
                androidx.activity.result.ActivityResultLauncher launcher = activity.launcher;
                Intent intent = new Intent(activity, EditGroupActivity.class).putExtra("id_grupo", groupId);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                launcher.launch(intent);
                break;
            }
            default: {
                activity.startActivity(new Intent(activity, BlockedGroupActivity.class).putExtra("id_grupo", groupId));
            }
        }
    }
}
