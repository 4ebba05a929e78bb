package app.ui.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import app.model.PresenceItem;
import app.util.ResultUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.RoomActivity;

import java.util.ArrayList;

/**
 * Send button of the room gift sheet: sends the picked gift (the item of type 2) to the given user
 * as a room message, or opens the buy-credits screen when the stored credits are too few.
 */
public final class GroupJoinListener implements View.OnClickListener {
    public final RoomActivity activity;
    public final String userId;
    public final String userName;
    public final String userPhoto;
    public final ArrayList items;
    public final BottomSheetDialog dialog;

    public GroupJoinListener(RoomActivity activity, String userId, String userName, String userPhoto, ArrayList items, BottomSheetDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        for (Object item : items) {
            PresenceItem gift = (PresenceItem) item;
            if (gift.type != 2) {
                continue;
            }
            dialog.dismiss();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int credits = Integer.parseInt(activity.getPreferences().getString("credits", "0"));
            int cost = Integer.parseInt(gift.price);
            if (credits < cost) {
                ResultUtils.showBuyCredits(activity);
                return;
            }
            SharedPreferences.Editor editor = activity.getPreferences().edit();
            editor.putString("credits", String.valueOf(credits - cost));
            editor.apply();
            // The gift goes to this user: select them as the receiver, then send the gift id.
            activity.updateReceiver(userId, userName, userPhoto);
            activity.sendMessage(3, null, null, gift.id);
            return;
        }
    }
}
