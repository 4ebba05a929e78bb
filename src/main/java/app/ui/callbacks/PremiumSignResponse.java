/*
 * Handles a server reply in PremiumActivity. A reply with a success key stores signed=true in the
 * user preferences and then calls showErrorDialog with the fixed title, the given message and the
 * fixed icon. Any other reply calls showPurchaseError.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import com.mirovan.ui.activity.PremiumActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the sign reply. The title and icon resources are fixed in the constructor; only the
 * message resource varies.
 */
public final class PremiumSignResponse implements Function1 {
    public final int titleRes;
    public final int iconRes;

    public final PremiumActivity activity;
    public final int messageRes;

    public PremiumSignResponse(PremiumActivity premiumActivity, int i) {
        this.activity = premiumActivity;
        this.titleRes = 2131952087;
        this.messageRes = i;
        this.iconRes = 2131165407;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        int flags = PremiumActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        PremiumActivity premiumActivity = activity;
        premiumActivity.getClass();
        // Only the presence of success counts, not its value; for example, {"success":false} still
        // marks the user signed.
        if (jSONObject.has("success")) {
            SharedPreferences sharedPrefs = (SharedPreferences) premiumActivity.getPrefs().getValue();
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putBoolean("signed", true);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
            premiumActivity.showErrorDialog(titleRes, messageRes, iconRes);
        } else {
            premiumActivity.showPurchaseError();
        }
        return Unit.INSTANCE;
    }
}
