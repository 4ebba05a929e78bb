/*
 * Wraps the video_points layout so callers reach its eight looked-up child views through typed
 * final fields instead of repeated lookups. inflate builds the view tree and hands it to bind.
 * bind finds each child by id and either returns a complete binding or fails on the first id it
 * cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/** Binding of layout video_points: points earned by watching a video. */
public final class VideoPointsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ProgressBar loading;
    public final RelativeLayout rlContent;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final Button btAction;
    public final ProgressBar pbLoading;
    public final TextView tvCancel;

    private VideoPointsBinding(LinearLayout root, Toolbar toolbar, ProgressBar loading, RelativeLayout rlContent, TextView tvTitle, TextView tvDescription, Button btAction, ProgressBar pbLoading, TextView tvCancel) {
        this.root = root;
        this.toolbar = toolbar;
        this.loading = loading;
        this.rlContent = rlContent;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btAction = btAction;
        this.pbLoading = pbLoading;
        this.tvCancel = tvCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No parent is passed, so the inflated tree is not attached anywhere; the caller adds
     * getRoot() to a window or container itself.
     */
    public static VideoPointsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.video_points, null, false));
    }

    public static VideoPointsBinding bind(View rootView) {
        // The order of these ids is the order of the casts below: views[0] is the toolbar,
        // views[7] is tvCancel, so an id added or moved here must be moved there too.
        int[] ids = {R.id.toolbar, R.id.loading, R.id.rl_content, R.id.tv_title, R.id.tv_description, R.id.bt_action, R.id.pb_loading, R.id.tv_cancel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The exception names the first missing id as a resource name, found through the
                // root's resources.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // rootView itself must be a LinearLayout, or this cast throws a ClassCastException.
        return new VideoPointsBinding((LinearLayout) rootView, (Toolbar) views[0], (ProgressBar) views[1], (RelativeLayout) views[2], (TextView) views[3], (TextView) views[4], (Button) views[5], (ProgressBar) views[6], (TextView) views[7]);
    }
}
