/*
 * Runs a sign-in screen. onCreateView binds the layout by hand, and onViewCreated wires four
 * buttons, builds a terms notice with two clickable spans and, from API 33, asks for notification
 * permission when notifications are off. Sign-in goes through loginWithProvider, which requires a
 * checked terms box and an idle progress indicator, then branches to Facebook, Google, a phone
 * dialog or anonymous Firebase sign-in. The indicator's visibility is the shared busy state:
 * setLoading shows it and showLoginError hides it. Firebase and Google results go to
 * LoginResultHandler and LoginListener instances built with this fragment.
 */
package com.mirovan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirovan.R;
import com.mirovan.databinding.FragmentLoginBinding;

import java.util.Collections;
import java.util.Locale;

import app.databinding.DialogBinding;
import app.ui.adapter.ClickDispatcher;

import app.ui.actions.FacebookLoginCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import net.ellazo.ClientFactory;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.MultiCallback;

import app.dorvelio.LinkSpan;
import app.dorvelio.LoginListener;
import app.dorvelio.LoginResultHandler;
import app.dorvelio.LoginTabClickListener;

public final class LoginFragment extends Fragment {
    /**
     * Non-null only from onCreateView until onDestroyView; every method that dereferences it must
     * run inside that window.
     */
    public FragmentLoginBinding binding;
    /**
     * Assigned in the constructor because registerForActivityResult must be called before the
     * fragment is created. The Google sign-in result is delivered to a LoginListener holding this
     * fragment.
     */
    public final ActivityResultLauncher<Intent> googleSignInLauncher;
    /**
     * Created on first access in the Facebook branch; later attempts reuse the same
     * CallbackManager.
     */
    public final Lazy callbackManager = LazyKt.lazy(new ClientFactory(2));
    public final Lazy callbackManagerFactory = LazyKt.lazy(new UserPreferencesProvider(this, 14));
    /**
     * Registered as a field initializer, so it is also in place before the fragment is created.
     * The permission result is passed to a MultiCallback.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiCallback(12));

    public LoginFragment() {
        this.googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginListener(this, 4));
    }

    /**
     * Only -1 selects the terms page; any other value opens the privacy page. If starting the VIEW
     * intent throws, for example because no app can handle it, the exception is caught and a long
     * toast is shown instead.
     */
    public static final void openLegalPage(LoginFragment loginFragment, int i) {
        String str;
        if (i == -1) {
            str = "https://www.site.example/termos";
        } else {
            str = "https://www.site.example/politica";
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            loginFragment.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(loginFragment.requireContext(), R.string.error_open_links, 1).show();
        }
    }

