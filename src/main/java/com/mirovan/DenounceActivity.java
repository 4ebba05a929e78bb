/*
 * Shows a form for reporting one profile. It reads the profile id, name and photo address from the
 * launching intent, loads the photo into the image view and shows the name through a formatted
 * string. It gives the button a listener built with the user preferences and the profile id.
 * Requests go through sendRequest, which joins the app_url resource with an endpoint and queues
 * the request on a Volley queue created on first use; onDestroy cancels this activity's requests
 * and stops that queue.
 */
package com.mirovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import callbacks.JsonResponseListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import common.JsonSuccessListener;

import h.g;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import listeners.RequestErrorListener;

import requests.JsonObjectRequest;

import retry.TimeoutRetryPolicy;

import java.util.HashMap;

public final class DenounceActivity extends g {
    public bindings.DenounceBinding binding;
    /**
     * Volley queue built on the first getValue call with this activity as its context; sendRequest
     * and onDestroy share this one instance.
     */
    public final Lazy requestQueue;

    public DenounceActivity() {
        final class ApiQueueProvider extends Lambda implements Function0 {
            public ApiQueueProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return Volley.newRequestQueue(DenounceActivity.this);
            }
        }

        this.requestQueue = common.LazyFactory.lazy(new ApiQueueProvider());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindings.DenounceBinding inflatedBinding = bindings.DenounceBinding.inflate(getLayoutInflater());
        binding = inflatedBinding;
        setContentView(inflatedBinding.root);

        SharedPreferences user = getSharedPreferences("com.mirovan.user", MODE_PRIVATE);

        // The intent must carry extras, because getExtras() returning null makes this line throw;
        // a missing key becomes the four-letter string "null" through String.valueOf, not a null
        // reference.
        String id_perfil = String.valueOf(this.getIntent().getExtras().getString("id_perfil"));
        String nm_perfil = String.valueOf(this.getIntent().getExtras().getString("nm_perfil"));
        String url_foto = String.valueOf(this.getIntent().getExtras().getString("abs_ft"));

        binding.toolbar.setNavigationOnClickListener(new clicks.NavigationClickListener2(this, 5));

        {
            ImageView ivProfile = binding.imageView;
            a3.g imageLoader = z6.b0_2.Q(ivProfile.getContext());
            Context context = ivProfile.getContext();
            k3.g.a_2 requestBuilder = new k3.g.a_2(context);
            requestBuilder.c = url_foto;
            requestBuilder.e(ivProfile);
            requestBuilder.f(new n3.a_2());
            imageLoader.a(requestBuilder.a());
        }

        this.binding.nameText.setText(this.getString(R.string.denunciar_nome, nm_perfil));

        binding.button.setOnClickListener(
                new listeners.DenounceClickListener(this, user, id_perfil, 0)
        );
    }

    /**
     * Cancels every queued request carrying the string that sendRequest stores, then stops the
     * queue before the superclass teardown, so cancelled requests deliver no response to a
     * destroyed activity.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("DenounceActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    public final void sendRequest(
            String endpoint,
            HashMap<String, String> params,
            JsonResponseListener successListener
    ) {
        // The endpoint is appended with no separator added, so "/x" after the app_url string gives
        // that base followed directly by "/x".
        String completeUrl = this.getString(R.string.app_url) + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
                completeUrl,
                params,
                new JsonSuccessListener(1, this, successListener),
                new RequestErrorListener(endpoint, this, params, successListener, 0)
        );
        // This string must match the one onDestroy passes to cancelAll; if one changes without the
        // other, requests keep running after the activity is gone.
        request.y = "DenounceActivity";
        request.w = new TimeoutRetryPolicy(30_000);
        ((RequestQueue) this.requestQueue.getValue()).add(request);
    }
}
