/*
 * Collects an email address and signs the user in in one of two ways: by posting the address to a
 * backend endpoint, or by completing a Firebase email-link sign-in when the activity is opened
 * with intent data that e_2.U accepts. onCreate and onNewIntent both store the incoming intent and
 * derive emailLink from it. A non-null link switches the screen to a re-entry mode and, if the
 * field already holds an address, starts signInWithEmailLink at once. Otherwise an account picker
 * is opened, and its result under request code 12 fills the email field. A successful link sign-in
 * opens LoginActivity and finishes; a failed one hides the loading layout and shows an alert.
 */
package com.mirovan;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import b.b.c.g;
import b.b.c.h;

import c.a.c.a.a_2;
import c.e.b.c.h.i.bi;
import c.e.b.c.n.d0;
import c.e.b.c.n.i;
import c.e.b.c.n.k;
import c.e.d.o.d_2;
import c.e.d.o.e_2;

import com.app.AlertButtonListener;
import com.app.EmailRequestErrorListener;
import com.app.EmailRequestListener;
import com.app.network.ProfileRequest;
import com.app.network.RequestManager;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

public class EmailActivity extends h {

    /**
     * Assigned in onCreate, so signInWithEmailLink can only be reached after onCreate has run.
     */
    public FirebaseAuth auth;
    public EditText emailField;
    public RelativeLayout loadingLayout;
    /**
     * Input to getEmailLink; it is set from getIntent in onCreate and replaced by each
     * onNewIntent.
     */
    public Intent intent = null;
    /**
     * Non-null only while the current intent carries a link that e_2.U accepts; the continue
     * button uses it to choose between the backend request and link sign-in.
     */
    public String emailLink;
    /**
     * Filled asynchronously by the messaging token task; it stays null if that task fails or has
     * not finished, and the backend request then omits firetoken.
     */
    public String fcmToken = null;

    public NestedScrollView emailSentView;
    public TextView titleText;
    public TextView termsText;

    /**
     * Carried across recreation through the saved instance state under KEY_VERIFY_IN_PROGRESS;
     * when true, onCreate shows the email-sent panel and skips the account picker.
     */
    public boolean verifyInProgress = false;
    public static final int DEFAULT_VALUE = 0;
    private static final String KEY_EMAIL_FINAL = "key_email_final";
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    /**
     * Used both to queue the backend request and to cancel every request under it in onDestroy.
     */
    public final String listenerTag = a_2.l(a_2.r("EmailActivity"));

