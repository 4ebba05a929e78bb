package app.ui.callbacks;

import app.model.ParticipantsItem;

import com.mirovan.ui.activity.DenouncesActivity;

import functions.ResultCallback;
import base.BaseDialog;

/**
 * Menu action for a participant picked in DenouncesActivity. Kind 0 opens the profile from "from"
 * and "inactive", and any other kind from "userId" and "name".
 */
public final class DenounceMenuCallback implements ResultCallback {
    public final int kind;
    public final V3.j dialog;
    public final DenouncesActivity activity;

    public DenounceMenuCallback(V3.j dialog, DenouncesActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        A6.v_2 unit = A6.v_2.a;
        DenouncesActivity activity = this.activity;
        BaseDialog dialog = this.dialog;
        switch (this.kind) {

        case 0: {
        ParticipantsItem participantsItem = (ParticipantsItem) obj;
        int i = DenouncesActivity.DEFAULT_INDEX;
        O6.i_2.f(participantsItem, "menuItem");
        // The dialog is dismissed first, so it closes even when the activity is finishing and no
        // profile is opened.
        dialog.dismiss();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String from = participantsItem.from;
            O6.i_2.c(from);
            String str = participantsItem.inactive;
            O6.i_2.c(str);
            activity.openProfile(from, str);
        }
        return unit;
        }

        default: {
        ParticipantsItem participantsItem = (ParticipantsItem) obj;
        int i = DenouncesActivity.DEFAULT_INDEX;
        O6.i_2.f(participantsItem, "menuItem");
        dialog.dismiss();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String string = participantsItem.userId;
            O6.i_2.c(string);
            String string2 = participantsItem.name;
            O6.i_2.c(string2);
            activity.openProfile(string, string2);
        }
        return unit;
        }
        }
    }
}
