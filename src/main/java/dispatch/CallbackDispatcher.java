package dispatch;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.functions.Function0;

import net.ellazo.ProgressDismissCallback;

/**
 * Once the consent information is up to date, shows the consent form if one is required; the
 * callback runs when the form is dismissed (at once when none is needed).
 */
public final class CallbackDispatcher implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final Function0 callback;

    public CallbackDispatcher(Activity activity, Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ProgressDismissCallback(this.callback, 0));
    }
}
