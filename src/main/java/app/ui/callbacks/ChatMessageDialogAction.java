package app.ui.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;
import com.mirovan.databinding.DialogBinding;
import com.mirovan.ui.activity.ChatAdminActivity;

import app.ui.functional.BiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a picked quick-message entry. It closes the list dialog, then opens a second dialog
 * showing the entry's text, with a button that sends it.
 */
public final class ChatMessageDialogAction implements BiCallback {
    public final ChatAdminActivity activity;
    public final V3.j dialog;
    public final String imageUrl;
    public final JSONArray messages;
    public final String remoteId;
    public final String title;
    public ChatMessageDialogAction(V3.j dialog, ChatAdminActivity activity, JSONArray messages, String remoteId, String title, String imageUrl) {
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
            // The first argument is the index into messages. The second must be a non-null Integer
            // but is otherwise unused.
            int index = ((Integer) position).intValue();
            ((Integer) secondArgument).getClass();
            int initialCount = ChatAdminActivity.INITIAL_COUNT;
            this.dialog.dismiss();
            ChatAdminActivity activity = this.activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                JSONObject jSONObject = this.messages.getJSONObject(index);
                String string = jSONObject.getString("txt");
                O6.i_2.e(string, "getString(...)");
                // "type" is read as a string and parsed. A non-numeric value throws
                // NumberFormatException, which is outside the JSONException catch below.
                int parseInt = Integer.parseInt(jSONObject.getString("type").toString());
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    V3.j dialog = new V3.j(activity);
                    DialogBinding dialogBinding = DialogBinding.inflate(activity.getLayoutInflater());
                    dialog.setContentView((LinearLayout) dialogBinding.rootView);
                    ImageView dialogImage = (ImageView) dialogBinding.dialogImage;
                    // Clearing the tint lets the loaded image show in its own colours.
                    dialogImage.setImageTintList(null);
                    ((com.bumptech.glide.j) ((com.bumptech.glide.j) com.bumptech.glide.b_2.e(dialogImage).k(this.imageUrl).b()).c()).C(dialogImage);
                    dialogImage.setVisibility(0);
                    ((TextView) dialogBinding.dialogTitle).setText(this.title);
                    ((TextView) dialogBinding.dialogMessage).setText(string);
                    MaterialButton materialButton = (MaterialButton) dialogBinding.dialogButton;
                    materialButton.setText(R.string.enter_room);
                    // The button sends the text and parsed type to remoteId;
                    // ChatSendReportListener also dismisses this new dialog.
                    materialButton.setOnClickListener(new ChatSendReportListener(dialog, activity, this.remoteId, string, parseInt));
                    dialog.show();
                }
            }
            return A6.v_2.a;
        } catch (JSONException e) {
            // A missing index or key surfaces as JSONException and is rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