    /**
     * Looks up each required child in turn, and i is set to that child's id just before each
     * lookup. When a lookup returns null, control falls through to the exception, which names that
     * view. For example, a layout without the facebook button stops at that check with i =
     * R.id.facebook.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_login, container, false);
        int i = R.id.cb_accept_terms;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(inflate, R.id.cb_accept_terms);
        if (materialCheckBox != null) {
            i = R.id.google;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.google);
            if (materialButton != null) {
                i = R.id.facebook;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.facebook);
                if (materialButton2 != null) {
                    i = R.id.guest;
                    MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.guest);
                    if (materialButton3 != null) {
                        i = R.id.phone;
                        MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.phone);
                        if (materialButton4 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            i = R.id.progress;
                            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(inflate, R.id.progress);
                            if (circularProgressIndicator != null) {
                                i = R.id.tv_welcome_bottom;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_welcome_bottom);
                                if (textView != null) {
                                    // Reached only when every child lookup succeeded; the root is
                                    // the inflated view itself.
                                    this.binding = new FragmentLoginBinding(constraintLayout, materialCheckBox, materialButton, materialButton2, materialButton3, materialButton4, circularProgressIndicator, textView);
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentLoginBinding activityBinding = this.binding;
        Intrinsics.checkNotNull(activityBinding);
        ((MaterialButton) activityBinding.phoneButton).setOnClickListener(new LoginTabClickListener(this, 2));
        ((MaterialButton) activityBinding.guestButton).setOnClickListener(new LoginTabClickListener(this, 3));
        ((MaterialButton) activityBinding.facebookButton).setOnClickListener(new LoginTabClickListener(this, 1));
        ((MaterialButton) activityBinding.googleButton).setOnClickListener(new LoginTabClickListener(this, 0));
        // Building the spans can throw. For example, if the formatted notice does not contain the
        // terms or privacy text, indexOf returns -1 and setSpan rejects the range. The error is
        // then recorded in Crashlytics with the device language, and the notice stays unset
        // instead of crashing the screen.
        try {
            FragmentLoginBinding activityBinding2 = this.binding;
            Intrinsics.checkNotNull(activityBinding2);
            TextView textView = (TextView) activityBinding2.tvTerms;
            Intrinsics.checkNotNullExpressionValue(textView, "tvTerms");
            String termsText = getString(R.string.terms);
            Intrinsics.checkNotNullExpressionValue(termsText, "getString(...)");
            String privacyText = getString(R.string.privacy);
            Intrinsics.checkNotNullExpressionValue(privacyText, "getString(...)");
            String notice = getString(R.string.signing_in_notice, termsText, privacyText);
            Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
            SpannableString spannableString = new SpannableString(notice);
            // Each span covers the first occurrence of its text. For example, if "Terms" were
            // found at index 10, the span would run from 10 to 15.
            int termsStart = notice.indexOf(termsText);
            spannableString.setSpan(new LinkSpan(this, 0), termsStart, termsText.length() + termsStart, 33);
            int privacyStart = notice.indexOf(privacyText);
            spannableString.setSpan(new LinkSpan(this, 1), privacyStart, privacyText.length() + privacyStart, 33);
            textView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the LinkSpan
            // instances.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            String language = Locale.getDefault().getLanguage();
            FirebaseCrashlytics.getInstance().log(language);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions are never
        // prompted. The request is also skipped when notifications are already enabled.
        if (Build.VERSION.SDK_INT >= 33) {
            Context context = requireContext();
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
    }

    /**
     * 0 starts Facebook, 1 Google, 2 the phone dialog and 4 anonymous sign-in. Any other value
     * returns after the two checks without doing anything.
     */
    public final void loginWithProvider(int i) {
        FragmentLoginBinding activityBinding = this.binding;
        Intrinsics.checkNotNull(activityBinding);
        if (!((MaterialCheckBox) activityBinding.cbAcceptTerms).isChecked()) {
            Toast.makeText(requireContext(), R.string.accept_term_privacy, 1).show();
            return;
        }
        FragmentLoginBinding activityBinding2 = this.binding;
        Intrinsics.checkNotNull(activityBinding2);
        // A visible indicator (0 is View.VISIBLE) means a sign-in is already running. A second tap
        // then only shows a toast instead of starting a parallel attempt.
        if (((CircularProgressIndicator) activityBinding2.progress).getVisibility() == 0) {
            Toast.makeText(requireContext(), R.string.on_login, 1).show();
            return;
        }
        if (i == 0) {
            // Loading is shown before the SDK check, so showLoginError on the uninitialised path
            // hides it again.
            setLoading(true);
            // Until the SDK is initialised it is initialised here and this attempt ends with the
            // error toast. A later tap tries again.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(requireContext());
                showLoginError();
                return;
            }
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A current unexpired token is sent straight to Firebase as a
            // credential, skipping the login screen.
            if (accessToken != null && !accessToken.isExpired()) {
                signInWithCredential(FacebookAuthProvider.getCredential(accessToken.getToken()));
                return;
            }
            LoginManager loginManager = LoginManager.getInstance();
            CallbackManager manager = (CallbackManager) this.callbackManager.getValue();
            // The result of the login screen is routed to FacebookLoginCallback.
            loginManager.registerCallback(manager, new FacebookLoginCallback(this, 18));
            // Only the public_profile read permission is requested.
            loginManager.logInWithReadPermissions(this, manager, Collections.singletonList("public_profile"));
            return;
        }
        if (i == 1) {
            // signInWithGoogle shows the indicator itself.
            signInWithGoogle();
            return;
        }
        if (i == 2) {
            // The dialog is built only while the fragment is added and not detached or being
            // removed, since requireContext throws when there is no context.
            if (isFragmentReady()) {
                Context context = requireContext();
                BottomSheetDialog dialog = new BottomSheetDialog(context);
                DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
                dialog.setContentView((LinearLayout) dialogBinding.root);
                ((ImageView) dialogBinding.icon).setImageResource(R.drawable.ic_location);
                ((ImageView) dialogBinding.icon).setVisibility(0);
                ((TextView) dialogBinding.title).setText(R.string.phone);
                ((TextView) dialogBinding.message).setText(R.string.auth_phone);
                ((MaterialButton) dialogBinding.positiveButton).setText(R.string.continue_btn);
                ((MaterialButton) dialogBinding.positiveButton).setOnClickListener(new ClickDispatcher(27, dialog, this));
                ((MaterialButton) dialogBinding.negativeButton).setVisibility(0);
                ((MaterialButton) dialogBinding.negativeButton).setText(R.string.cancel);
                ((MaterialButton) dialogBinding.negativeButton).setOnClickListener(new DialogDismissClickListener(dialog, 22));
                dialog.show();
            }
            return;
        }
        if (i == 4) {
            setLoading(true);
            FirebaseAuth instance = FirebaseAuth.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            // Reuses the anonymous user already signed in, or starts a new anonymous sign-in.
            Task task = instance.signInAnonymously();
            // The activity-scoped listener overloads drop these callbacks once the activity stops,
            // so a late result does not reach a stopped screen.
            task.addOnSuccessListener(requireActivity(), new LoginResultHandler(this, 1)::invoke).addOnFailureListener(requireActivity(), new LoginListener(this, 2)).addOnCanceledListener(requireActivity(), new LoginListener(this, 3));
        }
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. Because loginWithProvider treats a visible indicator
     * as busy, each started attempt needs a later setLoading(false), or further taps stay blocked.
     */
    public final void setLoading(boolean z) {
        if (z) {
            FragmentLoginBinding activityBinding = this.binding;
            Intrinsics.checkNotNull(activityBinding);
            ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);
            return;
        }
        FragmentLoginBinding activityBinding2 = this.binding;
        Intrinsics.checkNotNull(activityBinding2);
        ((CircularProgressIndicator) activityBinding2.progress).setVisibility(8);
    }

    /**
     * Hides the indicator after the toast so the user can try again.
     */
    public final void showLoginError() {
        Toast.makeText(requireContext(), R.string.auth_failed, 1).show();
        setLoading(false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Does not change the loading state itself; the Facebook branch of loginWithProvider shows the
     * indicator before calling it.
     */
    public final void signInWithCredential(AuthCredential credential) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        instance.signInWithCredential(credential).addOnSuccessListener(requireActivity(), new LoginResultHandler(this, 0)::invoke).addOnFailureListener(requireActivity(), new LoginListener(this, 0)).addOnCanceledListener(requireActivity(), new LoginListener(this, 1));
    }

    /**
     * Requesting an ID token for the web client id makes the signed-in account carry one. The
     * result comes back through googleSignInLauncher.
     */
    public final void signInWithGoogle() {
        setLoading(true);
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        Intent intent = GoogleSignIn.getClient(requireContext(), signInOptions).getSignInIntent();
        this.googleSignInLauncher.launch(intent);
    }

    /**
     * False while detached or during removal, so callers skip UI work on a fragment that is going
     * away.
     */
    public final boolean isFragmentReady() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    /** Opens the home destination of the nav graph that hosts this fragment. */
    public final void navigateHome() {
        // findNavController throws when this fragment is not inside a NavHostFragment, and
        // navigate throws when homeFragment cannot be reached from the current destination.
        NavHostFragment.findNavController(this).navigate(R.id.homeFragment, null);
    }
}
