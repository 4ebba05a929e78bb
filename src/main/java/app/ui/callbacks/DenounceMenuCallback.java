/*
 * Handles a tapped participant entry from a bottom-sheet menu as a one-argument Kotlin function.
 * It dismisses the sheet, then opens a profile on the activity only if that activity is neither
 * finishing nor destroyed. kind picks the fields passed to openProfile: 0 passes from and
 * inactive, and any other value passes userId and name.
 */
package app.ui.callbacks;

import app.model.ParticipantsItem;

import com.mirovan.ui.activity.DenouncesActivity;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function1;

public final class DenounceMenuCallback implements Function1 {
    /**
     * Read on every invoke; any value other than 0 takes the default branch.
     */
    public final int kind;
    public final BottomSheetDialog dialog;
    public final DenouncesActivity activity;

    public DenounceMenuCallback(BottomSheetDialog dialog, DenouncesActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DenouncesActivity activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        switch (this.kind) {

        case 0: {
        ParticipantsItem participantsItem = (ParticipantsItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participantsItem, "menuItem");
        // The sheet is dismissed before the liveness check, so it closes even when no profile can
        // be opened.
        dialog.dismiss();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String from = participantsItem.from;
            // checkNotNull throws NullPointerException on a null field, so openProfile never
            // receives null; the sheet is already dismissed by then.
            kotlin.jvm.internal.Intrinsics.checkNotNull(from);
            String str = participantsItem.inactive;
            kotlin.jvm.internal.Intrinsics.checkNotNull(str);
            activity.openProfile(from, str);
        }
        return unit;
        }

        default: {
        ParticipantsItem participantsItem = (ParticipantsItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participantsItem, "menuItem");
        dialog.dismiss();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String string = participantsItem.userId;
            kotlin.jvm.internal.Intrinsics.checkNotNull(string);
            String string2 = participantsItem.name;
            kotlin.jvm.internal.Intrinsics.checkNotNull(string2);
            activity.openProfile(string, string2);
        }
        return unit;
        }
        }
    }
}
