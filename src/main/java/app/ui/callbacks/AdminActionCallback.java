/*
 * Routes a JSON result to RoomActivity using a selector fixed at construction. Selector 0 ignores
 * the JSON and refreshes the room, and any other value passes the JSON to handleResponse; both
 * return Unit.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.RoomActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdminActionCallback implements Function1 {
    public final int type;

    public final RoomActivity activity;

    public AdminActionCallback(RoomActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        RoomActivity activity = this.activity;
        int i = this.type;
        // The cast runs before the switch, so a non-JSONObject argument throws ClassCastException
        // even for selector 0.
        JSONObject jsonObject = (JSONObject) object;
        switch (i) {
            case 0:
                {
                    activity.refreshRoom();
                    return unit;
                }
            default:
                {
                    activity.handleResponse(jsonObject);
                    return unit;
                }
        }
    }
}
