/*
 * Fills a gift sheet from a server response. invoke receives the JSON object and turns its
 * "presentes" array into PresenceItem rows on a two-column grid. When at least one row exists, it
 * wires up the adapter, the credits balance and the send button. The send button gets a
 * GroupJoinListener holding the room id, user name, photo, the built item list and the sheet, so
 * sending stays tied to this response's items. Any failure while parsing or binding is reported to
 * Crashlytics and swallowed, which can leave the sheet partly filled.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PresenceItem;
import app.ui.adapter.MultiTypeAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.mirovan.R;
import app.databinding.GiftSheetBinding;
import com.mirovan.ui.activity.RoomActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RoomPresenceCallback implements Function1 {
    public final RoomActivity activity;
    public final BottomSheetDialog dialog;
    public final GiftSheetBinding binding;
    public final String roomId;
    public final String userName;
    public final String userPhoto;
    public RoomPresenceCallback(RoomActivity activity, String roomId, String userName, String userPhoto, BottomSheetDialog dialog, GiftSheetBinding binding) {
        this.activity = activity;
        this.roomId = roomId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object response) {
        String roomId = this.roomId;
        String userName = this.userName;
        String userPhoto = this.userPhoto;
        BottomSheetDialog dialog = this.dialog;
        GiftSheetBinding encountersBinding = this.binding;
        JSONObject jSONObject = (JSONObject) response;
        int originalMode = RoomActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        RoomActivity roomActivity = this.activity;
        roomActivity.getClass();
        try {
            ((RecyclerView) encountersBinding.list).setLayoutManager(new GridLayoutManager(roomActivity, 2));
            ArrayList items = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("presentes");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jSONArray.getJSONObject(i);
                // Index 0 gets view type 2 and the credits_dot drawable, and later rows get type 1
                // and no drawable; three entries give types 2, 1, 1.
                int viewType = i == 0 ? 2 : 1;
                String string = item.getString("id");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = item.getString("url");
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = item.getString("pts");
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                arrayAdd(items, new PresenceItem(viewType, i == 0 ? R.drawable.credits_dot : 0, string, string2, string3));
            }
            // An empty array leaves the list without an adapter and the footer as it was.
            if (items.size() > 0) {
                MultiTypeAdapter adapter = new MultiTypeAdapter(1, items);
                ((RecyclerView) encountersBinding.list).setAdapter(adapter);
                // isNull is true both for a missing key and for a JSON null, so either one skips
                // the credits update.
                if (!jSONObject.isNull("credits")) {
                    String credits = jSONObject.getString("credits");
                    // The stored balance, read with default "0", is rewritten only when it differs
                    // from the server value. The label is set either way.
                    if (!Intrinsics.areEqual(roomActivity.getPreferences().getString("credits", "0"), credits)) {
                        SharedPreferences.Editor edit = roomActivity.getPreferences().edit();
                        edit.putString("credits", credits);
                        edit.apply();
                    }
                    ((TextView) encountersBinding.credits).setText(credits);
                }
                ((AppCompatButton) encountersBinding.sendButton).setOnClickListener(new GroupJoinListener(roomActivity, roomId, userName, userPhoto, items, dialog));
                ((LinearLayout) encountersBinding.footer).setVisibility(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    private static void arrayAdd(ArrayList items, PresenceItem item) {
        items.add(item);
    }
}
