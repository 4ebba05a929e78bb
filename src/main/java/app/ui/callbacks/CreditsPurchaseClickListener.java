/*
 * Handles a tap that buys the first item of type 2 in the given list with credits stored in
 * preferences. It dismisses the dialog and compares the "credits" preference with the item's
 * price. If the balance is too low it opens the buy-credits flow; otherwise it deducts the price,
 * calls updateReceiver with the captured room, user and name, and sends a type-3 message with the
 * item's url and id.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.RoomActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.PresenceItem;
import app.util.ResultUtils;

@SuppressWarnings("NullAway")
public final class CreditsPurchaseClickListener implements View.OnClickListener {

    public final RoomActivity activity;
    public final String roomId;
    public final String userId;
    public final String name;
    public final ArrayList items;
    public final BottomSheetDialog dialog;

    public CreditsPurchaseClickListener(RoomActivity activity, String roomId, String userId,
                                        String name, ArrayList items, BottomSheetDialog dialog) {
        this.activity = activity;
        this.roomId = roomId;
        this.userId = userId;
        this.name = name;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RoomActivity activity = this.activity;
        // Only the first type-2 item is handled, because the loop breaks after it. If there is
        // none, the loop ends without dismissing the dialog or doing anything else.
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PresenceItem item = (PresenceItem) it.next();
            if (item.type != 2) {
                continue;
            }
            dialog.dismiss();
            String credits = activity.getPreferences().getString("credits", "0");
            // Both the stored balance and the price are parsed as ints, so a non-numeric value
            // throws NumberFormatException out of onClick.
            int userCredits = Integer.parseInt(credits);
            int price = Integer.parseInt(item.price);
            if (userCredits < price) {
                ResultUtils.showBuyCredits(activity);
            } else {
                SharedPreferences.Editor editor = activity.getPreferences().edit();
                // The balance is deducted locally before updateReceiver runs: 50 credits and a
                // price of 30 leave "20". apply() writes asynchronously.
                editor.putString("credits", String.valueOf(userCredits - price));
                editor.apply();
                activity.updateReceiver(roomId, userId, name);
                activity.sendMessage(3, null, item.url, item.id);
            }
            break;
        }
    }
}
