/*
 * Supplies one of two values for the image picker screen when invoked. Mode 0 opens the private
 * shared preferences file. Any other mode builds a photo adapter over the activity's shared items,
 * with item clicks handled by the package's response handler in its selection mode 1.
 */
package app.ui.callbacks;

import app.ui.adapter.PhotoAdapter;
import com.mirovan.ui.activity.TenorActivity;
import kotlin.jvm.functions.Function0;

public final class TenorLazyValue implements Function0 {
    public final int mode;
    public final TenorActivity activity;

    public TenorLazyValue(final TenorActivity tenorActivity, final int mode) {
        this.mode = mode;
        this.activity = tenorActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                TenorActivity activity = this.activity;
                int defaultValue = TenorActivity.DEFAULT_VALUE;
                return activity.getSharedPreferences("com.mirovan.user", 0);

            default:
                return new PhotoAdapter(this.activity.items, new TenorResponseHandler(this.activity, 1));
        }
    }
}
