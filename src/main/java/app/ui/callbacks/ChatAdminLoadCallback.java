/*
 * Handles the JSON reply that loads an admin chat into ChatAdminActivity. It writes the admin's
 * name, photo and id into the activity. It then turns each entry of the "itens" array into a
 * GroupMessagesItem with a view type, label resource, sender photo, sender name and formatted
 * time, and inserts each one at the top of the activity's message list with an adapter
 * notification. Afterwards it can scroll to the end, swaps the loading indicator for the input
 * field, and can call connect on the cache helper. Any exception is recorded to Crashlytics, and
 * whatever was already applied stays in place.
 */
package app.ui.callbacks;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.ChatAdminActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.GroupMessagesItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("NullAway")
public final class ChatAdminLoadCallback implements Function1 {

    /**
     * This is the activity whose fields, message list, adapter and binding the callback writes
     * into.
     */
    public final ChatAdminActivity activity;
    /**
     * Photo used for every message whose "por" differs from the admin id.
     */
    public final String defaultPhoto;
    /**
     * Name used for every message whose "por" differs from the admin id.
     */
    public final String defaultName;
    /**
     * When true, the list scrolls to its last row and the cache helper's connect is called after
     * loading; when false, neither happens.
     */
    public final boolean scrollToEnd;

    public ChatAdminLoadCallback(ChatAdminActivity activity, String defaultPhoto, String defaultName, boolean scrollToEnd) {
        this.activity = activity;
        this.defaultPhoto = defaultPhoto;
        this.defaultName = defaultName;
        this.scrollToEnd = scrollToEnd;
    }

