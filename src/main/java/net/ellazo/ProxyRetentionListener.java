package net.ellazo;

import checks.NullChecks;

import util.StreamUtil;

import billing.PurchaseResult;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.mirovan.network.BillingClientLifecycle;

/**
 * What target holds depends on the constructor: a Context for onSuccess or a
 * BillingClientLifecycle for onBuyCreditsFinished. Calling the other method fails the cast.
 */
public final class ProxyRetentionListener implements OnSuccessListener {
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

    public void onBuyCreditsFinished(PurchaseResult result, String tag) {
        NullChecks.checkNotNullParameter(result, "<unused var>");
        NullChecks.checkNotNullParameter(tag, "<unused var>");
        // The broadcast goes out only when the flag is true.
        if (this.proxyRetention) {
            ((BillingClientLifecycle) this.target).sendBroadcastMessage("buy.credits.finish");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result is ignored; only the flag is stored under "proxy_retention".
        SharedPreferences.Editor edit = StreamUtil.getPreferences((Context) this.target).edit();
        edit.putBoolean("proxy_retention", this.proxyRetention);
        // apply() writes asynchronously, so a read right away sees the in-memory value.
        edit.apply();
    }
}
