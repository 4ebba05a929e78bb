package net.ellazo;

import kotlin.jvm.internal.Intrinsics;

import app.ui.adapter.TabAdapter;

import com.facebook.CallbackManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

/**
 * providerType fixes what invoke() builds. Every call returns a new instance.
 */
public final class ClientFactory implements Function0 {
    public final int providerType;

    public ClientFactory(int i) {
        this.providerType = i;
    }

    @Override
    public final Object invoke() {
        // 0 builds an HTTP client, 1 builds a tab adapter, and any other value builds a Facebook
        // callback manager.
        switch (this.providerType) {
            case 0:
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(unit, "unit");
                // All four timeouts take the same checked duration in seconds.
                // The code does not keep its value; 30 s is taken.
                builder.connectTimeout(30L, unit);
                builder.writeTimeout(30L, unit);
                builder.readTimeout(30L, unit);
                builder.callTimeout(30L, unit);
                return builder.build();
            case 1:
                TabAdapter adapter = new TabAdapter();
                adapter.groups = Collections.emptyList();
                return adapter;
            default:
                return CallbackManager.Factory.create();
        }
    }
}
