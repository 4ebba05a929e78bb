/*
 * Shows a vertical list of free-points entries loaded from the app's server. onCreate sets up the
 * toolbar and the list, and builds request parameters from the user's stored preferences. It then
 * posts to "/pontos/mfreepoints" through fetchPoints. Every request carries the tag
 * "FreePointsActivity", so onDestroy can cancel any still pending. finishWithResult closes the
 * screen and passes the point totals back to the caller.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b1.QueueInitializer;

import b5.ItemFormatter;

import cf.JsonCallback;

import com.facebook.imageformat.e_2;

import com.facebook.internal.r0_2;

import d6.FreePointsBinding;

import ef.ApiRequest;

import f8.PrefsHelper;

import i.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;

import l4.RetryPolicy;

import l4.RequestQueue;

import org.json.JSONObject;

import t8.ErrorListener;

import vf.Lazy;

import xe.StreamCallback;

import ye.FreePointsAdapter;

public final class FreePointsActivity extends ActivityBase {

    public static final int RESULT_NONE = 0;

    public FreePointsBinding binding;

    public FreePointsAdapter adapter;

    public final ArrayList items = new ArrayList();

    // Instanciando a fila de requisições HTTP
    public final Lazy requestQueue = new Lazy(new QueueInitializer(this, 16));

    /**
     * The URL is the app_url string resource followed by param, e.g. app_url +
     * "/pontos/mfreepoints". The error listener gets the same param, map and callback as the
     * request, and the timeout is 30000 ms.
     */
    public final void fetchPoints(String param, HashMap keyMap, JsonCallback objCallback) {
        final ApiRequest jsonObjectRequest = new ApiRequest(
                this.getString(R.string.app_url) + param,
                keyMap,
                new StreamCallback(0, this, objCallback),
                new ErrorListener(19, param, this, keyMap, objCallback));
        // This tag must equal the one passed to cancelAll in onDestroy, or pending requests
        // outlive the screen.
        jsonObjectRequest.tag = "FreePointsActivity";
        jsonObjectRequest.retryPolicy = new RetryPolicy(30000);

        ((RequestQueue) this.requestQueue.getValue()).add(jsonObjectRequest);
    }

    /**
     * The result is RESULT_OK with both values only when "free_points_total" exists and is not
     * JSON null. Otherwise the screen finishes without setting a result here. A missing "c_points"
     * makes getString throw JSONException, which is rethrown unchecked.
     */
    public final void finishWithResult(JSONObject jsonMeusDados) {
        try {
            if (!jsonMeusDados.isNull("free_points_total")) {
                Bundle bundle = new Bundle();
                bundle.putString("free_points_total", jsonMeusDados.getString("free_points_total"));
                bundle.putString("c_points", jsonMeusDados.getString("c_points"));
                this.setResult(RESULT_OK, new Intent().putExtras(bundle));
            }

            this.finish();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FreePointsBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        final SharedPreferences minhasPrefs = getSharedPreferences("com.mirovan.user", MODE_PRIVATE);

        ((Toolbar) binding.toolbar).setTitle(R.string.pontos_gratis);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new r0_2(this, 20));

        // Atividade para não usar atualização dos registros
        ((SwipeRefreshLayout) binding.swipeRefresh).setEnabled(false);

        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter receives the items field itself, so the list shows whatever is later added
        // to items.
        this.adapter = new FreePointsAdapter(this.items, new ItemFormatter());
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);

        final HashMap keyMap = new HashMap();
        PrefsHelper.putPref(minhasPrefs, "user.id", "", keyMap, "meuid");

        // With no stored token, an empty string is sent.
        String token = minhasPrefs.getString("token", "");
        keyMap.put("token", token);
        fetchPoints("/pontos/mfreepoints", keyMap, new e_2(6, this, minhasPrefs));
    }

    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("FreePointsActivity");
        // Pending requests are cancelled before the activity is torn down, so their callbacks do
        // not reach a destroyed screen.
        super.onDestroy();
    }

    // Relança a exceção sem precisar declará-la na assinatura do método
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is not checked at runtime and the original exception,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
