/*
 * Carries out the option picked in the participant moderation sheet of GroupActivity. It closes
 * the sheet first, then acts only while the activity is alive. Id 1 opens the profile, 2 sends
 * action "6", 3 sends "5" or "4" depending on whether the participant is a visible admin, and 4
 * shows a toast. Any other id does nothing.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.model.ParticipantsItem;

import com.mirovan.ui.activity.GroupActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ParticipantChoiceHandler implements Function2 {
    public final BottomSheetDialog dialog;
    public final GroupActivity activity;
    public final ParticipantsItem participant;
    public final SharedPreferences preferences;
    public final String groupId;

    public ParticipantChoiceHandler(BottomSheetDialog dialog, GroupActivity activity,
                                    ParticipantsItem participant, SharedPreferences preferences,
                                    String groupId) {
        this.dialog = dialog;
        this.activity = activity;
        this.participant = participant;
        this.preferences = preferences;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object position, Object option) {
        ((Integer) position).intValue();
        // The second argument is the option id set in ParticipantActionHandler, not a list
        // position.
        int selected = (Integer) option;

        // The sheet is dismissed before the liveness check, so it closes even when no action
        // follows.
        this.dialog.dismiss();
        GroupActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ParticipantsItem participant = this.participant;
            switch (selected) {
                case 1:
                    activity.openProfile(participant);
                    break;
                case 2: {
                    String userId = participant.userId;
                    // A participant with a null userId throws NullPointerException here before any
                    // request is sent.
                    Intrinsics.checkNotNull(userId);
                    activity.sendAction(this.preferences, this.groupId, userId, "6", false);
                    break;
                }
                case 3: {
                    boolean isVisibleAdmin = participant.isVisibleAdmin;
                    String userId = participant.userId;
                    Intrinsics.checkNotNull(userId);
                    String action;
                    // Example: for a participant whose isVisibleAdmin is true, action "5" is sent;
                    // otherwise "4" is sent.
                    if (isVisibleAdmin) {
                        action = "5";
                    } else {
                        action = "4";
                    }

                    activity.sendAction(this.preferences, this.groupId, userId, action, false);
                    break;
                }
                case 4:
                    Toast.makeText(activity, participant.inactive, 1).show();
                    break;
                // Ids other than 1 to 4 only close the sheet.
                default:
                    break;
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