    /**
     * Mostra alerta com a mensagem passada como parâmetro na activity passada como parametro
     *
     * @param context Contexto da activity
     * @param mensagem Mensagem do alerta
     */
    public static void showAlert(final EmailActivity context, int mensagem) {
        // No dialog is built for an activity that is already finishing.
        if(!context.isFinishing()) {
            g.a_2 alertDialogBuilder = new g.a_2(context);
            alertDialogBuilder.e(R.string.aviso);
            AlertController.b_2 params = alertDialogBuilder.a;
            params.f = params.a.getText(mensagem);
            AlertButtonListener okListener = new AlertButtonListener(context);
            params.i = "OK";
            params.j = okListener;

            g alertDialog = alertDialogBuilder.a();
            alertDialog.show();
            alertDialog.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }

    /**
     * Exibe Dialogo com campo de email preenchido para escolher
     */
    public final void requestCredentialHint() {
        CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig(
                2, false, true, false, 1
        );

        HintRequest hintRequest = new HintRequest(
                2, credentialPickerConfig, true,
                false, new String[]{}, false, null, null
        );

        c.e.b.c.b.a.d.a_2 mGoogleApiClient = new c.e.b.c.b.a.d.a_2(this, c.e.b.c.b.a.d.b_2.g);
        PendingIntent mCredentialIntent = mGoogleApiClient.e(hintRequest);
        try {
            // Request code 12 routes the picker's result to the case 12 branch of
            // onActivityResult.
            startIntentSenderForResult(
                    mCredentialIntent.getIntentSender(), 12, null, 0, 0, 0, null
            );
        } catch (IntentSender.SendIntentException e) {
            // If the sender cannot be started, the exception is only printed and no picker
            // appears, so the user types the address by hand.
            e.printStackTrace();
        }
    }

    /**
     * Retorna o link de acesso se aplicavel
     *
     * @return Link de acesso
     */
    public final String getEmailLink() {
        String emailLink = null;
        // Returns null when there is no intent, when the intent has no data, or when e_2.U rejects
        // the data string; otherwise it returns the whole data URI as a string.
        if(intent != null && intent.getData() != null) {
            emailLink = intent.getData().toString();

            // Confirma que este é um link de verificação
            if (!e_2.U(emailLink)) {
                emailLink = null;
            }

        }

        return emailLink;
    }
    
    /**
     * Realiza autenticação passwordless no firebase
     *
     * @param email Email para envio do link de acesso
     */
    public final void signInWithEmailLink(String email) {
        // The method throws instead of starting a task when the stored link is not accepted, so
        // every caller here checks emailLink for null first.
        if (e_2.U(emailLink)) {
            // Sign-in pairs the email argument with the stored emailLink field, not with a link
            // passed in.
            i<d_2> task = auth.a(new e_2(email, null, emailLink, null, false));

            ((d0<d_2>) task).c(k.a, new c.e.b.c.n.d_2<d_2>() {
                @Override
                public void a(i<d_2> task) {
                    // Success needs a successful task, a non-null result and a non-null value from
                    // D(); any other outcome falls through to the error path below.
                    if (task.m()) {
                        if (task.i() != null) {
                            if(task.i().D() != null) {
                                startActivity(new Intent(EmailActivity.this, LoginActivity.class));
                                finish();
                                // The return keeps the error handling below from running after
                                // navigation.
                                return;
                            }
                        }
                    }
                    // Every failed check ends here, hiding the loading layout that the caller
                    // showed before the alert appears.
                    loadingLayout.setVisibility(View.GONE);
                    showAlert(EmailActivity.this, R.string.desculpe_tivemos_um_problema);
                }
            });
        } else {
            throw new IllegalArgumentException(
                    "Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function"
            );
        }
    }

    /**
     * Chamado quando o usuário escolhe uma conta (ou não) do dialogo requisitado pela função requestCredentialHint
     *
     * @param requestCode Identificador único da operação
     * @param resultCode Codigo de resposta
     * @param data Dados da conta escolhida
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 12, from requestCredentialHint, is handled; any other code gets just the
        // superclass call.
        switch (requestCode) {
            case 12: {
                // A cancelled picker leaves the field untouched.
                if (resultCode == RESULT_OK) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if(credential != null) {
                        emailField.setText(credential.c_4);
                        emailField.requestFocus();
                        // Moves the cursor to the end of the filled text; for an 11-character
                        // address the selection becomes 11.
                        emailField.setSelection(emailField.getText().length());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        emailField = findViewById(R.id.et_email);

        // Restores the flag and the trimmed address saved by onSaveInstanceState before the link
        // check below, so a restored address can start link sign-in immediately.
        if(savedInstanceState != null) {
            verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
            emailField.setText(savedInstanceState.getString(KEY_EMAIL_FINAL));
        }

        // The token arrives asynchronously; pressing continue before it completes sends the
        // request without firetoken.
        i<String> task = FirebaseMessaging.a().b();
        ((d0<String>) task).c(k.a, new c.e.b.c.n.d_2<String>() {
            @Override
            public void a(i<String> task) {
                if (task.m()) {
                    fcmToken = task.i();
                }
            }
        });

        // Inicia firebase
        final TextView titleTextView = findViewById(R.id.tv_abra_seu_email);
        auth = FirebaseAuth.getInstance();
        synchronized (auth.h) {
            auth.i = bi.w();
        }
        titleText = findViewById(R.id.tv_insira_tit);
        termsText = findViewById(R.id.tv_termos);
        emailSentView = findViewById(R.id.sv_email_enviado);
        Toolbar toolbar = findViewById(R.id.toolbar);
        B(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it opens LoginActivity instead of
                // just closing this screen.
                EmailActivity.this.onBackPressed();
            }
        });
        AppCompatButton loginButton = findViewById(R.id.bt_continuar);
        loadingLayout = findViewById(R.id.carregando);
        // Decides whether the account picker opens; it is cleared only when a link arrives with an
        // address already in the field.
        boolean requestHint = true;

        // Verifca link de acesso passwordless
        intent = getIntent();
        emailLink = getEmailLink();
        if(emailLink != null) {
            titleText.setText(R.string.insira_email_novamente);
            termsText.setVisibility(View.GONE);
            requestHint = false;

            // Tenta realizar login com o link caso tenha o email preenchido
            if(emailField.getText().toString().trim().length()>0) {
                emailField.requestFocus();
                emailField.setSelection(emailField.getText().length());
                loadingLayout.setVisibility(View.VISIBLE);
                signInWithEmailLink(emailField.getText().toString().trim());
            } else {
                // A link arrived but no address is known yet, so the picker is offered to supply
                // one.
                requestHint = true;
            }
        }

        // Exibe o seletor de emails
        if(!verifyInProgress && requestHint) {
            // The picker is skipped while a verification is in progress, for example after a
            // rotation that restored verifyInProgress as true, so it does not open over the
            // email-sent panel.
            requestCredentialHint();
        }

        // Função de clique do botão continuar
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows an alert; nothing is sent.
                if (emailField.getText().toString().trim().length() == 0) {
                    showAlert(EmailActivity.this, R.string.insira_email);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Without a link the address goes to the backend; with one, the button retries
                    // link sign-in using the typed address.
                    if(emailLink == null) {
                        final TextView titleText = titleTextView;
                        String url = "/login/memail";
                        HashMap<String, String> params = new HashMap<>();
                        params.put("email", emailField.getText().toString().trim());
                        if(fcmToken != null) {
                            params.put("firetoken", fcmToken);
                        }

                        ProfileRequest p = new ProfileRequest(url, params, new EmailRequestListener(EmailActivity.this, titleText),
                                                    new EmailRequestErrorListener(EmailActivity.this));
                        // Queued under listenerTag so that onDestroy can cancel it; the response
                        // is handled by EmailRequestListener, which receives the title view.
                        RequestManager.getInstance(EmailActivity.this).addRequest(p, listenerTag);
                    } else {
                        signInWithEmailLink(emailField.getText().toString().trim());
                    }
                }
            }
        });

        // Abre cliente de email
        AppCompatButton openEmailButton = findViewById(R.id.bt_abrir_email);
        openEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent emailIntent = Intent.makeMainSelectorActivity(
                                            Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
                    // NEW_TASK opens the chosen mail app in its own task.
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(emailIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    // Reached when no installed app matches the mail category.
                    showAlert(EmailActivity.this, R.string.abra_email_manualmente);
                }
            }
        });

        // Reenviar link de acesso
        TextView resend = findViewById(R.id.tv_reenviar);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the email-sent panel, which returns the user to the form so the
                // address can be sent again.
                emailSentView.setVisibility(View.GONE);
            }
        });

        // Caso esteja verificando exibe texto acima do input do email
        if(verifyInProgress) {
            // The title string is formatted with the restored, trimmed address.
            titleTextView.setText(getString(R.string.abra_seu_email, emailField.getText().toString().trim()));
            emailSentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caso o app já rodando e tenha sido chamado pelo link de acesso inicia a autenticação
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getEmailLink reads the newly delivered data instead
        // of the launch intent.
        this.intent = intent;

        emailLink = getEmailLink();
        if(emailLink != null) {
            titleText.setText(R.string.insira_email_novamente);
            termsText.setVisibility(View.GONE);
            // Unlike onCreate, this path also hides the email-sent panel, which may be showing
            // from an earlier send.
            emailSentView.setVisibility(View.GONE);

            // Tenta realizar login com o link caso tenha o email preenchido
            if(emailField.getText().toString().trim().length()>0) {
                emailField.requestFocus();
                emailField.setSelection(emailField.getText().length());
                loadingLayout.setVisibility(View.VISIBLE);
                signInWithEmailLink(emailField.getText().toString().trim());
            }

            // Returns even when the field is empty, so no picker opens; the user then types the
            // address, and the continue button takes the link branch.
            return;
        }

        // Exibe o seletor de emails
        requestCredentialHint();
    }

    /**
     * Abre a tela de LoginActivity
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it opens LoginActivity and finishes this activity.
        startActivity(new Intent(EmailActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Cancela requisições ao encerrar a activity
     */
    @Override
    public void onDestroy() {
        // Cancels requests still queued under listenerTag before teardown.
        RequestManager.getInstance(this).cancelRequests(listenerTag);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
        // The text is trimmed before saving, so surrounding whitespace is lost on restore.
        outState.putString(KEY_EMAIL_FINAL, emailField.getText().toString().trim());
    }

}
