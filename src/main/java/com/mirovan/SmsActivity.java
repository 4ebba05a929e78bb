/*
 * Runs phone-number sign-in. The user enters a number, typed or taken from the hint picker or the
 * country list. A server check at /login/mlsms decides whether SMS sign-in is allowed, and if it
 * is, a verification request is issued with the callbacks built at the end of onCreate. Those
 * callbacks either fill the code fields and sign in at once, report a failure, or store
 * verificationId and reveal the code-entry view, where the typed code is combined with that id.
 * verificationId, both flags and the phone text survive recreation through the saved-state bundle,
 * and onStart resubmits the number when a verification was in progress.
 */
package com.mirovan;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import b.b.c.g;
import b.b.c.h;

import c.a.d.q;
import c.a.d.u;
import c.e.b.c.h.i.bi;
import c.e.b.c.h.i.bj;
import c.e.b.c.h.i.ih;
import c.e.b.c.n.d0;
import c.e.b.c.n.d_2;
import c.e.b.c.n.i;
import c.e.b.c.n.k;
import c.e.d.o.a0;
import c.e.d.o.h0.f0;
import c.e.d.o.y;
import c.e.d.o.z;
import c.e.d.o.z0;
import com.app.CountriesErrorListener;
import com.app.CountriesResponseListener;
import com.app.LoginOptionClickListener;
import com.app.SignInCompleteListener;
import com.app.network.ProfileRequest;
import com.app.network.RequestManager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsActivity extends h {
    private static final String KEY_VERIFICATION_ID = "key_verification_id";
    private static final String KEY_VERIFICATION_IN_PROGRESS = "key_verify_in_progress";

    private static final String KEY_NUMERO_FINAL = "key_numero_final";

    private static final String KEY_VERIFICACAO_LIBERADA = "key_verificacaoLiberada";
    public FirebaseAuth firebaseAuth;

    public String verificationId;

    public JSONArray countries = null;
    public EditText phoneInput;
    public EditText codeInput;

    public LinearLayout codeFields;
    public NestedScrollView codeScrollView;
    public RelativeLayout codeLayout;
    public RelativeLayout loadingLayout;

    public String fireToken = null;
    public boolean verifyInProgress = false;
    public boolean verificationAllowed = false;

    /**
     * Tag shared by every request this activity queues (the SMS check and the country fetch), so
     * the single cancel call in onDestroy covers all of them.
     */
    public final String requestTag = c.a.c.a.a_2.l(c.a.c.a.a_2.r("SmsActivity"));

    @Override
    public void onDestroy() {
        // Cancels first, before the views go away, so queued responses are dropped by tag as a
        // group.
        RequestManager.getInstance(this).cancelPendingRequests(requestTag);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LoginActivity explicitly and finishes this screen, rather than
        // popping to whatever activity lies below.
        startActivity(new Intent(SmsActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code passed to startIntentSenderForResult in onCreate, so only results
        // from that hint picker are handled here.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential != null) {
                phoneInput.setText(credential.c_4);
                phoneInput.requestFocus();
                phoneInput.setSelection(phoneInput.getText().length());
                // Hiding codeLayout pairs with the phone text watcher, which shows it again only
                // when the phone field becomes empty.
                codeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_VERIFICATION_ID, verificationId);
        outState.putBoolean(KEY_VERIFICATION_IN_PROGRESS, verifyInProgress);
        outState.putBoolean(KEY_VERIFICACAO_LIBERADA, verificationAllowed);
        // These four values are read back at the top of onCreate; without them a rotation during
        // verification would lose the id needed to check the typed code.
        outState.putString(KEY_NUMERO_FINAL, phoneInput.getText().toString().trim());
    }

    public final void submitPhoneNumber(final String number) {
        // Anything shorter than three characters is rejected before any network work: "12" shows
        // the alert, while "123" proceeds.
        if (number.length() < 3) {
            showAlert(R.string.insira_seu_numero);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            // Once the server has approved this device (or the flag was restored from saved
            // state), later submits skip the /login/mlsms check and go straight to verification.
            if (verificationAllowed) {
                startPhoneVerification(number);
            } else {
                HashMap<String, String> params = c.a.c.a.a_2.u("sms", number);
                // fireToken is filled asynchronously in onCreate, so an early submit may go out
                // without the firetoken parameter.
                if (fireToken != null) {
                    params.put("firetoken", fireToken);
                }
                ProfileRequest request = new ProfileRequest("/login/mlsms", params, new q.b_2() {
                    @Override
                    public void a(Object response) {
                        // A non-null "sms" value in the response is the only case that unlocks
                        // verification; a missing or null value offers the other login options
                        // instead.
                        if (!((JSONObject) response).isNull("sms")) {
                            verificationAllowed = true;
                            startPhoneVerification(number);
                        } else {
                            verificationAllowed = false;
                            loadingLayout.setVisibility(View.GONE);
                            // The dialog is skipped when the activity is finishing, because the
                            // response can arrive after the user has left.
                            if (!isFinishing()) {
                                final String[] items = new String[]{getString(R.string.entrar_com_google), getString(R.string.entrar_com_facebook), getString(R.string.entrar_com_email)};
                                g.a_2 builder = new g.a_2(SmsActivity.this);
                                builder.e(R.string.nova_conta_sms);
                                AlertController.b_2 dialogParams = builder.a;
                                dialogParams.m = items;
                                dialogParams.o = new LoginOptionClickListener(SmsActivity.this);
                                builder.f();
                            }
                        }
                    }
                }, new q.a_2() {
                    @Override
                    public void a(u error) {
                        // A network error also clears the flag, so the next submit repeats the
                        // server check.
                        verificationAllowed = false;
                        loadingLayout.setVisibility(View.GONE);
                        showAlert(R.string.desculpe_tivemos_um_problema);
                    }
                });
                RequestManager.getInstance(this).addToRequestQueue(request, requestTag);
            }
        }
    }

    public final void startPhoneVerification(String number) {
        FirebaseAuth auth = firebaseAuth;
        if (auth == null) {
            throw new NullPointerException("null reference");
        }
        // Validates the verification options and requests an SMS code for the number
        Long timeout = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        // Converting seconds to seconds leaves the value unchanged: 60 stays 60, which passes the
        // 0 to 120 range check below.
        Long timeoutSeconds = unit.convert(timeout.longValue(), unit);
        a0 callbacks = verificationCallbacks;
        c.e.b.c.c.a_2.m(auth, "FirebaseAuth instance cannot be null");
        c.e.b.c.c.a_2.m(timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        c.e.b.c.c.a_2.m(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        c.e.b.c.c.a_2.m(this, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
        Executor executor = k.a;
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        c.e.b.c.c.a_2.j(number, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        c.e.b.c.c.a_2.c(true, "You cannot require sms validation without setting a multi-factor session.");
        c.e.b.c.c.a_2.c(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
        long timeoutValue = timeoutSeconds;
        // The request is only built and its listener registered when bj.b returns false for this
        // number, callback set, activity and executor.
        if (!bj.b(number, callbacks, this, executor)) {
            i<f0> task = auth.n.a(auth, number, this, ih.a);
            z0 listener = new z0(auth, number, timeoutValue, unit, callbacks, this, executor, false);
            d0<f0> verifyTask = (d0) task;
            // z0 runs on executor k.a once the task completes, carrying the number, the 60-second
            // timeout and the callbacks on to the next step.
            verifyTask.c(executor, listener);
        }
        // The first call only raises the flag and leaves the code view to the b callback. A repeat
        // call, such as onStart resubmitting after recreation, shows the code view directly.
        if (verifyInProgress) {
            showCodeEntry();
        } else {
            verifyInProgress = true;
        }
    }

    public final void showCodeEntry() {
        System.out.println("onCodeSent2");
        loadingLayout.setVisibility(View.GONE);
        codeScrollView.setVisibility(View.VISIBLE);
        // Focuses the first empty field. For fields "1", "2", "" focus goes to index 2; if every
        // field is filled, focus is left unchanged.
        for (int i = 0; i < codeFields.getChildCount(); i++) {
            EditText codeInput = (EditText) codeFields.getChildAt(i);
            if (codeInput.getText().toString().trim().length() == 0) {
                codeInput.requestFocus();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After recreation mid-verification, this re-runs the submit with the restored number so
        // that startPhoneVerification reaches its repeat-call branch.
        if (verifyInProgress) {
            submitPhoneNumber(phoneInput.getText().toString().trim());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        phoneInput = (EditText) findViewById(R.id.et_numero);
        // The restored verificationId is what verifyPhoneNumberWithCode pairs with the typed code
        // after a rotation.
        if (savedInstanceState != null) {
            verificationId = savedInstanceState.getString(KEY_VERIFICATION_ID);
            verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFICATION_IN_PROGRESS);
            verificationAllowed = savedInstanceState.getBoolean(KEY_VERIFICACAO_LIBERADA);
            phoneInput.setText(savedInstanceState.getString(KEY_NUMERO_FINAL));
        }

        firebaseAuth = FirebaseAuth.getInstance();
        // Field i of the auth instance is written only while holding its lock object h.
        synchronized (firebaseAuth.h) {
            firebaseAuth.i = bi.w();
        }

        ((d0) FirebaseMessaging.a().b()).c(k.a, new d_2<String>() {
            @Override
            public void a(i<String> task) {
                // The token is stored only on a successful task; on failure fireToken stays null
                // and submits omit it.
                if (task.m()) {
                    fireToken = task.i();
                }
            }
        });

        // The picker opens only on a fresh start, so recreation during a verification does not pop
        // it up again; its result comes back under request code 12.
        if (!verifyInProgress) {
            CredentialPickerConfig pickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
            String[] accountTypes = new String[0];
            HintRequest hintRequest = new HintRequest(2, pickerConfig, false, true, accountTypes, false, null, null);
            PendingIntent intent = new c.e.b.c.b.a.d.a_2(this, ((c.e.b.c.b.a.d.b_2) null).g).e(hintRequest);
            try {
                startIntentSenderForResult(intent.getIntentSender(), 12, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        B(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        codeInput = (EditText) findViewById(R.id.et_code);
        codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
        loadingLayout = (RelativeLayout) findViewById(R.id.carregando);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the number brings back codeLayout and empties codeInput, undoing what
                // the hint picker and the country picker set.
                if (phoneInput.getText().toString().trim().length() == 0) {
                    codeLayout.setVisibility(View.VISIBLE);
                    codeInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeFields = (LinearLayout) findViewById(R.id.ll_num_codes);
        for (int i = 0; i < codeFields.getChildCount(); i += 1) {
            EditText codeField = (EditText) codeFields.getChildAt(i);
            // Each watcher captures its own index so that it knows which field to advance from.
            final int position = i;
            codeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    final int next = position + 1;
                    // Auto-advance: a character typed in field 0 moves focus to field 1, and so
                    // on; the last field has no next index, so focus stays there.
                    if (codeField.getText().toString().length() > 0 && next < codeFields.getChildCount()) {
                        ((EditText) codeFields.getChildAt(next)).requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        final EditText sentNumber = (EditText) findViewById(R.id.et_num_enviado);

        codeScrollView = (NestedScrollView) findViewById(R.id.sv_codigo);
        AppCompatButton button = (AppCompatButton) findViewById(R.id.bt_continuar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhoneNumber(phoneInput.getText().toString().trim());
            }
        });
        findViewById(R.id.v_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Countries are fetched lazily on the first tap; once the array is cached, later
                // taps open the picker without a request.
                if (countries == null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    ProfileRequest request = new ProfileRequest("/login/mcpaises", null, new CountriesResponseListener(SmsActivity.this), new CountriesErrorListener(SmsActivity.this));
                    RequestManager.getInstance(SmsActivity.this).addToRequestQueue(request, requestTag);
                } else {
                    showCountryPicker();
                }
            }
        });
        button = (AppCompatButton) findViewById(R.id.bt_continuar_code);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Joins the trimmed text of every field in order; empty fields add nothing, so a
                // gap shortens the result and fails the length check.
                for (int i = 0; i < codeFields.getChildCount(); i++) {
                    EditText editText = (EditText) codeFields.getChildAt(i);
                    builder.append(editText.getText().toString().trim());
                }
                verifyPhoneNumberWithCode(String.valueOf(builder));
            }
        });

        // Assigned last in onCreate, before any submit can run from onStart or a click, because
        // startPhoneVerification reads this field.
        verificationCallbacks = new a0() {
            @Override
            public void c(final y phoneAuthCredential) {
                System.out.println("onVerificationCompleted");
                verifyInProgress = false;
                // Field i receives character i of d, so d must have at least as many characters as
                // there are code fields.
                final String code = phoneAuthCredential.d;
                if (code != null) {
                    for (int i = 0; i < codeFields.getChildCount(); i++) {
                        EditText codeInput = (EditText) codeFields.getChildAt(i);
                        codeInput.setText(code.substring(i, i + 1));
                        codeInput.setSelection(codeInput.getText().length());
                        // Hiding the cursor leaves the filled fields looking final while sign-in
                        // runs behind the loading view.
                        codeInput.setCursorVisible(false);
                    }
                }
                loadingLayout.setVisibility(View.VISIBLE);
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }

            @Override
            public void d(c.e.d.i e) {
                System.out.println("onVerificationFailed=" + e.getMessage());
                verifyInProgress = false;
                // A c.e.d.o.j error shows the invalid-number message; every other error shows the
                // generic apology.
                showAlert(e instanceof c.e.d.o.j ? R.string.numero_invalido : R.string.desculpe_tivemos_um_problema);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void b(String verificationId, z token) {
                System.out.println("onCodeSent");
                // Stored for verifyPhoneNumberWithCode and saved across recreation in
                // onSaveInstanceState.
                SmsActivity.this.verificationId = verificationId;
                sentNumber.setText(phoneInput.getText().toString().trim());
                showCodeEntry();
            }
        };
    }

    private void verifyPhoneNumberWithCode(String code) {
        // Exactly six characters are required: "12345" or "1234567" show the fill-all-fields alert
        // instead of signing in.
        if (code.length() != 6) {
            showAlert(R.string.preencha_todos_campos);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            // Pairs the id stored by the b callback with the typed code, then takes the same
            // sign-in path as the c callback.
            y credential = y.U(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        }
    }

    private void signInWithPhoneAuthCredential(y credential) {
        // The completion listener is bound to this activity through b(activity, listener).
        firebaseAuth.a(credential).b(SmsActivity.this, new SignInCompleteListener(this));
    }

    public final void showAlert(final int msgId) {
        // Alerts are skipped once the activity is finishing, since responses and callbacks can
        // arrive after it has been closed.
        if (!isFinishing()) {
            g.a_2 builder = new g.a_2(SmsActivity.this);
            builder.e(R.string.aviso);
            AlertController.b_2 params = builder.a;
            params.f = params.a.getText(msgId);
            final DialogInterface.OnClickListener alertOkListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            CharSequence okText = "OK";
            AlertController.b_2 params2 = builder.a;
            params2.i = okText;
            params2.j = alertOkListener;
            g alertDialog = builder.a();
            alertDialog.show();
            // The button fetched by the BUTTON_NEGATIVE constant is recoloured black after show(),
            // once the dialog's buttons exist.
            alertDialog.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }

    public final void showCountryPicker() {
        phoneInput.requestFocus();
        loadingLayout.setVisibility(View.GONE);
        if (!isFinishing()) {
            try {
                // Labels read "n (c)": an entry with n "X" and c "+1" shows as "X (+1)". A
                // JSONException on any entry abandons the whole dialog.
                String[] items = new String[countries.length()];
                for (int i = 0; i < countries.length(); i += 1) {
                    JSONObject item = countries.getJSONObject(i);
                    items[i] = item.getString("n") + " (" + item.getString("c") + ")";
                }
                g.a_2 alertDialog = new g.a_2(SmsActivity.this);
                alertDialog.e(R.string.paises);
                AlertController.b_2 params = alertDialog.a;
                params.m = items;
                params.o = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            JSONObject item = countries.getJSONObject(which);
                            phoneInput.setText(item.getString("c"));
                            phoneInput.requestFocus();
                            phoneInput.setSelection(phoneInput.getText().length());
                            // Choosing an entry fills phoneInput with its c value, caret at the
                            // end, and codeInput with its i value.
                            codeInput.setText(item.getString("i"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                alertDialog.f();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts null and is assigned in onCreate.
     */
    public a0 verificationCallbacks = null;
}
