/*
 * Forwards a JSON reply to ChatActivity.handleUploadResponse, together with the flag, message item
 * and endpoint captured when the callback was built. Both branches of the kind switch make the
 * same call with the same arguments, so kind does not change the outcome.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.model.GroupMessagesItem;
import com.mirovan.ui.activity.ChatActivity;

import org.json.JSONObject;

public final class ChatJsonCallback implements Function1 {
    public final int kind;

    public final ChatActivity activity;
    public final int flag;
    public final GroupMessagesItem message;
    public final String endpoint;

    /**
     * Argument order differs from field order: the int after the activity becomes flag, and the
     * trailing int becomes kind.
     */
    public ChatJsonCallback(ChatActivity chatActivity, int i, GroupMessagesItem groupMessagesItem, String str, int i2) {
        this.kind = i2;
        this.activity = chatActivity;
        this.flag = i;
        this.message = groupMessagesItem;
        this.endpoint = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = this.endpoint;
        GroupMessagesItem item = this.message;
        int i = this.flag;
        ChatActivity chatActivity = this.activity;
        int i2 = this.kind;
        JSONObject jSONObject = (JSONObject) obj;
        switch (i2) {
            case 0:
                // A null reply throws here, before the activity is touched.
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                chatActivity.handleUploadResponse(i, item, str, jSONObject);
                // Unit is returned because Function1 must produce a value.
                return unit;
            default:
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                chatActivity.handleUploadResponse(i, item, str, jSONObject);
                return unit;
        }
    }
}
