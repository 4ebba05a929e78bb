package clicks;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * A toolbar's back arrow that goes through the screen's own back handling (kind 14: the terms
 * during login, whose back returns `error_login`).
 */
public final class NavigationClickListener2 implements View.OnClickListener {
    public final ComponentActivity activity;
    public final int kind;

    public NavigationClickListener2(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
