package app.ui.actions;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.mirovan.ui.fragment.LoginFragment;

/**
 * Result of the Facebook login screen started by LoginFragment (kind 18): the access token goes on
 * to Firebase as a credential; a cancel clears the running state, an error shows the login error.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginFragment fragment;
    public final int kind;

    public FacebookLoginCallback(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (fragment.isFragmentReady()) {
            fragment.signInWithCredential(FacebookAuthProvider.getCredential(result.getAccessToken().getToken()));
        }
    }

    @Override
    public void onCancel() {
        if (fragment.isFragmentReady()) {
            fragment.setLoading(false);
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (fragment.isFragmentReady()) {
            fragment.showLoginError();
        }
    }
}
