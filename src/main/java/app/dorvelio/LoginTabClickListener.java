/*
 * Click handler that starts a login through LoginFragment.loginWithProvider, mapping kind to a
 * provider code. Kind 0 gives 1, kind 1 gives 0, kind 2 gives 2 and any other kind gives 4. Kinds
 * 0 and 1 map crosswise, so the code passed is not always the kind.
 */
package app.dorvelio;

import android.view.View;

import com.mirovan.ui.fragment.LoginFragment;

public final class LoginTabClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginFragment fragment;

    public LoginTabClickListener(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.loginWithProvider(1);
                return;
            case 1:
                this.fragment.loginWithProvider(0);
                return;
            case 2:
                this.fragment.loginWithProvider(2);
                return;
            default:
                this.fragment.loginWithProvider(4);
                return;
        }
    }
}
