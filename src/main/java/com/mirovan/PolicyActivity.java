/*
 * Shows the privacy policy as a scrolling list of text entries. onCreate inflates the layout and
 * sets up the toolbar. It then posts the device language to /politica/mindex4 on a lazily created
 * Volley queue. The TermsCallback it builds can either render the server's JSON or read a bundled
 * policy_pt.json or policy_en.json asset, and both routes end in showItems. showItems expects an
 * object whose itens array holds entries with a txt string; it fills the RecyclerView and hides
 * the loading overlay. onDestroy cancels requests tagged PolicyActivity and stops the queue.
 */
package com.mirovan;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;

import navigation.NavigationClickListener;
import responses.ErrorListener;

import adapters.TermsAdapter;

import bindings.ActivityHomeBinding;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import callbacks.TermsCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import models.TermItem;

import core.PostJsonRequest;

import kotlin.io.CloseableKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.LazyKt;

import kotlin.io.TextStreamsKt;

import listeners.TermsErrorListener;

import kotlin.jvm.functions.Function0;

// Activity that presents the privacy policy to the user
public final class PolicyActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public ActivityHomeBinding binding;
    /**
     * The queue is built on the first getValue() call and reused after that, so onCreate and
     * onDestroy work on the same instance.
     */
    public final kotlin.Lazy services = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(PolicyActivity.this);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHomeBinding inflate = ActivityHomeBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.root);

        ((Toolbar) this.binding.toolbar).setTitle(R.string.politica_de_privacidade);

        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 9));

        HashMap params = new HashMap();
        // Only the language code is sent, for example pt for a Portuguese locale, with no country
        // part.
        String language = Locale.getDefault().getLanguage();
        params.put("lan", language);

        final TermsCallback callback = new TermsCallback() {
            @Override
            public final void onResponse(JSONObject response) {
                PolicyActivity.this.showItems(response);
            }

            // Reads the policy bundled in the assets for the device language
            @Override
            public final void loadFromAssets() {
                BufferedReader bufferedReader;
                try {
                    // Any language other than pt falls back to the English file, so a device set
                    // to es or fr reads policy_en.json.
                    String fileName = Locale.getDefault().getLanguage().equals("pt") ? "policy_pt.json" : "policy_en.json";
                    InputStream inputStream = PolicyActivity.this.getAssets().open(fileName);

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8);
                    // An InputStreamReader is never a BufferedReader, so this always wraps it in a
                    // new reader with an 8192-character buffer.
                    bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                } catch (Exception ex) {
                    // If the asset cannot be opened, the failure is only reported: no list is
                    // shown and the loading overlay stays visible.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    return;
                }
                try {
                    String jsonString;
                    // If reading fails, the reader is closed with that failure attached, and the
                    // error is rethrown to the outer catch, which logs it.
                    try {
                        jsonString = TextStreamsKt.readText(bufferedReader);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    // On success the reader is closed before parsing, so a JSON error later does
                    // not leave it open.
                    CloseableKt.closeFinally(bufferedReader, null);
                    JSONObject responseObject = new JSONObject(jsonString);
                    showItems(responseObject);
                } catch (Exception ex2) {
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                }
            }
        };

        // Both listeners receive the same callback, so whichever of its methods runs, the list is
        // drawn through showItems.
        PostJsonRequest request = new PostJsonRequest(getString(R.string.app_url) + "/politica/mindex4", params, new ErrorListener(4, this, callback), new TermsErrorListener(this, callback));
        request.setTag("PolicyActivity");
        // Volley timeout of 30000 ms with one retry and backoff multiplier 1, so the retry waits
        // 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        RequestQueue httpRequestQueue = (RequestQueue) this.services.getValue();
        httpRequestQueue.add(request);
    }

    /**
     * Calling getValue() here creates the queue if it was never built, then pending tagged
     * requests are cancelled and the queue stopped before teardown.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.services.getValue()).cancelAll("PolicyActivity");
        ((RequestQueue) this.services.getValue()).stop();
        super.onDestroy();
    }

    public final void showItems(JSONObject response) {
        try {
            // The whole list is built before any view is touched, so a parse failure midway leaves
            // the screen unchanged. Visibility 8 is View.GONE.
            ArrayList items = new ArrayList();
            // A missing itens key, or an entry without a txt string, throws JSONException; it is
            // logged and no adapter is set.
            JSONArray array = response.getJSONArray("itens");
            int length = array.length();
            // Each entry keeps only its txt string, in array order.
            for (int i = 0; i < length; i++) {
                JSONObject itemArray = array.getJSONObject(i);
                String string = itemArray.getString("txt");
                items.add(new TermItem(string));
            }
            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) this.binding.recyclerView).setAdapter(new TermsAdapter(items));
            ((RelativeLayout) this.binding.loadingLayout).setVisibility(8);
            ((RelativeLayout) this.binding.loadingLayout).setBackgroundResource(0);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