    @Override
    public Object invoke(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        ChatAdminActivity chatActivity = this.activity;
        try {
            // In org.json, isNull is true for a missing key or a JSON null, so the error dialog
            // appears only when "error" holds a real value, and nothing else is updated in that
            // case.
            if (!jsonObject.isNull("error")) {
                chatActivity.showErrorDialog();
                return Unit.INSTANCE;
            }
            // getString throws when "nm", "ft" or "id_admin" is missing, which jumps to the catch.
            // The admin id must be set before the loop because every sender comparison uses it.
            chatActivity.nameAdmin = jsonObject.getString("nm");
            chatActivity.photoAdmin = jsonObject.getString("ft");
            chatActivity.idAdmin = jsonObject.getString("id_admin");
            // pendingText is overwritten only when "api_url" is present and non-null, so an
            // earlier value survives otherwise.
            if (!jsonObject.isNull("api_url")) {
                chatActivity.pendingText = jsonObject.getString("api_url");
            }
            // getJSONArray throws if "itens" is absent. An empty array skips the loop and
            // setInitialLoadDone, but the scroll and visibility steps below still run.
            JSONArray items = jsonObject.getJSONArray("itens");
            int itensTam = items.length();
            if (itensTam > 0) {
                chatActivity.setInitialLoadDone(false);
                // The date pattern comes from a string resource and is applied in the device's
                // default locale and time zone.
                String dateFormat = chatActivity.getString(2131951815);
                DateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
                formatter.setTimeZone(TimeZone.getDefault());
                for (int u = 0; u < itensTam; u++) {
                    JSONObject json = items.getJSONObject(u);
                    int align;
                    // Messages from the admin or from verified senders get the badge drawable
                    if (json.getString("por").equals(chatActivity.idAdmin)) {
                        align = 2131165357;
                    } else if (!json.isNull("verificado") && json.getString("verificado").equals("1")) {
                        align = 2131165357;
                    } else {
                        align = 0;
                    }
                    String messageType;
                    // Any non-null "presente" forces message type "3" and overrides "tipo". Types
                    // are compared as strings, so "03" would not match "3" and falls to the
                    // default case.
                    if (!json.isNull("presente")) {
                        messageType = "3";
                    } else {
                        messageType = json.getString("tipo");
                    }
                    // typeMsg starts as the raw "txt" value and is replaced with a resource string
                    // for types "4", "5" and "12" in both branches.
                    String typeMsg = json.getString("txt");
                    int res;
                    int type2;
                    // Map the message kind to its view type and label; own messages use the even view types
                    if (json.getString("por").equals(chatActivity.idAdmin)) {
                        // For example, type "0" sent by the admin gets view type 8, while the same
                        // type from anyone else gets 7 in the else branch.
                        switch (messageType) {
                            case "0":
                                res = 2131951674;
                                type2 = 8;
                                break;
                            case "1":
                                res = 2131951674;
                                type2 = 18;
                                break;
                            case "2":
                                res = 2131951674;
                                type2 = 58;
                                break;
                            case "3":
                                res = 2131951674;
                                type2 = 68;
                                break;
                            case "4":
                                typeMsg = chatActivity.getString(2131951721);
                                res = 2131951722;
                                type2 = 152;
                                break;
                            case "5":
                                typeMsg = chatActivity.getString(2131951946);
                                res = 2131951722;
                                type2 = 162;
                                break;
                            case "6":
                                res = 2131951655;
                                type2 = 102;
                                break;
                            case "7":
                                res = 2131951674;
                                type2 = 112;
                                break;
                            case "8":
                                res = 2131951674;
                                type2 = 48;
                                break;
                            case "9":
                                res = 2131951682;
                                type2 = 122;
                                break;
                            case "10":
                                res = 2131951847;
                                type2 = 132;
                                break;
                            case "11":
                                res = 2131951662;
                                type2 = 142;
                                break;
                            case "12":
                                typeMsg = chatActivity.getString(2131951996);
                                res = 2131951674;
                                type2 = 78;
                                break;
                            case "13":
                                res = 2131952089;
                                type2 = 172;
                                break;
                            // An unrecognised type still produces an item, with view type -1 and
                            // the default label resource.
                            default:
                                res = 2131951674;
                                type2 = -1;
                                break;
                        }
                    } else {
                        switch (messageType) {
                            case "0":
                                res = 2131951674;
                                type2 = 7;
                                break;
                            case "1":
                                res = 2131951674;
                                type2 = 17;
                                break;
                            case "2":
                                res = 2131951674;
                                type2 = 57;
                                break;
                            case "3":
                                res = 2131951674;
                                type2 = 67;
                                break;
                            case "4":
                                typeMsg = chatActivity.getString(2131951721);
                                res = 2131951676;
                                type2 = 151;
                                break;
                            case "5":
                                typeMsg = chatActivity.getString(2131951946);
                                res = 2131951676;
                                type2 = 161;
                                break;
                            case "6":
                                res = 2131951655;
                                type2 = 101;
                                break;
                            case "7":
                                res = 2131951674;
                                type2 = 111;
                                break;
                            case "8":
                                res = 2131951674;
                                type2 = 47;
                                break;
                            case "9":
                                res = 2131951682;
                                type2 = 121;
                                break;
                            case "10":
                                res = 2131951847;
                                type2 = 131;
                                break;
                            case "11":
                                res = 2131951662;
                                type2 = 141;
                                break;
                            case "12":
                                typeMsg = chatActivity.getString(2131951996);
                                res = 2131951674;
                                type2 = 77;
                                break;
                            case "13":
                                res = 2131952089;
                                type2 = 171;
                                break;
                            default:
                                res = 2131951674;
                                type2 = -1;
                                break;
                        }
                    }
                    // The sender id from "por" is passed twice, as to and as fromPhoto, while
                    // photo is always the admin photo whatever the sender.
                    String idMSG = json.getString("id");
                    String to = json.getString("por");
                    String messages;
                    // messages holds the sender's photo: the admin photo for the admin's own
                    // messages, otherwise defaultPhoto.
                    if (json.getString("por").equals(chatActivity.idAdmin)) {
                        messages = chatActivity.photoAdmin;
                    } else {
                        messages = defaultPhoto;
                    }
                    String photo = chatActivity.photoAdmin;
                    String fromPhoto = json.getString("por");
                    String nome;
                    if (json.getString("por").equals(chatActivity.idAdmin)) {
                        nome = chatActivity.nameAdmin;
                    } else {
                        nome = defaultName;
                    }
                    // type holds the "url" value. getString throws if the key is missing, so every
                    // entry must carry it.
                    String type = json.getString("url");
                    // "hr" is read as Unix seconds and scaled to milliseconds, for example "60"
                    // becomes 60000 ms. A non-numeric value throws NumberFormatException and ends
                    // the whole load in the catch.
                    String dataMessage = formatter.format(new Date(Long.parseLong(json.getString("hr")) * 1000L));
                    // align is either the badge drawable or 0. The true and false flags and the
                    // two trailing nulls are the same for every message.
                    GroupMessagesItem item = new GroupMessagesItem(
                            type2, idMSG, to, typeMsg, res, messages, photo, fromPhoto, nome, type, true,
                            false, dataMessage, align, null, null
                    );
                    // Inserting at index 0 reverses the array order: entries A, B, C end up in the
                    // list as C, B, A, so the last array entry sits at the top.
                    chatActivity.getMessages().add(0, item);
                    // The adapter is told of each single insert at position 0, which keeps its
                    // positions in step with the list after every iteration.
                    chatActivity.itemAdapter.notifyItemInserted(0);
                }
            }
            // Scrolls once, after the loop, to the last message.
            if (scrollToEnd) {
                ((RecyclerView) chatActivity.binding.messageList).scrollToPosition(Math.max(chatActivity.getMessages().size() - 1, 0));
            }
            ((CircularProgressIndicator) chatActivity.binding.loadingIndicator).setVisibility(View.GONE);
            ((EditText) chatActivity.binding.messageInput).setVisibility(View.VISIBLE);
            // connect runs only when the parse got this far with scrollToEnd set; an earlier
            // exception skips it.
            if (scrollToEnd) {
                chatActivity.getCacheHelper().connect();
            }
        } catch (Exception e) {
            // Any failure is only recorded. The loading indicator then stays visible, the input
            // stays in its previous state, and items already inserted remain.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Unit.INSTANCE;
    }
}
