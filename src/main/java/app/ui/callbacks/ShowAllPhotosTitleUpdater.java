package app.ui.callbacks;

import app.ui.actions.ActionBarHandle;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import pager.PageChangeCallback;

import java.util.ArrayList;

/**
 * Keeps the action bar title in step with the pager. titles must hold one entry for every page.
 */
public final class ShowAllPhotosTitleUpdater extends PageChangeCallback {
    public final ShowAllPhotosActivity activity;
    public final ArrayList titles;

    public ShowAllPhotosTitleUpdater(final ShowAllPhotosActivity showAllPhotosActivity, final ArrayList titles) {
        this.activity = showAllPhotosActivity;
        this.titles = titles;
    }

    @Override
    public final void onPageSelected(final int position) {
        ActionBarHandle actionBarHandle = this.activity.getActionBarHandle();

        if (actionBarHandle != null) {
            // A position past the end of titles throws IndexOutOfBoundsException. With no action
            // bar the update is skipped.
            actionBarHandle.setTitle((CharSequence) this.titles.get(position));
        }
    }
}
