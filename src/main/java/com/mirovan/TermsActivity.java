/*
 * Shows the terms of use as a list. onCreate posts the device language to /termos/mindex4 on a
 * Volley queue created on first use, and a TermsCallback routes the server JSON to showTerms. The
 * callback can also read a bundled JSON file of the same shape from assets and pass it to
 * showTerms. onDestroy cancels the request by its tag and stops the queue.
 */
package com.mirovan;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TermsAdapter;

import bindings.ActivityHomeBinding;

import callbacks.TermsCallback;

import core.PostJsonRequest;

import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import listeners.TermsErrorListener;

import models.TermItem;

import navigation.NavigationClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import responses.ErrorListener;

import com.android.volley.DefaultRetryPolicy;

import kotlin.io.CloseableKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import kotlin.io.TextStreamsKt;

public final class TermsActivity extends AppCompatActivity {

    public static final int defaultValue = 0;
    public ActivityHomeBinding binding;

    /**
     * A Volley queue owned by this activity. TermsRequestQueueFactory builds it on the first
     * getValue in onCreate, and onDestroy stops it.
     */
    public final kotlin.Lazy requestQueue = LazyKt.lazy(new TermsRequestQueueFactory());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHomeBinding binding2 = ActivityHomeBinding.inflate(getLayoutInflater());
        this.binding = binding2;
        setContentView(binding2.root);

        ((Toolbar) binding.toolbar).setTitle(R.string.termos_de_uso);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 10));
        HashMap postData = new HashMap();
        // Locale.getLanguage gives a code such as pt or en, which the server receives as lan.
        String language = Locale.getDefault().getLanguage();
        postData.put("lan", language);

        TermsCallback callback = new TermsCallback() {
            // Reads the bundled terms file for the current language
            @Override
            public final void loadFromAssets() {
                String json;
                JSONObject jsonObject;
                // Any language other than pt, es for example, falls back to the English file.
                String fileName = Locale.getDefault().getLanguage().equals("pt") ? "terms_pt.json" : "terms_en.json";
                try {
                    // The asset is decoded as UTF-8 through a reader with an 8192-char buffer.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), kotlin.text.Charsets.UTF_8), 8192);
                    try {
                        json = TextStreamsKt.readText(reader);
                    } catch (Throwable t) {
                        // closeFinally closes the reader and attaches any close failure to t
                        // before t is rethrown; the call after the block closes the reader on the
                        // success path.
                        CloseableKt.closeFinally(reader, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(reader, null);
                    jsonObject = new JSONObject(json);
                    showTerms(jsonObject);
                } catch (Exception e2) {
                    // A missing asset or malformed JSON is only recorded, so the loading view
                    // stays on screen.
                    FirebaseCrashlytics.getInstance().recordException(e2);
                }
            }

            @Override
            public final void onResponse(JSONObject data) {
                showTerms(data);
            }
        };

        PostJsonRequest request = new PostJsonRequest(
                getString(R.string.app_url) + "/termos/mindex4",
                postData,
                new ErrorListener(7, this, callback),
                new TermsErrorListener(this, callback)
        );
        request.setTag("TermsActivity");
        // Under Volley's timing the first attempt waits 30000 ms and one retry follows. With
        // multiplier 1, the retry timeout grows by 30000 to 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        ((RequestQueue) requestQueue.getValue()).add(request);
    }

    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("TermsActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    private final class TermsRequestQueueFactory extends Lambda implements Function0 {
        public TermsRequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Volley.newRequestQueue(TermsActivity.this);
        }
    }

    public final void showTerms(JSONObject data) {
        try {
            ArrayList list = new ArrayList();
            // Expects an itens array whose objects each have a txt string. A missing key throws
            // and is recorded below, and the RecyclerView is then left without an adapter.
            JSONArray items = data.getJSONArray("itens");
            int size = items.length();
            for (int i = 0; i < size; i++) {
                String text = items.getJSONObject(i).getString("txt");
                list.add(new TermItem(text));
            }

            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) binding.recyclerView).setAdapter(new TermsAdapter(list));
            ((RelativeLayout) binding.loading).setVisibility(8);
            ((RelativeLayout) binding.loading).setBackgroundResource(0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
