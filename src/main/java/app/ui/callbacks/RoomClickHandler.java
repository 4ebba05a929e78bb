/*
 * Passes a JSON send response to RoomActivity.handleSendResponse, together with the message
 * position, item and text captured at construction. Both branches of the type switch make the same
 * call, so every type value leads to handleSendResponse with the captured data and returns Unit.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.RoomActivity;

import org.json.JSONObject;

import app.model.GroupMessagesItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("NullAway")
public final class RoomClickHandler implements Function1 {

    public final int type;
    public final RoomActivity activity;
    public final int position;
    public final GroupMessagesItem item;
    public final String text;

    public RoomClickHandler(RoomActivity activity, int position, GroupMessagesItem item, String text, int type) {
        this.type = type;
        this.activity = activity;
        this.position = position;
        this.item = item;
        this.text = text;
    }

    @Override
    public Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        String str = this.text;
        GroupMessagesItem groupMessagesItem = this.item;
        int i = this.position;
        RoomActivity activity = this.activity;
        int i2 = this.type;
        // The cast runs before the switch, so a non-JSONObject argument throws ClassCastException,
        // while a null argument passes through as null.
        JSONObject jsonObject = (JSONObject) object;
        switch (i2) {
            case 0:
                {
                    int i3 = RoomActivity.DEFAULT_STATE;
                    activity.handleSendResponse(i, groupMessagesItem, str, jsonObject);
                    return unit;
                }
            default:
                {
                    int i4 = RoomActivity.DEFAULT_STATE;
                    activity.handleSendResponse(i, groupMessagesItem, str, jsonObject);
                    return unit;
                }
        }
    }
}
