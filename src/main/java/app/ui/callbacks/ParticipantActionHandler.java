/*
 * Reacts to a tap on a group participant in GroupActivity. It closes the sheet it came from, then
 * either opens the participant's profile or offers a second sheet of moderation options. That
 * sheet appears only when canModerate is set and the participant is neither the stored user nor
 * excludedId. Option ids 1 to 4 built here are read by ParticipantChoiceHandler, which it shares
 * the dialog, preferences and group id with. Both sheets are shown only while the activity is not
 * finishing or destroyed.
 */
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

import androidx.recyclerview.widget.DividerItemDecoration;
import app.databinding.ChatDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ParticipantActionHandler implements Function1 {
    public final BottomSheetDialog dialog;
    public final GroupActivity activity;
    public final SharedPreferences preferences;
    /**
     * Controls one thing only: when false, the sheet includes option 3, the admin toggle.
     */
    public final boolean isAdmin ;
    public final String groupId;
    public final boolean canModerate;
    /**
     * A user id that never gets the moderation sheet; the comparison is case-sensitive.
     */
    public final String excludedId;

    public ParticipantActionHandler(BottomSheetDialog dialog, GroupActivity activity, SharedPreferences preferences, boolean isAdmin, String groupId, boolean canModerate, String excludedId) {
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
        Intrinsics.checkNotNullParameter(participantsItem, "participantsItem");
        // The first sheet is closed before any check, so it goes away even when the activity is
        // finishing and nothing else happens.
        this.dialog.dismiss();
        GroupActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Without moderation rights the profile is opened directly
            if (canModerate) {
                SharedPreferences sp = this.preferences;
                // "user.id" is read from the given preferences; when it is missing, the default
                // never equals a real participant id.
                String myId = sp.getString("user.id", "");
                String participantId = participantsItem.userId;
                // Moderation options are only offered for other participants
                if (!Intrinsics.areEqual(myId, participantId) && !StringsKt.equals(participantId, this.excludedId, false)) {
                    // The liveness check is repeated just before building the new dialog.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                        ChatDialogBinding sheetBinding = ChatDialogBinding.inflate(activity.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                        ArrayList itemList = new ArrayList();
                        String label = activity.getString(2131952256);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        itemList.add(new OptionItem(1, label));
                        label = activity.getString(2131951688);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        itemList.add(new OptionItem(2, label));

                        if (!this.isAdmin) {
                            OptionItem adminOption;
                            // Both labels carry id 3. ParticipantChoiceHandler reads
                            // participant.isVisibleAdmin again to choose between action "5" and
                            // "4".
                            if (participantsItem.isVisibleAdmin) {
                                String adminLabel = activity.getString(2131952179);
                                Intrinsics.checkNotNullExpressionValue(adminLabel, "getString(...)");
                                adminOption = new OptionItem(3, adminLabel);
                            } else {
                                String adminLabel = activity.getString(2131951646);
                                Intrinsics.checkNotNullExpressionValue(adminLabel, "getString(...)");
                                adminOption = new OptionItem(3, adminLabel);
                            }
                            itemList.add(adminOption);
                        }

                        // Option 4 is always last and makes ParticipantChoiceHandler show a toast
                        // of participant.inactive.
                        label = activity.getString(2131952257);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        itemList.add(new OptionItem(4, label));

                        ((TextView) sheetBinding.title).setText(2131951876);
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        RecyclerView recycler = (RecyclerView) sheetBinding.list;
                        recycler.setLayoutManager(manager);
                        String groupId = this.groupId;
                        // The choice handler gets the new sheet, so it can close the sheet itself
                        // when an option is picked.
                        ParticipantChoiceHandler choiceHandler = new ParticipantChoiceHandler(bottomSheetDialog, activity, participantsItem, sp, groupId);
                        recycler.setAdapter(new ItemTypeAdapter(-1, itemList, choiceHandler));
                        // 1 is DividerItemDecoration.VERTICAL.
                        recycler.addItemDecoration(new DividerItemDecoration(activity, 1));
                        bottomSheetDialog.show();
                    }
                } else {
                    activity.openProfile(participantsItem);
                }
            } else {
                activity.openProfile(participantsItem);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
