package com.mirovan;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retry.TimeoutRetryPolicy;

import com.facebook.internal.l0_2;
import com.facebook.login.m_2;

import adapter.TermsAdapter;

import databinding.ActivityHomeBinding;

import h.g;

import http.HttpRequestQueue;

import httpclient.ApiServiceFactory;

import listener.TermsCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import model.TermItem;

import request.ParamsRequest;

import util.Closeables;
import util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import common.LazyFactory;

import io.IoUtils;

import error.ApiErrorListener;

import zf.h_2;

// Activity that presents the privacy policy to the user
public final class PolicyActivity extends g {
    public static final int DEFAULT_INDEX = 0;

    public ActivityHomeBinding binding;
    /**
     * Created on first getValue; onCreate and onDestroy both go through it, so the queue is built
     * before the first request.
     */
    public final h_2 services = LazyFactory.lazy(new lg.a_2() {
        @Override
        public final Object a() {
            return ApiServiceFactory.create(PolicyActivity.this);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHomeBinding inflate = ActivityHomeBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.root);

        ((Toolbar) this.binding.toolbar).setTitle(R.string.politica_de_privacidade);

        ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new l0_2(this, 9));

        HashMap params = new HashMap();
        String language = Locale.getDefault().getLanguage();
        // The server gets the bare language code, for example "pt" or "en", without region.
        params.put("lan", language);

        // This one callback goes to both the success and the error listener, so either path can
        // fill the list.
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
                    // Only "pt" picks the Portuguese file; every other language, including a
                    // missing one, gets English.
                    String fileName = Locale.getDefault().getLanguage().equals("pt") ? "policy_pt.json" : "policy_en.json";
                    InputStream inputStream = PolicyActivity.this.getAssets().open(fileName);

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, tg.a_2.b);
                    // An InputStreamReader is never a BufferedReader, so this always wraps it with
                    // an 8192-char buffer.
                    bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                } catch (Exception ex) {
                    ErrorLogger.getInstance().log(ex);
                    // If the asset cannot be opened nothing is shown and the loading layout stays
                    // visible.
                    return;
                }
                try {
                    String jsonString;
                    // The reader is closed whether reading succeeds or throws, and a read error
                    // still reaches the outer catch.
                    try {
                        jsonString = IoUtils.readText(bufferedReader);
                    } catch (Throwable th) {
                        Closeables.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    Closeables.closeFinally(bufferedReader, null);
                    JSONObject responseObject = new JSONObject(jsonString);
                    showItems(responseObject);
                } catch (Exception ex2) {
                    ErrorLogger.getInstance().log(ex2);
                }
            }
        };

        ParamsRequest request = new ParamsRequest(getString(R.string.app_url) + "/politica/mindex4", params, new m_2(4, this, callback), new ApiErrorListener("/politica/mindex4", this, callback));
        // Must match the tag in onDestroy's cancelAll, or the request outlives the activity.
        request.tag = "PolicyActivity";
        // 30000 ms, that is 30 seconds.
        request.retryPolicy = new TimeoutRetryPolicy(30000);
        HttpRequestQueue httpRequestQueue = (HttpRequestQueue) this.services.getValue();
        httpRequestQueue.add(request);
    }

    @Override
    public final void onDestroy() {
        ((HttpRequestQueue) this.services.getValue()).cancelAll("PolicyActivity");
        super.onDestroy();
    }

    /**
     * Expects an "itens" array whose objects each carry a "txt" string; the list is only attached
     * after every item parsed.
     */
    public final void showItems(JSONObject response) {
        try {
            ArrayList items = new ArrayList();
            JSONArray array = response.getJSONArray("itens");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemArray = array.getJSONObject(i);
                String string = itemArray.getString("txt");
                items.add(new TermItem(string));
            }
            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(1));
            ((RecyclerView) this.binding.recyclerView).setAdapter(new TermsAdapter(items));
            ((RelativeLayout) this.binding.loadingLayout).setVisibility(8);
            ((RelativeLayout) this.binding.loadingLayout).setBackgroundResource(0);
        } catch (Exception ex) {
            // On any parse error nothing is attached and the loading layout stays on screen.
            ErrorLogger.getInstance().log(ex);
        }
    }
}
