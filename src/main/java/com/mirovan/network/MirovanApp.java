/*
 * Application entry point: it hands startup to AppInitializer and creates the AdManager lazily
 * when it is first requested.
 */
package com.mirovan.network;

import startup.AppInitializer;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class MirovanApp extends Application {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicLong lastActivityTime = new AtomicLong(0L);

    private AdManager adManager;

    /** The rewarded-video ads, made on first use. */
    public final AdManager getAdManager() {
        // Built on the first call and cached in the field, so later calls return the same
        // instance.
        if (adManager == null) {
            adManager = new AdManager(this);
        }
        return adManager;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
    }
}
