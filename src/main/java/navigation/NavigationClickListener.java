package navigation;

import android.app.Activity;
import android.view.View;

/** A toolbar's back arrow (kind 10: the terms screen, 17: the game ranking): it closes the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public NavigationClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
