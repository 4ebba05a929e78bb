package relay;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;

/**
 * A failed consent update still runs the callback, so the caller goes on with what consent it has.
 */
public final class ListenerRelay implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Function0 callback;

    public ListenerRelay(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        this.callback.invoke();
    }
}
