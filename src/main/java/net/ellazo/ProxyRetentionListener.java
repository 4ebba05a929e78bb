package net.ellazo;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.mirovan.network.BillingClientLifecycle;

/**
 * What target holds depends on the constructor: a Context for onSuccess or a
 * BillingClientLifecycle for onConsumeResponse. Calling the other method fails the cast.
 */
public final class ProxyRetentionListener implements OnSuccessListener, ConsumeResponseListener {
    public final Object target;
    public final boolean proxyRetention;

    public ProxyRetentionListener(Context target, boolean proxyRetention) {
        this.target = target;
        this.proxyRetention = proxyRetention;
    }

    public ProxyRetentionListener(boolean proxyRetention, BillingClientLifecycle target) {
        this.proxyRetention = proxyRetention;
        this.target = target;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String tag) {
        Intrinsics.checkNotNullParameter(result, "<unused var>");
        Intrinsics.checkNotNullParameter(tag, "<unused var>");
        // The broadcast goes out only when the flag is true.
        if (this.proxyRetention) {
            ((BillingClientLifecycle) this.target).sendBroadcastMessage("buy.credits.finish");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result is ignored; only the flag is stored under "proxy_retention".
        // It goes into the messaging library's own preferences.
        SharedPreferences.Editor edit = ((Context) this.target).getSharedPreferences("com.google.firebase.messaging", 0).edit();
        edit.putBoolean("proxy_retention", this.proxyRetention);
        // apply() writes asynchronously, so a read right away sees the in-memory value.
        edit.apply();
    }
}
