package app.ui.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.RoomActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.PresenceItem;
import helpers.ResultUtils;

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
        int i = RoomActivity.DEFAULT_MODE;
        RoomActivity activity = this.activity;
        Iterator it = items.iterator();
        while (true) {
            // If no item has type 2, the dialog stays open and nothing happens.
            if (!it.hasNext()) {
                break;
            }
            PresenceItem item = (PresenceItem) it.next();
            if (item.type != 2) {
                continue;
            }
            dialog.dismiss();
            // Credits are stored as a string. A non-numeric balance or price makes parseInt throw,
            // and nothing here catches it.
            String credits = activity.getPrefs().getString("credits", "0");
            int userCredits = Integer.parseInt(credits);
            int price = Integer.parseInt(item.price);
            if (userCredits < price) {
                ResultUtils.showInsufficientCredits(activity);
            } else {
                SharedPreferences.Editor editor = activity.getPrefs().edit();
                // The balance is deducted locally before startPurchase runs: 50 credits and a
                // price of 30 leave "20". apply() writes asynchronously.
                editor.putString("credits", String.valueOf(userCredits - price));
                editor.apply();
                activity.startPurchase(roomId, userId, name);
                activity.sendItemMessage(3, null, item.itemName, item.itemId);
            }
            // Only the first matching item is processed.
            break;
        }
    }
}
