package app.dorvelio;

import android.content.SharedPreferences;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.mirovan.ui.fragment.LoginFragment;

/**
 * Runs on the UI thread after a successful Firebase sign-in: kind 0 with a provider credential,
 * kind 1 anonymous; both are handled alike. The user's uid is stored as pref "token" in
 * "com.mirovan.user" and the app goes to the encounters screen, whose first /encontros/mindex3
 * request sends that token and is the server login: the reply creates or finds the account and
 * JsonResponseHandler (kind 1) stores "meuid" as "user.id", plus "user.name", "user.photo" and
 * "user.city". A result without a user counts as a failed login.
 */
public final class LoginResultRunnable implements Runnable {
    public final AuthResult result;
    public final LoginFragment fragment;
    public final int kind;

    public LoginResultRunnable(AuthResult result, LoginFragment fragment, int kind) {
        this.result = result;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FirebaseUser user = result == null ? null : result.getUser();
        if (user == null) {
            fragment.showLoginError();
            return;
        }
        // callbackManagerFactory is LoginFragment's lazy SharedPreferences "com.mirovan.user".
        SharedPreferences preferences = (SharedPreferences) fragment.callbackManagerFactory.getValue();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", user.getUid());
        editor.apply();
        fragment.setLoading(false);
        fragment.navigateHome();
    }
}
