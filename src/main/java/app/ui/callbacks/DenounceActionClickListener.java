/*
 * Handles a tap on one option of a bottom sheet opened for an entry of the reports screen. It
 * closes the sheet, then carries out the action selected by the integer code fixed at
 * construction, working on the entry and on the activity's shared items list and adapter. Codes 1,
 * 2 and 9 first change the list or the entry locally, then post a form map to the same moderation
 * endpoint with a response handler. Codes 4, 10, 11 and 12 hand off to activity methods. If the
 * activity is finishing or destroyed, nothing runs after the dismiss.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.DenouncesActivity;
import kotlin.jvm.internal.Intrinsics;
import app.model.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class DenounceActionClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final DenouncesActivity activity;
    public final int action;
    public final ActionItem item;

    public DenounceActionClickListener(final BottomSheetDialog bottomSheetDialog, final DenouncesActivity denouncesActivity, final int action, final ActionItem actionItem) {
        this.dialog = bottomSheetDialog;
        this.activity = denouncesActivity;
        this.action = action;
        this.item = actionItem;
    }

    @Override
    public final void onClick(final View view) {
        // Dismissed before the lifecycle check, so the sheet closes even when every later step is
        // skipped.
        this.dialog.dismiss();
        final DenouncesActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final ArrayList items = activity.items;
        final int action = this.action;
        final ActionItem actionItem = this.item;
        switch (action) {
            case 1:
                // indexOf finds the entry through ActionItem.equals. If it is no longer in the
                // list (-1), there is no local change and no request.
                int index = items.indexOf(actionItem);
                if (index != -1) {
                    actionItem.getClass();
                    // Only the entry's second photo URL is replaced and its row redrawn at the
                    // same index; the entry stays in the list.
                    actionItem.photoUrl2 = "https://cdn.example/img/sem_foto.jpg";
                    activity.getAdapter().notifyItemChanged(index);
                    final HashMap<String, String> map = new HashMap<>();
                    String string = activity.getPrefs().getString("user.id", "");
                    // checkNotNull throws NullPointerException if the preference lookup returns
                    // null, so no null user id goes into the map.
                    Intrinsics.checkNotNull(string);
                    map.put("meuid", string);
                    PrefsHelper.putPreference(activity.getPrefs(), "token", "", map, "token");
                    map.put("id_foto", actionItem.photoId);
                    map.put("acao", "efoto");
                    activity.postRequest("/denuncias/madm", map, new ActivityJsonHandler(7));
                }
                return;
            case 2:
                final int index2 = items.indexOf(actionItem);
                if (index2 != -1) {
                    // The row is removed from the list before notifyItemRemoved is called with the
                    // same index, so the adapter is told about a list that already matches. The
                    // reverse order would leave the RecyclerView out of step with its data.
                    items.remove(index2);
                    activity.getAdapter().notifyItemRemoved(index2);
                    final HashMap<String, String> map2 = new HashMap<>();
                    final String string2 = activity.getPrefs().getString("user.id", "");
                    Intrinsics.checkNotNull(string2);
                    map2.put("meuid", string2);
                    PrefsHelper.putPreference(activity.getPrefs(), "token", "", map2, "token");
                    map2.put("uid", actionItem.uid);
                    map2.put("aid", actionItem.aid);
                    map2.put("acao", "b_individual");
                    activity.postRequest("/denuncias/madm", map2, new ActivityJsonHandler(6));
                }
                return;
            case 4:
                // Codes 4 and 10 differ only in the boolean passed to removeItem, which makes any
                // list change itself.
                activity.removeItem(actionItem, false);
                return;
            case 9:
                final int index3 = items.indexOf(actionItem);
                if (index3 != -1) {
                    items.remove(index3);
                    activity.getAdapter().notifyItemRemoved(index3);
                    final HashMap<String, String> map3 = new HashMap<>();
                    final String string3 = activity.getPrefs().getString("user.id", "");
                    Intrinsics.checkNotNull(string3);
                    map3.put("meuid", string3);
                    PrefsHelper.putPreference(activity.getPrefs(), "token", "", map3, "token");
                    // Unlike code 2, which sends both uid and aid, this code sends only the
                    // entry's aid, under the key id.
                    map3.put("id", actionItem.aid);
                    map3.put("acao", "b_admin");
                    activity.postRequest("/denuncias/madm", map3, new ActivityJsonHandler(4));
                }
                return;
            case 10:
                activity.removeItem(actionItem, true);
                return;
            case 11:
                // Codes 11 and 12 pass the same entry fields and differ only in the final code
                // string. The list is not touched here.
                activity.sendGroupAction(actionItem.aid, actionItem.name, actionItem.photoUrl2, "38");
                return;
            case 12:
                activity.sendGroupAction(actionItem.aid, actionItem.name, actionItem.photoUrl2, "41");
                return;
            // Codes with no case do nothing beyond the dismiss above.
            default:
                return;
        }
    }
}
