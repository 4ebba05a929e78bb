/*
 * Handles a tap on a row of a bottom-sheet menu for BlockedGroupTabFragment. It dismisses the
 * dialog and then, unless the fragment's timeInterval flag is set, opens a profile. Kind 0 opens
 * it from the item's from and inactive fields. Every other kind uses userId and name.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function1;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.ParticipantsItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The raw Function1 makes invoke take Object, so the caller must pass a ParticipantsItem or the
 * cast throws ClassCastException.
 */
public final class MenuItemClickHandler implements Function1 {
    public final int kind;
    public final BottomSheetDialog dialog;
    public final BlockedGroupTabFragment fragment;

    public MenuItemClickHandler(BottomSheetDialog dialog, BlockedGroupTabFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int kind2 = this.kind;
        ParticipantsItem menuItem = (ParticipantsItem) o;
        switch (kind2) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // The sheet is dismissed before the flag check, so it closes even when no profile
                // is opened.
                this.dialog.dismiss();
                BlockedGroupTabFragment blockedGroupTabFragment = this.fragment;
                // A true timeInterval suppresses navigation, and the callback still returns Unit.
                if (!blockedGroupTabFragment.timeInterval) {
                    String from = menuItem.from;
                    // checkNotNull throws NullPointerException if the field is null. By then the
                    // dialog is already dismissed.
                    Intrinsics.checkNotNull(from);
                    String inactive = menuItem.inactive;
                    Intrinsics.checkNotNull(inactive);
                    blockedGroupTabFragment.openProfile(from, inactive);
                }
                // Returning Unit.INSTANCE satisfies the Kotlin function contract. The result
                // carries no data.
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                this.dialog.dismiss();
                BlockedGroupTabFragment blockedGroupTabFragment2 = this.fragment;
                if (!blockedGroupTabFragment2.timeInterval) {
                    String userId = menuItem.userId;
                    Intrinsics.checkNotNull(userId);
                    String name = menuItem.name;
                    Intrinsics.checkNotNull(name);
                    blockedGroupTabFragment2.openProfile(userId, name);
                }
                return Unit.INSTANCE;
        }
    }
}
