/*
 * Builds a settings screen from server data. onCreate posts values from the com.mirovan.user
 * preferences to /configuracoes/mntf through postRequest. The response callback fills the shared
 * items list with section titles, switch rows and action rows, then attaches a SettingsAdapter.
 * Once the adapter exists, loadConsentForm checks the privacy options status and may call
 * addPrivacyItems, which inserts two rows into the same list and notifies the adapter. Each
 * request carries the tag SettingsActivity so that onDestroy can cancel whatever is still pending
 * on the lazily created queue.
 */
package com.mirovan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.SettingsAdapter;

import callbacks.JsonResponseListener;

import clicks.BackClickListener2;

import consent.ConsentFormListener;

import core.ConsentManager;
import core.PostJsonRequest;

import factory.ApiServiceFactory;

import handlers.SettingsSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.SettingsErrorListener;
import listeners.SettingsItemClickListener;

import models.SettingsItem;

import org.json.JSONObject;

import prefs.PrefsHelper;

import queue.HttpRequestQueue;

import retry.TimeoutRetryPolicy;

import runtime.ErrorLogger;
import runtime.KotlinLambda;

import support.LazyFactory;

import ui.ActivityBlockBinding;

public final class SettingsActivity extends h.g {

    public static final int defaultValue = 0;
    public ActivityBlockBinding binding;
    public SettingsAdapter itemAdapter;
    public ConsentManager consentForm;

