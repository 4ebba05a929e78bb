package app.ui.callbacks;

import android.view.View;

import app.model.ReceiversItem;

import com.mirovan.R;
import com.mirovan.databinding.RoomBinding;
import com.mirovan.ui.activity.RoomActivity;

import java.util.Iterator;

/**
 * Click handler for RoomActivity: kind 1 opens a profile; kinds 2, 3 and 4 set view modes 1, 2 and
 * 0; any other kind above 1 sets mode 4.
 */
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
                    O6.i_2.k("binding");
                    throw null;
                }
                roomBinding.messagesList.c0(roomActivity.messages.size() - 1);
                return;
            case 1:
                int originalMode = RoomActivity.ORIGINAL_MODE;
                // Starts from the signed-in user's id, name and photo from preferences. A matching
                // receiver below replaces all three together.
                String string = roomActivity.getPrefs().getString("user.id", "");
                O6.i_2.c(string);
                String string2 = roomActivity.getPrefs().getString("user.name", "");
                O6.i_2.c(string2);
                String string3 = roomActivity.getPrefs().getString("user.photo", "");
                O6.i_2.c(string3);
                // Use the first receiver marked with the content background, if any.
                Iterator<ReceiversItem> it = roomActivity.receivers.iterator();
                while (it.hasNext()) {
                    ReceiversItem next = it.next();
                    O6.i_2.e(next, "get(...)");
                    ReceiversItem receiversItem = next;
                    if (receiversItem.background == R.drawable.your_content) {
                        string = receiversItem.id;
                        O6.i_2.f(string, "<set-?>");
                        string2 = receiversItem.name;
                        O6.i_2.f(string2, "<set-?>");
                        string3 = receiversItem.photo;
                        O6.i_2.f(string3, "<set-?>");
                        break;
                    }
                }
                // With no matching receiver, or one whose id equals the stored user id, the
                // own-profile screen opens instead of the general one.
                if (O6.i_2.a(string, roomActivity.getPrefs().getString("user.id", ""))) {
                    roomActivity.openOwnProfile();
                    return;
                } else {
                    roomActivity.openProfile(string, string2, string3);
                    return;
                }
            case 2:
                int originalMode2 = RoomActivity.ORIGINAL_MODE;
                roomActivity.setViewMode(1);
                return;
            case 3:
                int originalMode3 = RoomActivity.ORIGINAL_MODE;
                roomActivity.setViewMode(2);
                return;
            case 4:
                int originalMode4 = RoomActivity.ORIGINAL_MODE;
                roomActivity.setViewMode(0);
                return;
            default:
                int originalMode5 = RoomActivity.ORIGINAL_MODE;
                roomActivity.setViewMode(4);
                return;
        }
    }
}
