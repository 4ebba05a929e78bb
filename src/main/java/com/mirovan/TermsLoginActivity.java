/*
 * Shows the terms screen used during login. onCreate binds the layout views by hand and builds a
 * sentence whose terms and privacy policy phrases open TermsActivity and PolicyActivity. It then
 * requests the terms list from /termos/mindex4 on the activity's own Volley queue. A TermsCallback
 * sends either the server JSON or a bundled asset file to showTerms, which fills the RecyclerView.
 * Pressing back finishes with a result that carries error_login, and onDestroy cancels the tagged
 * request and stops the queue.
 */
package com.mirovan;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TermsAdapter;

import bindings.TermsLoginBinding;

import callbacks.TermsCallback;

import clicks.NavigationClickListener2;
import clicks.TermsBackClickListener;

import androidx.core.content.ContextCompat;

import core.PostJsonRequest;

import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import models.TermItem;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import kotlin.io.CloseableKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Lambda;

import responses.ErrorListener;
import kotlin.LazyKt;

import kotlin.io.TextStreamsKt;

import listeners.TermsErrorListener;

import androidx.viewbinding.ViewBindings;

public final class TermsLoginActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int defaultValue = 0;
    public TermsLoginBinding binding;

    public final kotlin.Lazy requestQueue = LazyKt.lazy(new TermsLoginRequestQueueFactory());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String str;
        int missingId;
        super.onCreate(savedInstanceState);

        // Inflated without a parent; each required child is then looked up in turn before
        // TermsLoginBinding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_termos, null, false);
        // i always holds the id of the view being checked, so a null lookup falls through to the
        // throw at the end with that id. For example, a layout without R.id.toolbar ends with i =
        // R.id.toolbar and a message naming that resource.
        int i = R.id.bt_continue;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.bt_continue);
        if (appCompatButton != null) {
            i = R.id.loading;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loading);
            if (relativeLayout != null) {
                i = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        i = R.id.tv_terms;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_terms);
                        if (textView != null) {
                            // The layout root must be a RelativeLayout, because it serves both as
                            // the binding root and as the content view.
                            RelativeLayout root = (RelativeLayout) view;
                            this.binding = new TermsLoginBinding(root, appCompatButton, relativeLayout, recyclerView, toolbar, textView);
                            setContentView(root);

                            binding.toolbar.setNavigationOnClickListener(new NavigationClickListener2(this, 14));

                            // Each link is a SpannableString whose span covers its whole text,
                            // from 0 to its length.
                            String termsText = getString(R.string.termos_de_uso);
                            SpannableString spTerms = new SpannableString(termsText);
                            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                            // either edge does not join the link. A tap opens TermsActivity, which
                            // requests the same endpoint.
                            spTerms.setSpan(new ClickableSpan() {
                                @Override
                                public final void onClick(View widget) {
                                    startActivity(new Intent(TermsLoginActivity.this, TermsActivity.class));
                                }

                                @Override
                                public final void updateDrawState(TextPaint ds) {
                                    // The super call applies the default link styling first; the
                                    // next two lines then force the underline and replace the
                                    // colour with textColorPrimary.
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(true);
                                    ds.setColor(ContextCompat.getColor(TermsLoginActivity.this, R.color.textColorPrimary));
                                }
                            }, 0, spTerms.length(), 33);

                            String policyText = getString(R.string.politica_de_privacidade);
                            SpannableString spPolicy = new SpannableString(policyText);
                            spPolicy.setSpan(new ClickableSpan() {
                                @Override
                                public final void onClick(View widget) {
                                    // Uses the same styling as the terms span, but a tap opens
                                    // PolicyActivity.
                                    startActivity(new Intent(TermsLoginActivity.this, PolicyActivity.class));
                                }

                                @Override
                                public final void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(true);
                                    ds.setColor(ContextCompat.getColor(TermsLoginActivity.this, R.color.textColorPrimary));
                                }
                            }, 0, spPolicy.length(), 33);

                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // The result reads login_termos, space, terms link, space, e, space,
                            // policy link. The spaces come from these appends, not from the string
                            // resources.
                            ssb.append(getString(R.string.login_termos)).append((CharSequence) " ").append(spTerms).append((CharSequence) " ").append(getString(R.string.e)).append((CharSequence) " ").append(spPolicy);

                            binding.tvTerms.setText(ssb);
                            // Without LinkMovementMethod the TextView would not pass taps on to
                            // the ClickableSpans.
                            binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
                            binding.button.setOnClickListener(new TermsBackClickListener(this, 10));

                            // Tied to this activity's lifecycle and enabled from the start, so it
                            // replaces the default back behaviour while the screen is shown.
                            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    // -1 is RESULT_OK, so the caller receives an OK result and has
                                    // to read error_login to learn that the screen was left by
                                    // back.
                                    setResult(-1, new Intent().putExtra("error_login", true));
                                    finish();
                                }
                            });

                            // The request body holds only the device language, under lan.
                            HashMap postData = new HashMap();
                            String language = Locale.getDefault().getLanguage();
                            postData.put("lan", language);

                            TermsCallback callback = new TermsCallback() {
                                // Reads the bundled terms file for the current language
                                @Override
                                public void loadFromAssets() {
                                    String str;
                                    JSONObject jSONObject;
                                    // pt selects terms_pt.json; every other language selects
                                    // terms_en.json.
                                    String fileName = Locale.getDefault().getLanguage().equals("pt") ? "terms_pt.json" : "terms_en.json";
                                    try {
                                        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), kotlin.text.Charsets.UTF_8), 8192);
                                        try {
                                            str = TextStreamsKt.readText(reader);
                                        } catch (Throwable t) {
                                            // closeFinally closes the reader and attaches any
                                            // close failure to t before t is rethrown; the success
                                            // path closes it right after the block.
                                            CloseableKt.closeFinally(reader, t);
                                            throw t;
                                        }
                                        CloseableKt.closeFinally(reader, null);
                                        jSONObject = new JSONObject(str);
                                        showTerms(jSONObject);
                                    } catch (Exception e2) {
                                        // A failure here is only recorded, and the loading view
                                        // keeps covering the list.
                                        FirebaseCrashlytics.getInstance().recordException(e2);
                                    }
                                }

                                @Override
                                public void onResponse(JSONObject response) {
                                    showTerms(response);
                                }
                            };

                            // Here the error listener also receives the endpoint path as its first
                            // argument, next to the activity and the callback.
                            PostJsonRequest request = new PostJsonRequest(
                                    getString(R.string.app_url) + "/termos/mindex4",
                                    postData,
                                    new ErrorListener(9, this, callback),
                                    new TermsErrorListener("/termos/mindex4", this, callback)
                            );
                            // The tag is what onDestroy passes to cancelAll, so the two strings
                            // must match.
                            request.setTag("TermsLoginActivity");
                            // The first timeout is 30000 ms, and the one retry waits 60000 ms
                            // because multiplier 1 adds the current timeout once.
                            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                            ((RequestQueue) requestQueue.getValue()).add(request);
                            // Normal exit. The lines after the nested ifs run only when a required
                            // view was missing.
                            return;
                        }
                    }
                }
            }
        }
        missingId = i;
        str = "Missing required view with ID: ";
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException(str.concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("TermsLoginActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    /**
     * Creates the Volley queue for requestQueue on first access; Volley.newRequestQueue also
     * starts it.
     */
    private final class TermsLoginRequestQueueFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public TermsLoginRequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(TermsLoginActivity.this);
        }
    }

    public final void showTerms(JSONObject response) {
        try {
            ArrayList list = new ArrayList();
            // itens must be an array of objects, each with a txt string. Two objects, for example,
            // give two TermItem rows in server order. A single missing key aborts the whole list.
            JSONArray itensArray = response.getJSONArray("itens");

            int count = itensArray.length();
            for (int i = 0; i < count; i++) {
                String title = itensArray.getJSONObject(i).getString("txt");
                list.add(new TermItem(title));
            }

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setAdapter(new TermsAdapter(list));
            // 8 is View.GONE, and passing 0 removes the loading view's background drawable as
            // well.
            binding.loading.setVisibility(8);
            binding.loading.setBackgroundResource(0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
