/*
 * Runs a passwordless e-mail sign-in screen on Firebase Authentication. If a user is already
 * present with either of two values set, it only shows a success sheet that leads to HomeActivity.
 * Otherwise it offers a device address picker, sends a sign-in link to the typed address, and
 * completes sign-in when the activity is started or re-delivered with an intent whose data passes
 * the link check. verifyInProgress survives recreation through onSaveInstanceState, and emailLink,
 * taken from the incoming intent, switches Continue from sending a link to signing in with it. A
 * successful sign-in stores a value under "token" in the "com.mirovan.user" preferences, and back
 * or toolbar navigation returns to LoginActivity.
 */
package com.mirovan;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.auth_api.zbn;
import com.google.android.gms.internal.firebase_auth_api.zzacu;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.c_2;
import com.google.firebase.auth.FirebaseAuth;

import databinding.EmailLoginBinding;

import h.g;

import callbacks.JsonResponseListener;

import java.util.HashMap;

import h4.o_2;

import q6.q_2;

import requests.JsonObjectRequest;

import retry.TimeoutRetryPolicy;

import tg.m_2;

import zf.h_2;

public final class EmailLoginActivity extends g {
    public static final int INITIAL_VALUE = 0;
    public EmailLoginBinding binding;
    public FirebaseAuth auth;
    /**
     * Holds the incoming intent's data string when getEmailLinkFromIntent accepts it, else null.
     * While it is non-null, Continue calls signInWithEmailLink instead of sendSignInLink.
     */
    public String emailLink;
    /**
     * Set to true only by a successful sendSignInLink. It is saved and restored under
     * "key_verify_in_progress", so after a rotation the sent panel is rebuilt and the picker is
     * not reopened.
     */
    public boolean verifyInProgress;
    public final h_2 userPreferencesLazy;
    public final h_2 requestQueueLazy;
    public final ActivityResultLauncher hintPickerLauncher;