    /**
     * Created on the first getValue, which happens in postRequest during onCreate; onDestroy reads
     * it again to cancel by tag.
     */
    public final zf.h_2 requestQueue = LazyFactory.lazy(new SettingsRequestQueueFactory());
    /**
     * Row order matters: addPrivacyItems inserts at the fixed indices 9 and 10, which depend on
     * the ten rows that the response callback adds first.
     */
    public final ArrayList<SettingsItem> items = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityBlockBinding binding2 = ActivityBlockBinding.inflate(getLayoutInflater());
        this.binding = binding2;
        setContentView((RelativeLayout) binding2.root);
        // Mode 0 is MODE_PRIVATE. The same preferences object is captured by the response callback
        // and handed to the row click listener.
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);

        ((Toolbar) binding.toolbar).setTitle(R.string.configuracoes);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new BackClickListener2(this, 10));
        ((SwipeRefreshLayout) binding.swipeRefresh).setEnabled(false);
        // The request body comes from stored preferences. top_on is sent as 1 only when the signed
        // flag is true; otherwise it is omitted rather than sent as 0.
        HashMap postData = new HashMap();
        PrefsHelper.putPrefString(prefs, "user.id", "", postData, "meuid");
        PrefsHelper.putPrefString(prefs, "token", "", postData, "token");
        if (prefs.getBoolean("signed", false)) {
            postData.put("top_on", "1");
        }
        postRequest("/configuracoes/mntf", postData, new JsonResponseListener() {
            @Override
            public final void onResponse(JSONObject data) {
                SharedPreferences user = prefs;
                try {
                    // At these call sites the fourth SettingsItem argument separates row kinds: 0
                    // for section titles, 1 for rows with a server key and a boolean state, 2 for
                    // action rows and 4 for the version line. The sixth argument is -1 on rows
                    // that carry no action number.
                    items.add(new SettingsItem(getString(R.string.notificacoes), null, null, 0, null, -1, false));
                    // A notification switch is true when the server sends the string 0: ntf_som =
                    // 0 gives true and any other value gives false. getString throws if a key is
                    // absent, which lands in the catch below with the list only partly filled and
                    // the loading view still shown.
                    items.add(new SettingsItem(getString(R.string.sons), "ntf_som", null, 1, null, 0, "0".equals(data.getString("ntf_som"))));
                    items.add(new SettingsItem(getString(R.string.mensagens), "ntf_msg", null, 1, null, 0, "0".equals(data.getString("ntf_msg"))));
                    items.add(new SettingsItem(getString(R.string.gostamdevoce), "ntf_enc", null, 1, null, 0, "0".equals(data.getString("ntf_enc"))));
                    items.add(new SettingsItem(getString(R.string.pedidos_de_amizade), "ntf_ami", null, 1, null, 0, "0".equals(data.getString("ntf_ami"))));
                    items.add(new SettingsItem(getString(R.string.visitas), "ntf_vis", null, 1, null, 0, "0".equals(data.getString("ntf_vis"))));
                    items.add(new SettingsItem(getString(R.string.avisos_legais), null, null, 0, null, -1, false));
                    items.add(new SettingsItem(getString(R.string.termos_de_uso), null, null, 2, null, 1, false));
                    items.add(new SettingsItem(getString(R.string.politica_de_privacidade), null, null, 2, null, 2, false));
                    items.add(new SettingsItem(getString(R.string.conta), null, null, 0, null, -1, false));
                    // vis_chat and id_cv are optional, and a missing or JSON null value skips the
                    // row. Unlike the ntf_ keys, vis_chat is true when its value is 1.
                    if (!data.isNull("vis_chat")) {
                        items.add(new SettingsItem(getString(R.string.ocultar_chat), "vis_chat", null, 1, null, 0, "1".equals(data.getString("vis_chat"))));
                    }
                    items.add(new SettingsItem(getString(R.string.ubloqueados), null, null, 2, null, 4, false));
                    if (!data.isNull("id_cv")) {
                        // The contact row also reads nm_cv and ft_cv for its third and fifth
                        // arguments, so both must be present whenever id_cv is, or the whole build
                        // fails.
                        items.add(new SettingsItem(getString(R.string.contato), data.getString("id_cv"), data.getString("nm_cv"), 2, data.getString("ft_cv"), 5, false));
                    }
                    items.add(new SettingsItem(getString(R.string.sair), null, null, 2, null, 6, false));
                    items.add(new SettingsItem(null, getString(R.string.versao, "7.3.7"), null, 4, null, -1, false));
                    items.add(new SettingsItem(getString(R.string.excluir_conta), null, null, 2, null, 6, false));
                    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(1));
                    itemAdapter = new SettingsAdapter(items, new SettingsItemClickListener(SettingsActivity.this, user));
                    ((RecyclerView) binding.recyclerView).setAdapter(itemAdapter);
                    ((RelativeLayout) binding.loading).setVisibility(8);
                    ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(0);
                    // Runs last because addPrivacyItems needs itemAdapter to be set and the first
                    // ten rows to be in place.
                    loadConsentForm();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException(e);
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        ((HttpRequestQueue) this.requestQueue.getValue()).cancelAll("SettingsActivity");
        super.onDestroy();
    }

    public final void loadConsentForm() {
        consentForm = new ConsentManager(this);
        // UNKNOWN loads the form with a ConsentFormListener, REQUIRED adds the privacy rows
        // straight away, and any other status leaves the list unchanged.
        if (consentForm.consentInformation.getPrivacyOptionsRequirementStatus() == mc.c_2.c_3.UNKNOWN) {
            consentForm.load(new ConsentFormListener(this, 10));
        } else if (consentForm.consentInformation.getPrivacyOptionsRequirementStatus() == mc.c_2.c_3.REQUIRED) {
            addPrivacyItems();
        }
    }

    /**
     * Prefixes the app_url string resource to url and hands listener to both the success wrapper
     * and the error wrapper; the error wrapper also receives url and postData.
     */
    public final void postRequest(String url, HashMap<String, String> postData, JsonResponseListener listener) {
        PostJsonRequest request = new PostJsonRequest(
                getString(R.string.app_url) + url,
                postData,
                new SettingsSuccessListener(5, this, listener),
                new SettingsErrorListener(url, this, postData, listener, 2)
        );
        // onDestroy's cancelAll matches this tag, so the two strings must stay equal.
        request.setTag("SettingsActivity");
        // Each attempt gets a 30000 ms timeout, as passed to TimeoutRetryPolicy.
        request.setRetryPolicy(new TimeoutRetryPolicy(30000));
        ((HttpRequestQueue) requestQueue.getValue()).add(request);
    }

    // Inserts the privacy section right after the legal notices
    public final void addPrivacyItems() {
        // Before this call, indices 6 to 8 hold the legal section and index 9 the account title.
        // Afterwards the privacy title is at 9, the ads row at 10, and the account title moves to
        // 11. itemAdapter must already be set: if it is null, a NullPointerException is raised
        // with the title row already in the list.
        items.add(9, new SettingsItem(getString(R.string.privacidade), null, null, 0, null, -1, false));
        RecyclerView.Adapter adapter = itemAdapter;
        if (adapter != null) {
            adapter.notifyItemInserted(9);
            items.add(10, new SettingsItem(getString(R.string.anuncios), null, null, 2, null, 7, false));
            RecyclerView.Adapter adapter1 = itemAdapter;
            if (adapter1 != null) {
                adapter1.notifyItemInserted(10);
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Supplies the value of requestQueue by asking ApiServiceFactory for a queue bound to this
     * activity.
     */
    private final class SettingsRequestQueueFactory extends KotlinLambda implements lg.a_2 {
        public SettingsRequestQueueFactory() {
            super(0);
        }

        @Override
        public final Object a() {
            return ApiServiceFactory.create(SettingsActivity.this);
        }
    }
}
