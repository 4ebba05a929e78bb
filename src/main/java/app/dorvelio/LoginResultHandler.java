/*
 * Callback for an authentication result that forwards it to the login fragment on the UI thread,
 * as a LoginResultRunnable tagged 0 or 1 to match kind. It posts only when isFragmentReady() is
 * true and getActivity() is non-null. Otherwise the result is dropped with no other signal. Every
 * path returns Unit.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function1;
import android.app.Activity;

import com.mirovan.ui.fragment.LoginFragment;

import com.google.firebase.auth.AuthResult;
import kotlin.Unit;

public final class LoginResultHandler implements Function1 {
    public final int kind;
    public final LoginFragment fragment;

    public LoginResultHandler(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast happens before the switch, so a non-AuthResult argument throws
        // ClassCastException for every kind. A null passes through to the runnable.
        AuthResult result = (AuthResult) obj;
        switch (kind) {
            case 0:
                LoginFragment loginFragment = this.fragment;
                if (loginFragment.isFragmentReady()) {
                    Activity activity = this.fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new LoginResultRunnable(result, loginFragment, 0));
                    }

                }
                return Unit.INSTANCE;
            default:
                LoginFragment loginFragment2 = this.fragment;
                if (loginFragment2.isFragmentReady()) {
                    Activity activity2 = this.fragment.getActivity();
                    if (activity2 != null) {
                        activity2.runOnUiThread(new LoginResultRunnable(result, loginFragment2, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
