package com.mirovan.ui.fragment;

import A6.ApiConfig;

import B.ChatUserInfo;

import B0.ToStringHelper;

import B6.ArrayUtils;
import B6.CollectionUtils;

import H.NotificationAccess;
import H.NotificationChecks;

import O6.Intrinsics;

import P2.ActivityBinding;

import P4.AuthCallback;
import P4.AuthUser;
import P4.Credential;
import P4.FacebookCredential;

import Q4.AuthResultImpl;
import Q4.InternalUser;

import T4.ActivityStartDelegate;

import V3.SheetDialog;

import W6.StringUtilsKt;

import X4.DialogBinding;

import Y1.NavigationUtils;

import a5.AccessTokenStore;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.I_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.J_2;
import androidx.fragment.app.n_2;
import androidx.navigation.fragment.NavHostFragment;

import b0.TaskListenerAdapter;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.g_2;
import com.facebook.login.CodeChallengeMethod;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.r;
import com.facebook.login.s_2;
import com.facebook.login.z_2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.mirovan.R;

import f.ResultRegistryOwner;

import i3.AuthApis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import k2.CrashGuard;

import app.ui.adapter.ClickDispatcher;

import app.ui.actions.ActionBarHandle;
import app.ui.actions.FacebookLoginCallback;

import n3.SignInClient;

import o3.SignInIntents;

import org.json.JSONException;
import org.json.JSONObject;

import q1.ViewFinder;

import net.ellazo.ClientFactory;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.MultiCallback;

import app.dorvelio.LinkSpan;
import app.dorvelio.LoginListener;
import app.dorvelio.LoginResultHandler;
import app.dorvelio.LoginTabClickListener;

import v0.NavigationController;

/**
 * Login screen with phone, guest, Facebook and Google buttons. Every attempt requires the terms
 * checkbox. The progress indicator doubles as the "login running" flag.
 */
public final class LoginFragment extends Fragment {
    public ActivityBinding binding;
    /**
     * Both launchers are created while the fragment is constructed, so they exist before any
     * button can use them.
     */
    public final n_2 googleSignInLauncher;
    public final ApiConfig callbackManager = new ApiConfig(new ClientFactory(2));
    public final ApiConfig callbackManagerFactory = new ApiConfig(new UserPreferencesProvider(this, 14));
    public final n_2 permissionLauncher = (n_2) V(new J_2(4), new MultiCallback(12));

    public LoginFragment() {
        this.googleSignInLauncher = (n_2) V(new J_2(5), new LoginListener(this, 4));
    }

