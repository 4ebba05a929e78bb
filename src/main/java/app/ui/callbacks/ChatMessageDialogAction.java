/*
 * Handles a pick from a bottom-sheet list of chat messages. It closes that sheet, reads the chosen
 * entry's text and numeric type from the JSON array, and opens a second sheet that shows the given
 * image, title and message text. The second sheet's positive button hands the same remote id, text
 * and type to ChatSendReportListener, which sends them through the activity.
 */
package app.ui.callbacks;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import app.databinding.DialogBinding;
import com.mirovan.ui.activity.ChatAdminActivity;

import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageDialogAction implements Function2 {
    public final ChatAdminActivity activity;
    public final BottomSheetDialog dialog;
    public final String imageUrl;
    public final JSONArray messages;
    public final String remoteId;
    public final String title;
    public ChatMessageDialogAction(BottomSheetDialog dialog, ChatAdminActivity activity, JSONArray messages, String remoteId, String title, String imageUrl) {
        this.dialog = dialog;
        this.activity = activity;
        this.messages = messages;
        this.remoteId = remoteId;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object invoke(Object position, Object secondArgument) {
        try {
            int index = ((Integer) position).intValue();
            ((Integer) secondArgument).getClass();
            int initialCount = ChatAdminActivity.INITIAL_COUNT;
            // The first sheet is dismissed before the lifecycle check, so it closes even when the
            // activity is finishing and no follow-up sheet appears.
            this.dialog.dismiss();
            ChatAdminActivity activity = this.activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // An index past the array end makes getJSONObject throw JSONException, which
                // sneakyThrow rethrows. A non-numeric type string fails in Integer.parseInt with
                // NumberFormatException.
                JSONObject jSONObject = this.messages.getJSONObject(index);
                String string = jSONObject.getString("txt");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                int parseInt = Integer.parseInt(jSONObject.getString("type").toString());
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    DialogBinding dialogBinding = DialogBinding.inflate(activity.getLayoutInflater());
                    dialog.setContentView((LinearLayout) dialogBinding.root);
                    ImageView dialogImage = (ImageView) dialogBinding.icon;
                    // Clearing the tint lets the loaded photo show in its own colours instead of
                    // the icon's tint.
                    dialogImage.setImageTintList(null);
                    Glide.with(dialogImage).load(this.imageUrl).centerCrop().circleCrop().into(dialogImage);
                    dialogImage.setVisibility(0);
                    ((TextView) dialogBinding.title).setText(this.title);
                    ((TextView) dialogBinding.message).setText(string);
                    MaterialButton materialButton = (MaterialButton) dialogBinding.positiveButton;
                    materialButton.setText(R.string.enter_room);
                    materialButton.setOnClickListener(new ChatSendReportListener(dialog, activity, this.remoteId, string, parseInt));
                    dialog.show();
                }
            }
            return Unit.INSTANCE;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
