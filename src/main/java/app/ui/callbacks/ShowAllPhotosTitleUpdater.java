/*
 * Keeps the action bar title in step with the photo pager: on each page selection it shows the
 * title at the same position in the list given at construction. The list needs an entry for every
 * page position, or get throws IndexOutOfBoundsException. Without a support action bar, selections
 * are ignored.
 */
package app.ui.callbacks;

import androidx.appcompat.app.ActionBar;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class ShowAllPhotosTitleUpdater extends ViewPager2.OnPageChangeCallback {
    public final ShowAllPhotosActivity activity;
    public final ArrayList titles;

    public ShowAllPhotosTitleUpdater(final ShowAllPhotosActivity showAllPhotosActivity, final ArrayList titles) {
        this.activity = showAllPhotosActivity;
        this.titles = titles;
    }

    @Override
    public final void onPageSelected(final int position) {
        ActionBar actionBarHandle = this.activity.getSupportActionBar();

        if (actionBarHandle != null) {
            actionBarHandle.setTitle((CharSequence) this.titles.get(position));
        }
    }
}