    /**
     * -1 opens the terms page; any other value opens the privacy page. If no activity can show it,
     * a toast appears instead of a crash.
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
            Toast.makeText(loginFragment.Y(), R.string.error_open_links, 1).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required child is looked up in turn. i holds the id being checked, so the exception
        // names the first missing view.
        View inflate = inflater.inflate(R.layout.fragment_login, container, false);
        int i = R.id.cb_accept_terms;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewFinder.findChildViewById(inflate, R.id.cb_accept_terms);
        if (materialCheckBox != null) {
            i = R.id.google;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.google);
            if (materialButton != null) {
                i = R.id.facebook;
                MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.facebook);
                if (materialButton2 != null) {
                    i = R.id.guest;
                    MaterialButton materialButton3 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.guest);
                    if (materialButton3 != null) {
                        i = R.id.phone;
                        MaterialButton materialButton4 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.phone);
                        if (materialButton4 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            i = R.id.progress;
                            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findChildViewById(inflate, R.id.progress);
                            if (circularProgressIndicator != null) {
                                i = R.id.tv_welcome_bottom;
                                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_welcome_bottom);
                                if (textView != null) {
                                    this.binding = new ActivityBinding(constraintLayout, materialCheckBox, materialButton, materialButton2, materialButton3, materialButton4, circularProgressIndicator, textView);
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
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityBinding activityBinding = this.binding;
        Intrinsics.checkNotNull(activityBinding);
        ((MaterialButton) activityBinding.phoneButton).setOnClickListener(new LoginTabClickListener(this, 0));
        ((MaterialButton) activityBinding.guestButton).setOnClickListener(new LoginTabClickListener(this, 1));
        ((MaterialButton) activityBinding.facebookButton).setOnClickListener(new LoginTabClickListener(this, 2));
        ((MaterialButton) activityBinding.googleButton).setOnClickListener(new LoginTabClickListener(this, 3));
        // Makes the terms and privacy words in the notice clickable. If a translation lacks either
        // word, indexOf gives -1 and setSpan throws. The catch then leaves the text without links.
        try {
            ActivityBinding activityBinding2 = this.binding;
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
            int termsStart = StringUtilsKt.indexOf(notice, termsText, 0, false, 6);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge is not added to the link.
            spannableString.setSpan(new LinkSpan(this, 0), termsStart, termsText.length() + termsStart, 33);
            int privacyStart = StringUtilsKt.indexOf(notice, privacyText, 0, false, 6);
            spannableString.setSpan(new LinkSpan(this, 1), privacyStart, privacyText.length() + privacyStart, 33);
            textView.setText(spannableString);
            // Without LinkMovementMethod the spans are drawn but do not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            String language = Locale.getDefault().getLanguage();
            com.facebook.appevents.i_2.r().a(language);
            com.facebook.appevents.i_2.r().b(e);
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33. It is requested only when
        // notifications are currently off.
        if (Build.VERSION.SDK_INT >= 33) {
            Context context = Y();
            if (!NotificationChecks.areEnabled(new NotificationAccess(context).manager)) {
                this.permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
            }
        }
    }

    /**
     * i selects the method: 0 Facebook, 1 Google, 2 phone dialog, 4 anonymous. Any other value
     * does nothing after the two checks.
     */
    public final void loginWithProvider(int i) {
        ActivityBinding activityBinding = this.binding;
        Intrinsics.checkNotNull(activityBinding);
        if (!((MaterialCheckBox) activityBinding.cbAcceptTerms).isChecked()) {
            Toast.makeText(Y(), R.string.accept_term_privacy, 1).show();
            return;
        }
        ActivityBinding activityBinding2 = this.binding;
        Intrinsics.checkNotNull(activityBinding2);
        // A visible (0) progress indicator means an attempt is still running, so a second tap is
        // refused.
        if (((CircularProgressIndicator) activityBinding2.progress).getVisibility() == 0) {
            Toast.makeText(Y(), R.string.on_login, 1).show();
            return;
        }
        if (i == 0) {
            setLoading(true);
            // While FacebookSdk.o is false, FacebookSdk.j is called and this attempt ends with the
            // error toast. A later tap tries again.
            if (!FacebookSdk.o.get()) {
                FacebookSdk.j(Y());
                showLoginError();
                return;
            }
            Date date = AccessToken.z;
            AccessToken accessToken = AccessTokenStore.getCurrent();
            // A current token whose a is not yet past is sent straight to Firebase as a
            // credential, skipping the login screen.
            if (accessToken != null && !new Date().after(accessToken.a)) {
                signInWithCredential(new FacebookCredential(accessToken.e));
                return;
            }
            z_2 loginManagerCompanion = LoginManager.b;
            LoginManager loginManager = loginManagerCompanion.c();
            CallbackManager manager = (CallbackManager) this.callbackManager.getValue();
            FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback(this, 18);
            // Only CallbackManagerImpl can map request codes to callbacks, so any other manager is
            // rejected.
            if (!(manager instanceof CallbackManagerImpl)) {
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
            CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) manager;
            int requestCode = g_2.Login.a();
            com.facebook.login.x_2 loginCallback = new com.facebook.login.x_2(loginManager, facebookLoginCallback);
            // The result of the login request code is routed to facebookLoginCallback.
            callbackManagerImpl.a.put(requestCode, loginCallback);
            LoginManager loginManager2 = loginManagerCompanion.c();
            CallbackManager manager2 = (CallbackManager) this.callbackManager.getValue();
            Collection collection = (Collection) ArrayUtils.listOf("public_profile");
            Intrinsics.checkNotNullParameter(manager2, "callbackManager");
            FragmentActivity activity = m();
            if (activity == null) {
                throw new FacebookException(Intrinsics.j(this, "Cannot obtain activity context on the fragment "));
            }
            // A read request must not carry any permission that z_2.e flags. "public_profile" is
            // the only one here.
            for (String permission : (Collection<String>) collection) {
                z_2 companion = LoginManager.b;
                if (z_2.e(permission)) {
                    throw new FacebookException(ToStringHelper.concat("Cannot pass a publish or manage permission (", permission, ") to a request for read authorization"));
                }
            }
            ChatUserInfo chatUserInfo = new ChatUserInfo(collection);
            // The challenge starts as the verifier itself. If deriving the S256 form throws, it
            // stays equal to the verifier and PLAIN is declared to match.
            String codeChallenge = (String) chatUserInfo.codeVerifier;
            CodeChallengeMethod codeChallengeMethod = CodeChallengeMethod.S256;
            try {
                codeChallenge = ActionBarHandle.deriveChallenge(codeChallenge);
            } catch (FacebookException unused) {
                codeChallengeMethod = CodeChallengeMethod.PLAIN;
            }
            Set permissions = CollectionUtils.toSet((Set) chatUserInfo.permissions);
            String applicationId = FacebookSdk.b();
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
            String nonce = (String) chatUserInfo.nonce;
            String codeVerifier = (String) chatUserInfo.codeVerifier;
            r request = new r(permissions, applicationId, uuid, nonce, codeVerifier, codeChallenge, codeChallengeMethod);
            Date date2 = AccessToken.z;
            request.f = AccessTokenStore.isCurrentActive();
            request.x = null;
            request.y = false;
            request.A = false;
            request.B = false;
            ActivityStartDelegate startDelegate = new ActivityStartDelegate(15, activity, manager2);
            Activity loggerActivity = activity instanceof Activity ? (Activity) activity : null;
            LoginLogger loginLogger = z_2.a.d(loggerActivity);
            if (loginLogger != null) {
                // request.A was set false just above, so "fb_mobile_login_start" is the name used
                // here.
                String eventName = request.A ? "foa_mobile_login_start" : "fb_mobile_login_start";
                if (!CrashGuard.isBlocked(loginLogger)) {
                    // Logging failures are passed to CrashGuard and never stop the login. A JSON
                    // error only drops the extras; the event is still logged.
                    try {
                        ScheduledExecutorService worker = LoginLogger.d;
                        Bundle parameters = z_2.b(request.e);
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("login_behavior", "NATIVE_WITH_FALLBACK");
                            jSONObject.put("request_code", g_2.Login.a());
                            jSONObject.put("permissions", TextUtils.join(",", request.b));
                            jSONObject.put("default_audience", DefaultAudience.FRIENDS.toString());
                            jSONObject.put("isReauthorize", request.f);
                            String facebookVersion = loginLogger.c;
                            if (facebookVersion != null) {
                                jSONObject.put("facebookVersion", facebookVersion);
                            }
                            jSONObject.put("target_app", "facebook");
                            parameters.putString("6_extras", jSONObject.toString());
                        } catch (JSONException unused2) {
                        }
                        loginLogger.b.h(parameters, eventName);
                    } catch (Throwable th) {
                        CrashGuard.report(loginLogger, th);
                    }
                }
            }
            I_2 lock = CallbackManagerImpl.b;
            g_2 requestCodeOffset = g_2.Login;
            int loginRequestCode = requestCodeOffset.a();
            com.facebook.login.y_2 resultCallback = new com.facebook.login.y_2(loginManager2);
            // The static callback map is shared, so it is changed under the lock, and an existing
            // entry for the code is kept.
            synchronized (lock) {
                HashMap staticCallbacks = CallbackManagerImpl.c;
                if (!staticCallbacks.containsKey(loginRequestCode)) {
                    staticCallbacks.put(loginRequestCode, resultCallback);
                }
            }
            Intent intent = new Intent();
            intent.setClass(FacebookSdk.a(), FacebookActivity.class);
            intent.setAction(request.a.toString());
            Bundle bundle = new Bundle();
            bundle.putParcelable("request", request);
            intent.putExtra("com.facebook.LoginFragment:Request", bundle);
            // If FacebookActivity does not resolve, or starting it throws, the failure is reported
            // to LoginManager and the exception leaves this method.
            if (FacebookSdk.a().getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    requestCodeOffset.a();
                    startDelegate.launch(intent);
                    return;
                } catch (ActivityNotFoundException unused3) {
                }
            }
            FacebookException exception = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            ResultRegistryOwner owner = (ResultRegistryOwner) startDelegate.owner;
            LoginManager.a(owner instanceof Activity ? (Activity) owner : null, s_2.ERROR, null, exception, false, request);
            throw exception;
        }
        if (i == 1) {
            signInWithGoogle();
            return;
        }
        if (i == 2) {
            // The dialog is shown only while isFragmentReady holds; otherwise the tap is ignored.
            if (isFragmentReady()) {
                Context context = Y();
                SheetDialog dialog = new SheetDialog(context);
                DialogBinding dialogBinding = DialogBinding.inflate(q());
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
            AuthUser currentUser = instance.f;
            Task task;
            if (currentUser != null && currentUser.isAnonymous()) {
                // An anonymous user is already signed in, reuse it
                InternalUser user = (InternalUser) instance.f;
                // The result is marked as not new, because the account already existed. The task
                // is already complete, so the listeners fire at once.
                user.newUser = false;
                task = Tasks.forResult(new AuthResultImpl(user));
            } else {
                AuthCallback authCallback = new AuthCallback(instance);
                String tenantId = instance.i;
                // Otherwise a new anonymous sign-in is started, passing the instance's tenant id.
                task = instance.e.zza(instance.a, authCallback, tenantId);
            }
            task.addOnSuccessListener(W(), new TaskListenerAdapter(7, new LoginResultHandler(this, 1))).addOnFailureListener(W(), new LoginListener(this, 2)).addOnCanceledListener(W(), new LoginListener(this, 3));
        }
    }

    /**
     * VISIBLE (0) marks a running attempt and GONE (8) clears it. loginWithProvider reads this
     * state.
     */
    public final void setLoading(boolean z) {
        if (z) {
            ActivityBinding activityBinding = this.binding;
            Intrinsics.checkNotNull(activityBinding);
            ((CircularProgressIndicator) activityBinding.progress).setVisibility(0);
            return;
        }
        ActivityBinding activityBinding2 = this.binding;
        Intrinsics.checkNotNull(activityBinding2);
        ((CircularProgressIndicator) activityBinding2.progress).setVisibility(8);
    }

    /**
     * Always clears loading, so the user can retry after an error.
     */
    public final void showLoginError() {
        Toast.makeText(Y(), R.string.auth_failed, 1).show();
        setLoading(false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, setLoading and the login paths fail their checkNotNull on binding until the
        // view is inflated again.
        this.binding = null;
    }

    /**
     * Signs in to Firebase with a provider credential. Success, failure and cancel each go to
     * their own handler.
     */
    public final void signInWithCredential(Credential credential) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        instance.a(credential).addOnSuccessListener(W(), new TaskListenerAdapter(6, new LoginResultHandler(this, 0))).addOnFailureListener(W(), new LoginListener(this, 0)).addOnCanceledListener(W(), new LoginListener(this, 1));
    }

    /**
     * Builds sign-in options from the defaults plus default_web_client_id, then launches the
     * sign-in intent through googleSignInLauncher.
     */
    public final void signInWithGoogle() {
        setLoading(true);
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.y;
        new HashSet<>();
        new HashMap<>();
        Preconditions.i(defaultOptions);
        ArrayList scopes = defaultOptions.b;
        HashSet hashSet = new HashSet<>(scopes);
        String serverClientId = defaultOptions.u;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.v;
        HashMap extensions = GoogleSignInOptions.j(defaultOptions.w);
        String logSessionId = defaultOptions.x;
        String clientId = getString(R.string.default_web_client_id);
        Preconditions.e(clientId);
        // Any server client id already in the defaults must equal default_web_client_id, or the
        // precondition fails.
        Preconditions.a("two different server client ids provided", serverClientId == null || serverClientId.equals(clientId));
        hashSet.add(GoogleSignInOptions.z);
        if (hashSet.contains(GoogleSignInOptions.C)) {
            Scope scope = GoogleSignInOptions.B;
            // When C is present, B is dropped from the requested scopes.
            if (hashSet.contains(scope)) {
                hashSet.remove(scope);
            }
        }
        // z was just added, so the set is never empty here and A is always added.
        if (account == null || !hashSet.isEmpty()) {
            hashSet.add(GoogleSignInOptions.A);
        }
        ArrayList scopeList = new ArrayList<>(hashSet);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, scopeList, account, true, serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);
        Context context = Y();
        Api api = AuthApis.googleSignInApi;
        I_2 exceptionMapper = new I_2(13);
        Looper mainLooper = Looper.getMainLooper();
        com.google.android.gms.common.api.k_2 settings = new com.google.android.gms.common.api.k_2(exceptionMapper, mainLooper);
        SignInClient signInClient = new SignInClient(context, null, api, signInOptions, settings);
        Context applicationContext = signInClient.getApplicationContext();
        int implementation = signInClient.implementationMode();
        int index = implementation - 1;
        // Mode 0 has no intent and raises a NullPointerException. Mode 3 uses the APPAUTH fallback
        // action, mode 4 the plain intent, and every other mode the NO_IMPL action.
        if (implementation == 0) {
            throw null;
        }
        Intent intent;
        if (index == 2) {
            GoogleSignInOptions apiOptions = (GoogleSignInOptions) signInClient.getApiOptions();
            Object[] args = new Object[0];
            SignInIntents.logger.debug("getFallbackSignInIntent()", args);
            intent = SignInIntents.createIntent(applicationContext, apiOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        } else if (index != 3) {
            GoogleSignInOptions apiOptions = (GoogleSignInOptions) signInClient.getApiOptions();
            Object[] args = new Object[0];
            SignInIntents.logger.debug("getNoImplementationSignInIntent()", args);
            intent = SignInIntents.createIntent(applicationContext, apiOptions);
            intent.setAction("com.google.android.gms.auth.NO_IMPL");
        } else {
            intent = SignInIntents.createIntent(applicationContext, (GoogleSignInOptions) signInClient.getApiOptions());
        }
        // The result arrives in the LoginListener registered in the constructor.
        this.googleSignInLauncher.a(intent);
    }

    public final boolean isFragmentReady() {
        return A() && !z && !O;
    }

    /**
     * Walks from this fragment through fragment.J, checking each fragment and its t().x for a
     * NavHostFragment. When the chain ends, it falls back to the controller found from U_3 and
     * throws if U_3 is null.
     */
    public final void navigateHome() {
        Fragment fragment = this;
        NavigationController navController;
        while (true) {
            if (fragment == null) {
                View view = U_3;
                if (view == null) {
                    throw new IllegalStateException("Fragment " + this + " does not have a NavController set");
                }
                navController = NavigationUtils.findNavController(view);
                break;
            }
            if (fragment instanceof NavHostFragment) {
                navController = ((NavHostFragment) fragment).e0();
                break;
            }
            Fragment primaryNavigation = fragment.t().x;
            if (primaryNavigation instanceof NavHostFragment) {
                navController = ((NavHostFragment) primaryNavigation).e0();
                break;
            }
            fragment = fragment.J;
        }
        navController.navigate(R.id.homeFragment, null);
    }
}
