package dorvelio;

import android.content.SharedPreferences;

import app.util.ResultUtils;

import com.mirovan.ui.fragment.ProfileMenuFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1 opens the fragment's "com.mirovan.user" preferences (for its lazy holder). Kind 0 is the
 * profile header's click: it opens the user's own profile.
 */
public final class ProfileMenuAction implements Function0 {
    public final ProfileMenuFragment fragment;
    public final int kind;

    public ProfileMenuAction(ProfileMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 1) {
            return this.fragment.requireContext().getSharedPreferences("com.mirovan.user", 0);
        }
        SharedPreferences prefs = this.fragment.getPreferences();
        ResultUtils.openProfile(this.fragment.requireContext(), prefs.getString("user.id", ""),
                prefs.getString("user.name", ""), prefs.getString("user.photo", ""));
        return Unit.INSTANCE;
    }
}
