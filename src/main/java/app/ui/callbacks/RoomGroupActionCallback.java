/*
 * Acts as a Kotlin two-argument callback for a group option picked in a bottom sheet. It closes
 * the sheet and stores the chosen index on the RoomActivity. It then posts action "7" for the
 * group to the group-action endpoint, with the ntf value derived from the index. The response is
 * left to ActivityJsonHandler code 14.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.RoomActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public final class RoomGroupActionCallback implements Function2 {
    public final BottomSheetDialog dialog;
    public final RoomActivity activity;

    public RoomGroupActionCallback(BottomSheetDialog dialog, RoomActivity roomActivity) {
        this.dialog = dialog;
        this.activity = roomActivity;
    }

    @Override
    public final Object invoke(Object timeObj, Object timerObj) {
        // The first argument must be an Integer, and null or any other type throws here. The
        // second argument is ignored.
        int selectedIdx = (Integer) timeObj;
        // The sheet is dismissed before the lifecycle check, so it closes even when no request is
        // sent.
        this.dialog.dismiss();
        RoomActivity roomActivity = this.activity;
        if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
            roomActivity.selectedIndex = selectedIdx;
            // Option 1 is sent as "2", option 2 as "1", anything else as "0"
            String str = selectedIdx != 1 ? selectedIdx != 2 ? "0" : "1" : "2";
            HashMap map = new HashMap();
            String string = roomActivity.getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(string);
            map.put("meuid", string);
            PrefsHelper.putPreference(roomActivity.getPreferences(), "token", "", map, "token");
            map.put("id_grupo", roomActivity.groupId);
            map.put("acao", "7");
            map.put("ntf", str);
            roomActivity.postRequest("/grupos/macao", map, new ActivityJsonHandler(14));
        }
        // Kotlin's Function2 must return a value, and Unit stands for "no result".
        return Unit.INSTANCE;
    }
}
