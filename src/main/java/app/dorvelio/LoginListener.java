package app.dorvelio;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.GoogleAuthProvider;
import com.mirovan.ui.fragment.LoginFragment;

/**
 * LoginFragment's sign-in outcomes: kinds 0 to 3 are the failure and cancel listeners of the
 * Firebase sign-in tasks (credential and anonymous), which show the login error; kind 4 is the
 * result of the Google sign-in screen, whose id token goes on to Firebase as a credential.
 */
public final class LoginListener implements OnFailureListener, OnCanceledListener, ActivityResultCallback<ActivityResult> {
    public final LoginFragment fragment;
    public final int kind;

    public LoginListener(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (fragment.isFragmentReady()) {
            fragment.showLoginError();
        }
    }

    @Override
    public void onCanceled() {
        if (fragment.isFragmentReady()) {
            fragment.showLoginError();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (!fragment.isFragmentReady()) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
            fragment.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
        } catch (ApiException | RuntimeException e) {
            fragment.showLoginError();
        }
    }
}
