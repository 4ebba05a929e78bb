package app.ui.callbacks;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.ui.adapter.ItemTypeAdapter;

import com.mirovan.ui.activity.GroupActivity;

import java.util.ArrayList;

/**
 * Handles a tap in the participants sheet. It closes that sheet, then either opens the profile or
 * shows a moderation sheet for the tapped participant.
 */
public final class ParticipantActionHandler implements N6.l_2 {
    public final V3.j dialog;
    public final GroupActivity activity;
    public final SharedPreferences preferences;
    public final boolean isAdmin ;
    public final String groupId;
    public final boolean canModerate;
    public final String excludedId;

    public ParticipantActionHandler(V3.j dialog, GroupActivity activity, SharedPreferences preferences, boolean isAdmin, String groupId, boolean canModerate, String excludedId) {
        this.dialog = dialog;
        this.activity = activity;
        this.preferences = preferences;
        this.isAdmin = isAdmin;
        this.groupId = groupId;
        this.canModerate = canModerate;
        this.excludedId = excludedId;
    }

    @Override
    public final Object invoke(Object result) {
        ParticipantsItem participantsItem = (ParticipantsItem) result;
        int defaultValue = GroupActivity.DEFAULT_VALUE;
        O6.i_2.f(participantsItem, "participantsItem");
        // The sheet is closed first, even when the activity is going away.
        this.dialog.dismiss();
        GroupActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Without moderation rights the profile is opened directly
            if (canModerate) {
                SharedPreferences sp = this.preferences;
                String myId = sp.getString("user.id", "");
                String participantId = participantsItem.userId;
                // Moderation options are only offered for other participants
                if (!O6.i_2.a(myId, participantId) && !W6.p_2.A(participantId, this.excludedId, false)) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        V3.j bottomSheetDialog = new V3.j(activity);
                        z5.ChatDialogBinding sheetBinding = z5.ChatDialogBinding.inflate(activity.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                        ArrayList itemList = new ArrayList();
                        String label = activity.getString(2131952256);
                        O6.i_2.e(label, "getString(...)");
                        itemList.add(new OptionItem(1, label));
                        label = activity.getString(2131951688);
                        O6.i_2.e(label, "getString(...)");
                        itemList.add(new OptionItem(2, label));

                        // Option 3 is offered only when isAdmin is false. Its label depends on
                        // whether the participant is a visible admin.
                        if (!this.isAdmin) {
                            OptionItem adminOption;
                            if (participantsItem.isVisibleAdmin) {
                                String adminLabel = activity.getString(2131952179);
                                O6.i_2.e(adminLabel, "getString(...)");
                                adminOption = new OptionItem(3, adminLabel);
                            } else {
                                String adminLabel = activity.getString(2131951646);
                                O6.i_2.e(adminLabel, "getString(...)");
                                adminOption = new OptionItem(3, adminLabel);
                            }
                            itemList.add(adminOption);
                        }

                        label = activity.getString(2131952257);
                        O6.i_2.e(label, "getString(...)");
                        // Option ids 1, 2, 3 and 4 must stay in step with the switch in
                        // ParticipantChoiceHandler.
                        itemList.add(new OptionItem(4, label));

                        ((TextView) sheetBinding.title).setText(2131951876);
                        LinearLayoutManager manager = new LinearLayoutManager(1);
                        RecyclerView recycler = (RecyclerView) sheetBinding.recycler;
                        recycler.setLayoutManager(manager);
                        String groupId = this.groupId;
                        // The handler receives the new sheet, not the one dismissed above, so it
                        // closes the sheet the choice came from.
                        ParticipantChoiceHandler choiceHandler = new ParticipantChoiceHandler(bottomSheetDialog, activity, participantsItem, sp, groupId);
                        recycler.setAdapter(new ItemTypeAdapter(-1, itemList, choiceHandler));
                        recycler.g(new I0.u_2(activity));
                        bottomSheetDialog.show();
                    }
                } else {
                    activity.openProfile(participantsItem);
                }
            } else {
                activity.openProfile(participantsItem);
            }
        }

        return A6.v_2.a;
    }
}