    public EmailLoginActivity() {
        // Mode 0 is Context.MODE_PRIVATE, so the "com.mirovan.user" file is private to the app; it
        // is read back through getUserSharedPreferences.
        this.userPreferencesLazy = q_2.h(() -> EmailLoginActivity.this.getSharedPreferences("com.mirovan.user", 0));

        this.requestQueueLazy = q_2.h(() -> i4.j_2.a(EmailLoginActivity.this));

        this.hintPickerLauncher = (ActivityResultLauncher) this.s(result -> {
            // Put the address picked in the hint dialog into the e-mail field
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                // Credential.EXTRA_KEY is the extra the hint picker returns, and for an e-mail
                // hint getId() is the chosen address.
                Credential credential = result.getData().getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    this.binding.etEmail.setText(credential.getId());
                }
            }
        }, new f.f_2());
    }

    /**
     * Every call reads the same holder field, so all callers get the one SharedPreferences built
     * by the constructor's lambda.
     */
    public final SharedPreferences getUserSharedPreferences() {
        Object value = this.userPreferencesLazy.getValue();
        return (SharedPreferences) value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = EmailLoginBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        FirebaseAuth instance = FirebaseAuth.getInstance();
        this.auth = instance;
        xc.q_2 currentUser = instance.f;
        // A current user with either value set skips the whole form: no form listeners are
        // installed, so only the sheet's Continue button and the back callback can act.
        if (currentUser != null && (currentUser.y() != null || currentUser.w() != null)) {
            // Showing a dialog on an activity that is already finishing would leak its window, so
            // the sheet is skipped in that case.
            if (!this.isFinishing()) {
                final BottomSheetDialog sheet = new BottomSheetDialog(this);
                c_2 sheetBinding = c_2.a(this.getLayoutInflater());
                sheet.setContentView((NestedScrollView) sheetBinding.a);
                ImageView icon = (ImageView) sheetBinding.c;
                icon.setImageResource(R.drawable.check_circle_outline_alert);
                icon.setVisibility(View.VISIBLE);
                ((TextView) sheetBinding.g).setText(R.string.entrar_com_email);
                ((TextView) sheetBinding.h).setText(R.string.login_sucesso);
                AppCompatButton button = (AppCompatButton) sheetBinding.b;
                button.setText(R.string.continuar);
                button.setOnClickListener(v -> {
                    sheet.dismiss();
                    this.startActivity(new Intent(this, HomeActivity.class));
                    this.finish();
                });
                sheet.show();
            }
        } else {
            // Restored before any UI decision below, because both the picker check and the sent
            // panel read this flag.
            if (savedInstanceState != null) {
                this.verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
            }

            FirebaseAuth auth = this.auth;
            // Writes auth.i under the instance's lock object auth.h; sendSignInLink later copies
            // auth.i into the action code settings.
            synchronized (auth.h) {
                auth.i = zzacu.zza();
            }

            this.binding.toolbar.setNavigationOnClickListener(v -> {
                this.startActivity(new Intent(this, LoginActivity.class));
                this.finish();
            });
            Intent intent = this.getIntent();
            boolean shouldSignIn = true;
            // Assigns and tests emailLink in one step. When the app was opened through a link, the
            // title asks for the address again and the terms line is hidden.
            if ((this.emailLink = this.getEmailLinkFromIntent(intent)) != null) {
                this.binding.tvInsiraTit.setText(R.string.insira_email_novamente);
                this.binding.tvTerms.setVisibility(View.GONE);
                // Signs in right away only when the field already has text, such as text the view
                // kept across recreation. Setting shouldSignIn to false then keeps the picker from
                // opening over the loading view.
                if (m_2.R0(this.binding.etEmail.getText().toString()).toString().length() > 0) {
                    this.binding.etEmail.requestFocus();
                    this.binding.etEmail.setSelection(this.binding.etEmail.getText().length());
                    this.binding.loading.setVisibility(View.VISIBLE);
                    shouldSignIn = false;
                    String email = m_2.R0(this.binding.etEmail.getText().toString()).toString();
                    this.signInWithEmailLink(email);
                }
            }

            // Example: after a rotation with verifyInProgress restored as true, the picker stays
            // closed; on a fresh start with no link, it opens.
            if (!this.verifyInProgress && shouldSignIn) {
                this.showHintPicker();
            }

            // Empty input does nothing. Otherwise the loading view is shown, and the failure and
            // cancel listeners of both calls hide it again.
            this.binding.btContinue.setOnClickListener(v -> {
                String email = m_2.R0(this.binding.etEmail.getText().toString()).toString();
                if (email.length() > 0) {
                    this.binding.loading.setVisibility(View.VISIBLE);
                    if (this.emailLink != null) {
                        this.signInWithEmailLink(email);
                    } else {
                        this.sendSignInLink(email);
                    }
                }
            });
            // Opens the device's e-mail app through ACTION_MAIN with CATEGORY_APP_EMAIL. If no app
            // matches, startActivity throws ActivityNotFoundException, which the catch absorbs so
            // the screen stays up.
            this.binding.btAbrirEmail.setOnClickListener(v -> {
                Intent mailIntent = new Intent(Intent.ACTION_MAIN);
                mailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
                try {
                    this.startActivity(mailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Resend reuses sendSignInLink with the field text; an empty field returns before the
            // loading view is shown.
            this.binding.tvReenviar.setOnClickListener(v -> {
                if (m_2.R0(this.binding.etEmail.getText().toString()).toString().length() == 0) return;
                this.binding.loading.setVisibility(View.VISIBLE);
                this.sendSignInLink(m_2.R0(this.binding.etEmail.getText().toString()).toString());
            });
            // Rebuilds the sent panel from the current field text, since the address itself is not
            // stored in the bundle.
            if (this.verifyInProgress) {
                String email = m_2.R0(this.binding.etEmail.getText().toString()).toString();
                this.binding.tvAbraSeuEmail.setText(this.getString(R.string.abra_seu_email, email));
                this.binding.svEmailEnviado.setVisibility(View.VISIBLE);
            }
        }

        // Installed on both branches, so back always leads to LoginActivity and ends this screen,
        // even from the success sheet.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                EmailLoginActivity.this.startActivity(new Intent(EmailLoginActivity.this, LoginActivity.class));
                EmailLoginActivity.this.finish();
            }
        };
        this.c().a(this, onBackPressedCallback);
    }

    @Override
    public final void onDestroy() {
        ((o_2) this.requestQueueLazy.getValue()).b("EmailLoginActivity");
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose data string passes m_2.s0 with "login" are handled; any other new
        // intent is ignored.
        if (intent != null && intent.getData() != null && m_2.s0(String.valueOf(intent.getData()), "login")) {
            // Unlike onCreate, an intent that is not a sign-in link reopens the picker here. The
            // sent panel is hidden because the user is now completing the link.
            if ((this.emailLink = this.getEmailLinkFromIntent(intent)) != null) {
                this.binding.tvInsiraTit.setText(R.string.insira_email_novamente);
                this.binding.tvTerms.setVisibility(View.GONE);
                this.binding.svEmailEnviado.setVisibility(View.GONE);
                if (m_2.R0(this.binding.etEmail.getText().toString()).toString().length() > 0) {
                    this.binding.etEmail.requestFocus();
                    this.binding.etEmail.setSelection(this.binding.etEmail.getText().length());
                    this.binding.loading.setVisibility(View.VISIBLE);
                    String email = m_2.R0(this.binding.etEmail.getText().toString()).toString();
                    this.signInWithEmailLink(email);
                }
            } else {
                this.showHintPicker();
            }
        }
    }

    public final void showHintPicker() {
        // Let the user pick one of the e-mail addresses saved on the device
        CredentialPickerConfig config = new CredentialPickerConfig(2, 1, false, true, false);
        HintRequest hintRequest = new HintRequest(2, config, true, false, new String[0], false, null, null);
        GoogleApi<x9.a_2.a_3> client = new z9.b_2(this, z9.c_2.d);
        // The PendingIntent is built from the client's options and the hint request. Launching it
        // through hintPickerLauncher delivers the chosen address to the constructor's callback.
        PendingIntent pendingIntent = zbn.zba(client.getApplicationContext(), client.getApiOptions(), hintRequest, client.getApiOptions().b);

        try {
            IntentSender intentSender = pendingIntent.getIntentSender();
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest(intentSender, null, 0, 0);
            this.hintPickerLauncher.launch(intentSenderRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the data string only when xc.e_2.y accepts it. signInWithEmailLink throws on that
     * same check, and emailLink is only ever assigned from this method, so it never holds a value
     * that would make that call throw.
     */
    public final String getEmailLinkFromIntent(Intent intent) {
        if (intent.getData() != null) {
            if (xc.e_2.y(String.valueOf(intent.getData()))) {
                return String.valueOf(intent.getData());
            }
        }

        return null;
    }

    public final void sendSignInLink(String email) {
        // Action code settings for a link that this app opens itself
        xc.a_2.a_3 builder = new xc.a_2.a_3();
        builder.a = "https://www.signin-link.example";
        builder.e = true;
        builder.b = this.getPackageName();
        builder.c = true;
        builder.d = "12";
        if (builder.a == null) {
            throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
        }
        xc.a_2 actionCodeSettings = new xc.a_2(builder);
        FirebaseAuth auth = this.auth;
        com.google.android.gms.common.internal.q_2.f(email);
        if (!actionCodeSettings.g) {
            throw new IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
        }
        // Copies auth.i, set in onCreate's form branch, onto the settings only when it is present.
        String languageCode = auth.i;
        if (languageCode != null) {
            actionCodeSettings.r = languageCode;
        }
        // Each listener is registered with the activity as its first argument, which makes it
        // activity-scoped: the Task removes it when the activity stops.
        Task task = new xc.a1_2(auth, email, actionCodeSettings).a(auth, auth.k, auth.m);
        task.addOnSuccessListener(this, result -> {
            if (!this.isFinishing()) {
                this.binding.loading.setVisibility(View.GONE);
                // This is the only place the flag turns true; onSaveInstanceState persists it from
                // here.
                this.verifyInProgress = true;
                this.binding.tvAbraSeuEmail.setText(this.getString(R.string.abra_seu_email, email));
                this.binding.svEmailEnviado.setVisibility(View.VISIBLE);
            }
        }).addOnFailureListener(this, e -> {
            // Failures hide the loading view and show the generic sheet, and showMessageSheet
            // performs its own finishing check.
            this.binding.loading.setVisibility(View.GONE);
            this.showMessageSheet(this.getString(R.string.desculpe_tivemos_um_problema));
        }).addOnCanceledListener(this, () -> this.binding.loading.setVisibility(View.GONE));
    }

    public final void signInWithEmailLink(String email) {
        // Every caller in this class calls only after emailLink is set, so the null branch is not
        // reached from them.
        String link = this.emailLink;
        if (link != null) {
            FirebaseAuth auth = this.auth;
            if (!xc.e_2.y(link)) {
                throw new IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
            }
            // Pairs the typed address with the stored link in one credential object and passes it
            // to auth.c.
            Task task = auth.c(new xc.e_2(email, null, link, null, false));
            task.addOnSuccessListener(this, result -> {
                xc.d_2 authResult = (xc.d_2) result;
                if (!this.isFinishing()) {
                    yc.h_2 user = authResult.b();
                    // A success result without a user is handled like a failure: the loading view
                    // is hidden and the generic message is shown.
                    if (user != null) {
                        SharedPreferences.Editor editor = this.getUserSharedPreferences().edit();
                        // Saves user.b.a under "token" in the private "com.mirovan.user" file.
                        // apply() writes it asynchronously before HomeActivity starts.
                        editor.putString("token", user.b.a);
                        editor.apply();
                        this.startActivity(new Intent(this, HomeActivity.class));
                        this.finish();
                    } else {
                        this.binding.loading.setVisibility(View.GONE);
                        String message = this.getString(R.string.desculpe_tivemos_um_problema);
                        this.showMessageSheet(message);
                    }
                }
            }).addOnFailureListener(this, e -> {
                this.binding.loading.setVisibility(View.GONE);
                this.showMessageSheet(this.getString(R.string.desculpe_tivemos_um_problema));
            }).addOnCanceledListener(this, () -> this.binding.loading.setVisibility(View.GONE));
        }
    }

    /**
     * Follows the same success and failure handling as signInWithEmailLink, but first passes the
     * address and password each to q_2.f, then to auth.e.
     */
    public final void signInWithEmailAndPassword(String email, String password) {
        FirebaseAuth auth = this.auth;
        com.google.android.gms.common.internal.q_2.f(email);
        com.google.android.gms.common.internal.q_2.f(password);
        Task task = auth.e(email, password, auth.k, null, false);
        task.addOnSuccessListener(this, result -> {
            xc.d_2 authResult = (xc.d_2) result;
            if (!this.isFinishing()) {
                yc.h_2 user = authResult.b();
                if (user != null) {
                    SharedPreferences.Editor editor = this.getUserSharedPreferences().edit();
                    editor.putString("token", user.b.a);
                    editor.apply();
                    this.startActivity(new Intent(this, HomeActivity.class));
                    this.finish();
                } else {
                    this.binding.loading.setVisibility(View.GONE);
                    String message = this.getString(R.string.desculpe_tivemos_um_problema);
                    this.showMessageSheet(message);
                }
            }
        }).addOnFailureListener(this, e -> {
            this.binding.loading.setVisibility(View.GONE);
            this.showMessageSheet(this.getString(R.string.desculpe_tivemos_um_problema));
        }).addOnCanceledListener(this, () -> this.binding.loading.setVisibility(View.GONE));
    }

    /**
     * Uses the same sheet layout as the onCreate success sheet, with the alert icon and an OK
     * button that only dismisses it. Nothing is shown once the activity is finishing.
     */
    public final void showMessageSheet(String message) {
        if (!this.isFinishing()) {
            final BottomSheetDialog sheet = new BottomSheetDialog(this);
            c_2 sheetBinding = c_2.a(this.getLayoutInflater());
            sheet.setContentView((NestedScrollView) sheetBinding.a);
            ImageView icon = (ImageView) sheetBinding.c;
            icon.setImageResource(R.drawable.alert_circle_outline);
            icon.setVisibility(View.VISIBLE);
            ((TextView) sheetBinding.g).setText(R.string.aviso);
            ((TextView) sheetBinding.h).setText(message);
            AppCompatButton button = (AppCompatButton) sheetBinding.b;
            button.setText(R.string.ok);
            button.setOnClickListener(v -> sheet.dismiss());
            sheet.show();
        }
    }

    public final void sendPostRequest(String endpoint, HashMap<String, String> params, JsonResponseListener jsonResponseListener) {
        // No separator is inserted, so the result is app_url followed directly by endpoint. For
        // example, a base ending in "/" plus "login" gives ".../login", so endpoint must carry any
        // slash the base lacks.
        String url = this.getString(R.string.app_url) + endpoint;
        // Responses reach the listener only while the activity is not finishing. Errors never
        // reach it and instead show the generic sheet.
        JsonObjectRequest postRequest = new JsonObjectRequest(url, params, response -> {
            if (!this.isFinishing()) {
                jsonResponseListener.onResponse(response);
            }
        }, error -> {
            if (!this.isFinishing()) {
                this.showMessageSheet(this.getString(R.string.desculpe_tivemos_um_problema));
            }
        });
        // This tag is the same string onDestroy passes to the queue, which ties this activity's
        // requests to its teardown.
        postRequest.y = "EmailLoginActivity";
        // The value 30000 is given to the retry policy as a timeout in milliseconds, i.e. 30
        // seconds.
        postRequest.w = new TimeoutRetryPolicy(30000);
        ((o_2) this.requestQueueLazy.getValue()).a(postRequest);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved: the address relies on the field keeping its text, and emailLink
        // is re-read from getIntent in onCreate.
        outState.putBoolean("key_verify_in_progress", this.verifyInProgress);
    }
}
