/*
 * Supplies one of two values for the reports screen when invoked. Mode 0 builds the list adapter
 * over the activity's shared items, with a response handler in mode 1 for item clicks. Any other
 * mode opens the private shared preferences file (mode 0 is MODE_PRIVATE).
 */
package app.ui.callbacks;

import app.ui.adapter.ReportAdapter;
import com.mirovan.ui.activity.DenouncesActivity;
import kotlin.jvm.functions.Function0;

public final class DenouncesLazyValue implements Function0 {
    public final int mode;
    public final DenouncesActivity activity;

    public DenouncesLazyValue(final DenouncesActivity denouncesActivity, final int mode) {
        this.mode = mode;
        this.activity = denouncesActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DenouncesActivity activity = this.activity;

                return new ReportAdapter(activity.items, new DenouncesResponseHandler(activity, 1));

            default:
                DenouncesActivity activity2 = this.activity;
                return activity2.getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
