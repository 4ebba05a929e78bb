/*
 * Lets one click listener class drive several FilterActivity buttons: the type given at
 * construction picks the activity call, and the clicked view itself is never read.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import com.mirovan.ui.activity.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterActivity activity;
    public final int type;

    public FilterClickListener(FilterActivity filterActivity, int i) {
        this.type = i;
        this.activity = filterActivity;
    }

    @Override
    public final void onClick(View v) {
        FilterActivity activity = this.activity;
        switch (this.type) {
            case 0:
                activity.loadLocations(false);
                return;
            case 1:
                activity.loadLocations(true);
                return;
            default:
                // Any type other than 0 or 1 applies filters with 0 and a new empty Bundle.
                activity.applyFilters(0, new Bundle());
                return;
        }
    }
}
