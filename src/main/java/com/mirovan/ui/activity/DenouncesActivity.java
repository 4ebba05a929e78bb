/*
 * Lists reports page by page and lets the user act on entries through a bottom-sheet dialog.
 * onCreate wires the toolbar, a pull-to-refresh that restarts at page one, and a RecyclerView with
 * a ReportAdapter and an InfiniteScrollListener, then requests the first page. Every request
 * passes through postRequest, which sends a form POST under this activity's tag and wraps the
 * caller's callback in JsonResponseHandler2; onDestroy cancels by that tag. removeItem drops an
 * entry from items and from the adapter at the same index before telling the server, so items and
 * the adapter's positions must stay in step.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;


import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.DialogBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import logging.LogTagFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.mirovan.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ReportAdapter;

import app.model.ActionItem;

import net.ellazo.ApiClient;

import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.BlockListCallback;
import app.ui.callbacks.DenounceActionClickListener;
import app.ui.callbacks.DenouncesLazyValue;
import app.ui.callbacks.DenouncesResponseHandler;
import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;

import androidx.appcompat.app.ActionBar;

public final class DenouncesActivity extends AppCompatActivity {

    public final String tag = LogTagFactory.create(new StringBuilder("DenouncesActivity"));
    public final Lazy prefs;
    public ActivityBinding binding;
    public final Lazy adapter;
    /**
     * Last page number requested; fetchPage increments it before sending, so 0 means nothing has
     * been requested yet and the first request carries pag=1.
     */
    public int page;
    /**
     * Set to false at the start of each fetchPage.
     */
    public boolean loading;
    /**
     * removeItem treats an index in this list as the adapter position, so any code that changes
     * the list must notify the adapter at matching positions.
     */
    public final ArrayList items;

    public DenouncesActivity() {
        // Neither value is built until first read through getAdapter or getPrefs; the adapter uses
        // DenouncesLazyValue case 0 and the preferences use case 1.
        this.adapter = kotlin.LazyKt.lazy(new DenouncesLazyValue(this, 0));
        this.prefs = kotlin.LazyKt.lazy(new DenouncesLazyValue(this, 1));
        this.items = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        ActivityBinding binding = ActivityBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);
        ActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Insets go to binding.container rather than binding.root.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding2.container, new InsetsPaddingListener(14));
        ActivityBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar((MaterialToolbar) binding3.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.denuncias);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ActivityBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) binding4.swipeRefresh).setOnRefreshListener(() -> { page = 0; fetchPage(true); });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ActivityBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding5.recyclerView).setLayoutManager(linearLayoutManager);
        ActivityBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding6.recyclerView).setAdapter(getAdapter());
        ActivityBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding7.recyclerView).addItemDecoration(new DividerItemDecoration(this, 1));
        ActivityBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding8.recyclerView).addOnScrollListener(new InfiniteScrollListener(this, linearLayoutManager, 3));
        // false: the first load does not show the swipe spinner.
        fetchPage(false);
    }

    /**
     * Trace of a first call: page goes from 0 to 1, and meuid, token, pag=1 and acao=listar are
     * posted to /denuncias/madm, with the reply going to DenouncesResponseHandler case 0.
     */
    public final void fetchPage(boolean z) {
        this.loading = false;
        ActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(z);
        int nextPage = this.page + 1;
        this.page = nextPage;
        HashMap hashMap = new HashMap();
        // The default "" means a missing user id is sent as an empty meuid rather than failing;
        // checkNotNull guards the platform-typed return of getString.
        String string = getPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        hashMap.put("meuid", string);
        // The helper is given the preference key token, an empty default, the request map and the
        // map key token.
        PrefsHelper.putPreference(getPrefs(), "token", "", hashMap, "token");
        hashMap.put("pag", String.valueOf(nextPage));
        hashMap.put("acao", "listar");
        postRequest("/denuncias/madm", hashMap, new DenouncesResponseHandler(this, 0));
    }

    public final void postRequest(String str, HashMap hashMap, Function1 resultCallback) {
        // Every request from this screen is filed under this.tag, which is what onDestroy cancels;
        // the handler receives the path and the parameter map along with the callback.
        ApiClient.enqueuePostForm(this.tag, str, hashMap, new JsonResponseHandler2(this, str, hashMap, resultCallback, 7));
    }

    /**
     * str is sent as id_perfil and str4 as acao to /grupos/macao; str2 and str3 are passed only to
     * BlockListCallback, which also gets str4. Progress is shown first, and nothing in this file
     * hides it.
     */
    public final void sendGroupAction(String str, String str2, String str3, String str4) {
        ActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((CircularProgressIndicator) binding.progress).setVisibility(0);
        HashMap hashMap = new HashMap();
        String string = getPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        hashMap.put("meuid", string);
        PrefsHelper.putPreference(getPrefs(), "token", "", hashMap, "token");
        hashMap.put("id_perfil", str);
        hashMap.put("acao", str4);
        postRequest("/grupos/macao", hashMap, new BlockListCallback(str4, this, str2, str3, 2));
    }

    public final void showActionDialog(int i5, String str, String str2, String str3, ActionItem actionItem) {
        // Showing a dialog on a finishing or destroyed activity fails for lack of a valid window,
        // so the call does nothing in that state.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        DialogBinding inflate = DialogBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView((LinearLayout) inflate.root);
        ImageView imageView = (ImageView) inflate.icon;
        // Clearing the tint lets the loaded photo keep its own colours; Glide then centre-crops it
        // and clips it to a circle inside the icon.
        imageView.setImageTintList(null);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(actionItem.photoUrl).centerCrop()).circleCrop()).into(imageView);
        ((ImageView) inflate.icon).setVisibility(0);
        ((TextView) inflate.title).setText(str);
        ((TextView) inflate.message).setText(str2);
        ((MaterialButton) inflate.positiveButton).setText(str3);
        ((MaterialButton) inflate.positiveButton).setOnClickListener(new DenounceActionClickListener(bottomSheetDialog, this, i5, actionItem));
        ((MaterialButton) inflate.negativeButton).setText(R.string.cancelar);
        ((MaterialButton) inflate.negativeButton).setVisibility(0);
        ((MaterialButton) inflate.negativeButton).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 5));
        bottomSheetDialog.show();
    }

    public final void openProfile(String str, String str2) {
        Bundle bundle = new Bundle();
        // These are the same extra keys that DenounceActivity reads from its intent.
        bundle.putString("id_perfil", str);
        bundle.putString("nm_perfil", str2);
        startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    public final void removeItem(ActionItem actionItem, boolean z) {
        ArrayList arrayList = this.items;
        // indexOf compares with ActionItem.equals, so when duplicates exist only the first match
        // is removed. A result of -1 leaves everything unchanged and sends nothing. For example,
        // with items [A, B, C] and item B, index 1 is removed, notifyItemRemoved(1) is called and
        // B's aid is posted.
        int indexOf = arrayList.indexOf(actionItem);
        if (indexOf != -1) {
            arrayList.remove(indexOf);
            getAdapter().notifyItemRemoved(indexOf);
            HashMap hashMap = new HashMap();
            String string = getPrefs().getString("user.id", "");
            Intrinsics.checkNotNull(string);
            hashMap.put("meuid", string);
            PrefsHelper.putPreference(getPrefs(), "token", "", hashMap, "token");
            hashMap.put("aid", actionItem.aid);
            // true selects acao b_total_net, false selects b_total; the reply goes to
            // ActivityJsonHandler case 5.
            hashMap.put("acao", z ? "b_total_net" : "b_total");
            postRequest("/denuncias/madm", hashMap, new ActivityJsonHandler(5));
        }
    }

    public final ReportAdapter getAdapter() {
        // The first call builds the adapter through the lazy; later calls return that same
        // instance.
        return (ReportAdapter) this.adapter.getValue();
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefs.getValue();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        boolean z = true;

        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen; other items fall through to the superclass.
            finish();
            return z;
        }
        z = super.onOptionsItemSelected(item);
        return z;
    }

    @Override
    public final void onDestroy() {
        // Cancels every request filed with ApiClient under tag, which is every request postRequest
        // made.
        ApiClient.cancelByTag(this.tag);
        super.onDestroy();
    }

}
