/*
 * Routes clicks on room screen controls by kind. Kind 0 scrolls the message list to its last item,
 * and kind 1 opens a profile. The remaining kinds call handleAttachment with codes 1, 2, 0 and 4.
 * The profile branch starts from the signed-in user's id, name and photo in preferences and may
 * swap them for a receiver's.
 */
package app.ui.callbacks;

import android.view.View;

import app.model.ReceiversItem;

import com.mirovan.R;
import roombindings.RoomBinding;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.RoomActivity;

import android.content.Intent;
import app.util.ResultUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class RoomTabClickListener implements View.OnClickListener {
    public final RoomActivity activity;
    public final int kind;
    public RoomTabClickListener(RoomActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        RoomActivity roomActivity = this.activity;
        switch (kind) {
            case 0:
                RoomBinding roomBinding = roomActivity.binding;
                if (roomBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // With messages present this targets the last index; for example, 10 messages give
                // position 9.
                roomBinding.messagesList.scrollToPosition(roomActivity.messages.size() - 1);
                return;
            case 1:
                int originalMode = RoomActivity.DEFAULT_STATE;
                // Each value falls back to an empty string when the preference is absent.
                String string = roomActivity.getPreferences().getString("user.id", "");
                Intrinsics.checkNotNull(string);
                String string2 = roomActivity.getPreferences().getString("user.name", "");
                Intrinsics.checkNotNull(string2);
                String string3 = roomActivity.getPreferences().getString("user.photo", "");
                Intrinsics.checkNotNull(string3);
                // Use the first receiver marked with the content background, if any.
                Iterator<ReceiversItem> it = roomActivity.receivers.iterator();
                while (it.hasNext()) {
                    ReceiversItem next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "get(...)");
                    ReceiversItem receiversItem = next;
                    // A matching receiver replaces all three values together. The loop stops at
                    // the first match, so later matches are ignored.
                    if (receiversItem.background == R.drawable.shape_searchview) {
                        string = receiversItem.id;
                        Intrinsics.checkNotNullParameter(string, "<set-?>");
                        string2 = receiversItem.name;
                        Intrinsics.checkNotNullParameter(string2, "<set-?>");
                        string3 = receiversItem.photo;
                        Intrinsics.checkNotNullParameter(string3, "<set-?>");
                        break;
                    }
                }
                // If the chosen id is the user's own, which is always the case when no receiver
                // matched, the edit-profile screen opens. Otherwise the other user's profile opens
                // with the chosen name and photo.
                if (Intrinsics.areEqual(string, roomActivity.getPreferences().getString("user.id", ""))) {
                    roomActivity.startActivity(new Intent(roomActivity, EditProfileActivity.class));
                    return;
                } else {
                    ResultUtils.openProfile(roomActivity, string, string2, string3);
                    return;
                }
            case 2:
                int originalMode2 = RoomActivity.DEFAULT_STATE;
                // Kinds 2, 3, 4 and the default branch differ only in the code passed to
                // handleAttachment.
                roomActivity.handleAttachment(1);
                return;
            case 3:
                int originalMode3 = RoomActivity.DEFAULT_STATE;
                roomActivity.handleAttachment(2);
                return;
            case 4:
                int originalMode4 = RoomActivity.DEFAULT_STATE;
                roomActivity.handleAttachment(0);
                return;
            default:
                int originalMode5 = RoomActivity.DEFAULT_STATE;
                roomActivity.handleAttachment(4);
                return;
        }
    }
}
