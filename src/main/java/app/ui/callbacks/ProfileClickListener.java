/*
 * Handles taps on ProfileActivity controls, with kind choosing the action: 0 toggles the friend
 * request, 1 opens a chat with the viewed user, 2 to 4 rebind the friend button and send a friend
 * action through the activity, and any other kind opens GroupsActivity.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.mirovan.ui.activity.GroupsActivity;
import com.mirovan.ui.activity.ProfileActivity;
import app.util.ResultUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity acti, int kind) {
        this.kind = kind;
        this.activity = acti;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int def = ProfileActivity.DEFAULT_STATE;
                activity.toggleFriendRequest(true);
                return;
            case 1:
                // userId, userName and userPhoto are checked in that order; the first one still
                // null throws UninitializedPropertyAccessException, so a tap before they are set
                // crashes instead of opening a chat.
                String userId = activity.userId;
                if (userId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                String userName = activity.userName;
                if (userName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                    throw null;
                }
                String userPhoto = activity.userPhoto;
                if (userPhoto == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPhoto");
                    throw null;
                }
                ResultUtils.openChat(activity, userId, userName, userPhoto);
                return;
            case 2:
                int def2 = ProfileActivity.DEFAULT_STATE;
                // The button is rebound before the action is sent, so the UI changes even if
                // sendFriendAction fails; cases 2 and 4 both return to the add-friend button,
                // while case 3 shows the cancel-request button.
                activity.bindAddFriendButton();
                activity.sendFriendAction("excluir");
                return;
            case 3:
                int def3 = ProfileActivity.DEFAULT_STATE;
                activity.bindCancelRequestButton();
                activity.sendFriendAction("add");
                return;
            case 4:
                int def4 = ProfileActivity.DEFAULT_STATE;
                activity.bindAddFriendButton();
                activity.sendFriendAction("cancelar");
                return;
            default:
                int def5 = ProfileActivity.DEFAULT_STATE;
                activity.startActivity(new Intent(activity, GroupsActivity.class));
                return;
        }
    }
}
