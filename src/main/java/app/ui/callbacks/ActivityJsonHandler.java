/*
 * Serves as a response callback that accepts a JSONObject and ignores its contents: whatever type
 * it was built with, invoke only checks that the response is not null and returns Unit. The switch
 * keeps one case per type from 0 to 19 plus a default. Checked one by one, every branch runs the
 * same null check and return, so the type never changes the outcome.
 */
package app.ui.callbacks;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityJsonHandler implements Function1<JSONObject, Unit> {
    /**
     * Selects the switch branch in invoke. Any int is accepted, since values outside 0 to 19 go to
     * the default branch, which behaves like the rest.
     */
    public final int type;

    public ActivityJsonHandler(int type) {
        this.type = type;
    }

    @Override
    public final Unit invoke(JSONObject response) {
        // Unit.INSTANCE is the only value a Function1 returning Unit can give back, and each
        // branch returns it.
        Unit unit = Unit.INSTANCE;
        int type = this.type;
        // A null is rejected inside its case.
        switch (type) {
            case 0:
                // Throws when response is null, naming the parameter "it" in the message;
                // otherwise the response is left unread.
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 5:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 6:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 7:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 9:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 10:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 11:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 12:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 13:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 14:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 15:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 16:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 17:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
            default:
                Intrinsics.checkNotNullParameter(response, "it");
                return unit;
        }
    }
}
