/*
 * Lists reported profiles page by page and offers moderation options for each one. onCreate wires
 * the toolbar, pull-to-refresh, a RecyclerView whose adapter shares the items list, and a scroll
 * listener, then calls loadDenounces for the first page. loadDenounces increments page and posts
 * the user id, token, page and action through sendRequest. Its response handler rebuilds or
 * extends items and sets hasMore, which the scroll listener reads before fetching the next page.
 * Tapping an item opens a bottom sheet whose options go to a BlockOptionListener, and openProfile
 * starts the profile screen with id and name extras.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.DenounceItemAdapter;
import adapters.OptionsAdapter;

import callbacks.ItemClickListener;
import callbacks.JsonResponseListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialogs.BottomSheetBinding;
import dialogs.SuccessListener;

import h.g;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.BlockOptionListener;
import listeners.DenouncesErrorListener;

import models.Denounce;
import models.OptionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PrefsWriter;

import requests.JsonObjectRequest;

import retry.TimeoutRetryPolicy;

import screens.ActivityBlockBinding;

public final class DenouncesActivity extends g {
    /**
     * Set in onCreate; every read in the response handler checks it for null and throws Kotlin's
     * uninitialized-property error, so loadDenounces must not run before onCreate.
     */
    public ActivityBlockBinding binding;
    public DenounceItemAdapter itemAdapter;
    /**
     * The adapter and the scroll listener hold this same instance, so the list is only cleared and
     * appended in place and never reassigned.
     */
    public final ArrayList<Denounce> items = new ArrayList();
    /**
     * True only after a response carrying 20 or more items; reset to false at the start of every
     * load, which keeps the scroll listener from starting a second request while one is pending.
     */
    public boolean hasMore;
    /**
     * Last page number requested; it starts at 0 and is incremented before each request, so the
     * first request sends pag=1.
     */
    public int page;
    /**
     * Created on first getValue; sendRequest and onDestroy both use this single queue.
     */
    public final Lazy requestQueue;

    public DenouncesActivity() {
        final class ApiQueueProvider extends Lambda implements Function0 {
            public ApiQueueProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return Volley.newRequestQueue(DenouncesActivity.this);
            }
        }

        this.requestQueue = common.LazyFactory.lazy(new ApiQueueProvider());
    }

    /**
     * The refresh flag only drives the spinner here, and this method never resets page. Clearing
     * hasMore first means scrolling cannot queue another page until this response arrives and sets
     * the flag again.
     */
    public final void loadDenounces(SharedPreferences user, boolean refresh) {
        this.hasMore = false;
        ActivityBlockBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((SwipeRefreshLayout) currentBinding.swipeRefresh).setRefreshing(refresh);
        // page goes up even for a refresh; the handler clears the list only when page is below 2
        // after this increment, i.e. when it was 0 or less before.
        this.page++;

        HashMap params = new HashMap();
        PrefsWriter.copyPref(user, "user.id", "", params, "meuid");
        PrefsWriter.copyPref(user, "token", "", params, "token");
        params.put("pag", String.valueOf(this.page));
        params.put("acao", "listar");

        this.sendRequest(
                "/denuncias/madm",
                params,
                new JsonResponseListener() {
                    @Override
                    public final void onResponse(JSONObject response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        DenouncesActivity activity = DenouncesActivity.this;
                        ArrayList denuncias = activity.items;

                        try {
                            // size holds the item count before this response. It becomes the start
                            // index of the appended range, or 0 once the list has been cleared.
                            int size = denuncias.size();
                            // On the first page, the earlier entries are dropped and adapter.m
                            // receives 0 and the old count before any new item is added.
                            if (activity.page < 2) {
                                denuncias.clear();
                                DenounceItemAdapter adapter = activity.itemAdapter;
                                if (adapter != null) {
                                    adapter.m(0, size);
                                    size = 0;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                    throw null;
                                }
                            }

                            // getJSONArray throws when "itens" is missing, which sends control to
                            // the catch below before any view is updated.
                            JSONArray itens = response.getJSONArray("itens");
                            int length = itens.length();
                            // An empty array adds nothing and leaves the adapter untouched, and
                            // hasMore still ends up false below.
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject denuncia = itens.getJSONObject(i);
                                    String uid = denuncia.getString("uid");
                                    Intrinsics.checkNotNullExpressionValue(uid, "itemArray.getString(\"uid\")");
                                    String aid = denuncia.getString("aid");
                                    Intrinsics.checkNotNullExpressionValue(aid, "itemArray.getString(\"aid\")");
                                    String nm = denuncia.getString("nm");
                                    Intrinsics.checkNotNullExpressionValue(nm, "itemArray.getString(\"nm\")");
                                    String txt = denuncia.getString("txt");
                                    Intrinsics.checkNotNullExpressionValue(txt, "itemArray.getString(\"txt\")");
                                    String urlFoto = denuncia.getString("url_foto");
                                    Intrinsics.checkNotNullExpressionValue(urlFoto, "itemArray.getString(\"url_foto\")");
                                    String urlFoto2 = denuncia.getString("url_foto2");
                                    Intrinsics.checkNotNullExpressionValue(urlFoto2, "itemArray.getString(\"url_foto2\")");
                                    String idFoto = denuncia.getString("id_foto");
                                    Intrinsics.checkNotNullExpressionValue(idFoto, "itemArray.getString(\"id_foto\")");
                                    // A missing or null "pagar" counts as unpaid; only the exact
                                    // string "1" marks an item paid, so values such as "true" or
                                    // "2" are unpaid.
                                    boolean isPaid = !denuncia.isNull("pagar") && Intrinsics.areEqual(denuncia.getString("pagar").toString(), "1");
                                    denuncias.add(
                                            new Denounce(
                                                    uid, aid, nm, txt, urlFoto, urlFoto2, idFoto, isPaid
                                            )
                                    );
                                }

                                DenounceItemAdapter adapter = activity.itemAdapter;
                                if (adapter != null) {
                                    // Example: with 20 items already shown and 15 returned, this
                                    // passes 20 and 15, matching positions 20 to 34 that were just
                                    // appended.
                                    adapter.l(size, length);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                    throw null;
                                }
                            }

                            // Example: a full page of 20 sets hasMore true and lets scrolling
                            // request the next page, while 19 or fewer ends paging.
                            activity.hasMore = length > 19;

                            // 8 and 0 are View.GONE and View.VISIBLE. After a response the loading
                            // view is hidden, the list is shown and the refresh spinner is
                            // stopped.
                            ActivityBlockBinding binding;
                            binding = activity.binding;
                            if (binding != null) {
                                ((RelativeLayout) binding.loadingLayout).setVisibility(8);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding = activity.binding;
                            if (binding != null) {
                                ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding = activity.binding;
                            if (binding != null) {
                                ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } catch (Exception e) {
                            // Any JSON error, such as a missing key in one item, lands here and
                            // skips the rest of the handler, including the view updates above.
                            mg.w_2.p().b(e);
                        }
                    }
                }
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBlockBinding inflatedBinding = ActivityBlockBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView((RelativeLayout) inflatedBinding.root);

        // The refresh listener, the item click handler and the scroll listener all capture this
        // same preferences instance and pass it on to loadDenounces or the option listener.
        SharedPreferences user = getSharedPreferences("com.mirovan.user", MODE_PRIVATE);

        ((Toolbar) binding.toolbar).setTitle(R.string.denuncias);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new clicks.NavigationClickListener(this, 4));

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new listeners.RefreshListener(0, this, user));
        ((SwipeRefreshLayout) binding.swipeRefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.backgroundToolbar));
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        LinearLayoutManager manager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recyclerView).setLayoutManager(manager);

        // The adapter is given this very list, which the response handler mutates in place.
        ArrayList<Denounce> denuncias = this.items;
        DenounceItemAdapter adapter = new DenounceItemAdapter(denuncias, new ItemClickListener() {
            @Override
            public final void onItemClick(Denounce mDenuncia, int i) {
                SharedPreferences preferences = user;

                Intrinsics.checkNotNullExpressionValue(preferences, "user");

                final DenouncesActivity activity = DenouncesActivity.this;

                // Showing a dialog for an activity that is finishing can fail with a window token
                // error, so taps that arrive late are ignored.
                if (activity.isFinishing()) {
                    return;
                }

                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                BottomSheetBinding bindingDialog = BottomSheetBinding.inflate(activity.getLayoutInflater());
                dialog.setContentView((LinearLayout) bindingDialog.root);

                ImageView ivProfileDialog = (ImageView) bindingDialog.profileImage;
                Intrinsics.checkNotNullExpressionValue(ivProfileDialog, "bindingDialog.ivProfileDialog");

                // Loads the tapped item's photoUrl into the sheet image with the same loader steps
                // DenounceActivity uses for its profile photo.
                String url = mDenuncia.photoUrl;
                a3.g loader = z6.b0_2.Q(ivProfileDialog.getContext());
                Context context = ivProfileDialog.getContext();
                k3.g.a_2 options = new k3.g.a_2(context);
                options.c = url;
                options.e(ivProfileDialog);
                options.f(new n3.a_2());
                loader.a(options.a());

                ((TextView) bindingDialog.title).setText(mDenuncia.name);

                // Option ids are not in list order: id 5 comes first, and id 10 is seventh when
                // both blocking options are present, so a list position is not an id.
                ArrayList options_denunca = new ArrayList();
                String ver_perfil = activity.getString(R.string.ver_perfil);
                Intrinsics.checkNotNullExpressionValue(ver_perfil, "getString(R.string.ver_perfil)");
                options_denunca.add(new OptionItem(5, R.drawable.account_outline_alert, ver_perfil));
                String enviar_mensagem = activity.getString(R.string.enviar_mensagem);
                Intrinsics.checkNotNullExpressionValue(enviar_mensagem, "getString(R.string.enviar_mensagem)");
                options_denunca.add(new OptionItem(8, R.drawable.send_outline_alert, enviar_mensagem));
                options_denunca.add(new OptionItem(1, R.drawable.delete_outline_alert, "Excluir foto"));
                options_denunca.add(new OptionItem(2, R.drawable.cancel_alert, "Bloqueio individual"));
                options_denunca.add(new OptionItem(3, R.drawable.delete_outline_alert, "Excluir nome"));
                // Items marked paid do not offer ids 4 and 10, which leaves eight options instead
                // of ten.
                if (!mDenuncia.paid) {
                    options_denunca.add(new OptionItem(4, R.drawable.cancel_alert, "Bloqueio total"));
                    options_denunca.add(new OptionItem(10, R.drawable.cancel_alert, "Bloqueio total com rede"));
                }
                options_denunca.add(new OptionItem(9, R.drawable.cancel_alert, "Bloquear admin"));
                String ver_bloqueios = activity.getString(R.string.ver_bloqueios);
                Intrinsics.checkNotNullExpressionValue(ver_bloqueios, "getString(R.string.ver_bloqueios)");
                options_denunca.add(new OptionItem(6, R.drawable.cancel_alert, ver_bloqueios));
                String ver_contas_similares = activity.getString(R.string.ver_contas_similares);
                Intrinsics.checkNotNullExpressionValue(ver_contas_similares, "getString(R.string.ver_contas_similares)");
                options_denunca.add(new OptionItem(7, R.drawable.account_multiple_outline_alert, ver_contas_similares));

                RecyclerView recyclerView = (RecyclerView) bindingDialog.optionsList;
                recyclerView.setLayoutManager(new LinearLayoutManager(1));

                // BlockOptionListener receives the dialog, this activity, the preferences, the
                // tapped item and its adapter position together.
                recyclerView.setAdapter(
                        new OptionsAdapter(
                                -1,
                                options_denunca,
                                new BlockOptionListener(
                                        dialog,
                                        activity,
                                        preferences,
                                        mDenuncia,
                                        i
                                )
                        )
                );

                dialog.show();
            }
        });

        this.itemAdapter = adapter;
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).i(new androidx.recyclerview.widget.o_2(this));
        ((RecyclerView) binding.recyclerView).j(new RecyclerView.r() {
            @Override
            public final void b(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                DenouncesActivity activity = DenouncesActivity.this;

                // Example: with 20 items loaded, the returned value must exceed 17. While hasMore
                // is false, no further load starts however far the user scrolls.
                if (activity.hasMore && manager.R0() > denuncias.size() - 3) {
                    SharedPreferences preferences = user;
                    Intrinsics.checkNotNullExpressionValue(preferences, "user");
                    activity.loadDenounces(preferences, false);
                }
            }
        });

        Intrinsics.checkNotNullExpressionValue(user, "user");
        // The first load passes refresh as false, so the pull-to-refresh spinner is not shown for
        // the initial page.
        loadDenounces(user, false);
    }

    /**
     * Same cancel-then-stop order as DenounceActivity, keyed by the string that sendRequest puts
     * on each request.
     */
    @Override
    public final void onDestroy() {
        ((RequestQueue) this.requestQueue.getValue()).cancelAll("DenouncesActivity");
        ((RequestQueue) this.requestQueue.getValue()).stop();
        super.onDestroy();
    }

    /**
     * DenounceActivity reads the same two keys, id_perfil and nm_perfil, from its intent extras.
     */
    public final void openProfile(String perfilId, String nmPerfil) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", perfilId);
        bundle.putString("nm_perfil", nmPerfil);
        this.startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    /**
     * Builds the full URL from app_url plus the path and sends the request with the same 30_000
     * retry argument as DenounceActivity. Failures go to a DenouncesErrorListener that receives
     * the path, params and response listener.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener responseListener) {
        String url = this.getString(R.string.app_url) + path;
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                params,
                new SuccessListener(3, this, responseListener),
                new DenouncesErrorListener(path, this, params, responseListener, 0)
        );
        // Must match the string passed to cancelAll in onDestroy, or requests outlive the
        // activity.
        request.y = "DenouncesActivity";
        request.w = new TimeoutRetryPolicy(30_000);
        ((RequestQueue) this.requestQueue.getValue()).add(request);
    }
}
