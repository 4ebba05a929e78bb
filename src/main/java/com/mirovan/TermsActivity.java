package com.mirovan;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TermsAdapter;

import bindings.ActivityHomeBinding;

import callbacks.TermsCallback;

import core.PostJsonRequest;

import factory.ApiServiceFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import listeners.TermsErrorListener;

import models.TermItem;

import navigation.NavigationClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import queue.HttpRequestQueue;

import responses.ErrorListener;

import retry.TimeoutRetryPolicy;

import runtime.Closeables;
import runtime.ErrorLogger;
import runtime.KotlinLambda;

import support.LazyFactory;

import text.TextStreams;

/**
 * Shows the terms of use from the server, or from a bundled copy through loadFromAssets.
 */
public final class TermsActivity extends h.g {

    public static final int defaultValue = 0;
    public ActivityHomeBinding binding;

    public final zf.h_2 requestQueue = LazyFactory.lazy(new TermsRequestQueueFactory());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHomeBinding binding2 = ActivityHomeBinding.inflate(getLayoutInflater());
        this.binding = binding2;
        setContentView(binding2.root);

        ((Toolbar) binding.toolbar).setTitle(R.string.termos_de_uso);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 10));
        HashMap postData = new HashMap();
        // Only the language code is sent, for example "pt" and not "pt_BR".
        String language = Locale.getDefault().getLanguage();
        postData.put("lan", language);

        // onResponse shows the server's terms; loadFromAssets shows the bundled file in the same
        // format.
        TermsCallback callback = new TermsCallback() {
            // Reads the bundled terms file for the current language
            @Override
            public final void loadFromAssets() {
                String json;
                JSONObject jsonObject;
                // Any language other than "pt" falls back to the English file.
                String fileName = Locale.getDefault().getLanguage().equals("pt") ? "terms_pt.json" : "terms_en.json";
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), tg.a_2.b), 8192);
                    try {
                        json = TextStreams.readText(reader);
                    } catch (Throwable t) {
                        // The reader is closed on the failure path as well, and then the error is
                        // thrown again to the outer catch.
                        Closeables.closeFinally(reader, t);
                        throw t;
                    }
                    Closeables.closeFinally(reader, null);
                    jsonObject = new JSONObject(json);
                    showTerms(jsonObject);
                } catch (Exception e2) {
                    ErrorLogger.getInstance().logException(e2);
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
        // Must match the tag cancelled in onDestroy.
        request.setTag("TermsActivity");
        request.setRetryPolicy(new TimeoutRetryPolicy(30000));
        ((HttpRequestQueue) requestQueue.getValue()).add(request);
    }

    @Override
    public final void onDestroy() {
        ((HttpRequestQueue) this.requestQueue.getValue()).cancelAll("TermsActivity");
        super.onDestroy();
    }

    private final class TermsRequestQueueFactory extends KotlinLambda implements lg.a_2 {
        public TermsRequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object a() {
            return ApiServiceFactory.create(TermsActivity.this);
        }
    }

    /**
     * Every entry in "itens" needs a "txt" string. One bad entry throws before the adapter is set,
     * so nothing is shown and the loading view is not hidden.
     */
    public final void showTerms(JSONObject data) {
        try {
            ArrayList list = new ArrayList();
            JSONArray items = data.getJSONArray("itens");
            int size = items.length();
            for (int i = 0; i < size; i++) {
                String text = items.getJSONObject(i).getString("txt");
                list.add(new TermItem(text));
            }

            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(1));
            ((RecyclerView) binding.recyclerView).setAdapter(new TermsAdapter(list));
            ((RelativeLayout) binding.loading).setVisibility(8);
            ((RelativeLayout) binding.loading).setBackgroundResource(0);
        } catch (Exception e) {
            ErrorLogger.getInstance().logException(e);
        }
    }
}
