package net.ellazo;

import checks.NullChecks;

import app.ui.adapter.TabAdapter;

import defaults.DefaultItems;

import java.util.concurrent.TimeUnit;

import http.HttpClient;
import http.HttpClientBuilder;

import httputil.HttpUtil;

import providers.ValueProvider;

/**
 * providerType fixes what get() builds. Every call returns a new instance.
 */
public final class ClientFactory implements ValueProvider {
    public final int providerType;

    public ClientFactory(int i) {
        this.providerType = i;
    }

    @Override
    public final Object get() {
        // 0 builds an HTTP client, 1 builds a tab adapter, and any other value builds an h_2.
        switch (this.providerType) {
            case 0:
                HttpClientBuilder builder = new HttpClientBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                NullChecks.checkNotNullParameter(unit, "unit");
                // All four timeouts take the same checked duration in seconds.
                builder.connectTimeout = HttpUtil.checkDuration("timeout", unit);
                builder.writeTimeout = HttpUtil.checkDuration("timeout", unit);
                builder.readTimeout = HttpUtil.checkDuration("timeout", unit);
                builder.callTimeout = HttpUtil.checkDuration("timeout", unit);
                return new HttpClient(builder);
            case 1:
                TabAdapter adapter = new TabAdapter();
                adapter.items = DefaultItems.INSTANCE;
                return adapter;
            default:
                return new com.facebook.internal.h_2();
        }
    }
}
