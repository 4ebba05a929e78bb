/*
 * Starts a search on the bound activity when the keyboard's search action comes from a text field,
 * and consumes that event. Any other action id returns false, leaving the event to the default
 * handling.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.mirovan.ui.activity.TenorActivity;

public final class TenorSearchEditorListener implements TextView.OnEditorActionListener {
    public final TenorActivity activity;

    public TenorSearchEditorListener(final TenorActivity tenorActivity) {
        this.activity = tenorActivity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final int defaultValue = TenorActivity.DEFAULT_VALUE;
        // 3 is the keyboard's search action
        if (actionId == 3) {
            TenorActivity tenorActivity;
            tenorActivity = this.activity;
            // keyEvent may be null for editor actions, and neither it nor the text view is read
            // here.
            tenorActivity.search();
            return true;
        }
        return false;
    }
}
