package app.dorvelio;

import ads.AdsConfig;
import ads.AdsInitListener;
import ads.AdsInitTask;
import ads.AdsSettingsManager;

import adsutil.AdsExecutors;
import adsutil.Logger;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcv;
import com.google.android.gms.internal.ads.zzbep;
import com.google.android.gms.internal.ads.zzbph;
import com.mirovan.network.MirovanApp;
import com.mirovan.ui.fragment.EncountersFragment;

import base.VoidResult;
import callback.BiCallback;
import continuation.Continuation2;
import coroutines.SuspendLambda;
import helpers.ResultUtils;
import scope.CoroutineScope;
import suspension.CoroutineState;

/**
 * Starts ads initialization for the app once. Callers that arrive while it is running are queued
 * as listeners instead.
 */
public final class AdsInitCoroutine extends SuspendLambda implements BiCallback {
    public final EncountersFragment fragment;
    public final MirovanApp app;

    public AdsInitCoroutine(EncountersFragment fragment, MirovanApp app, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new AdsInitCoroutine(this.fragment, this.app, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdsInitCoroutine) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        Context context = this.fragment.requireContext();
        MirovanApp mirovanApp = this.app;
        AppHolder appHolder = new AppHolder(mirovanApp);
        AdsSettingsManager settingsManager = AdsSettingsManager.getInstance();
        // The check and the claim of initializing share one lock, so only one caller goes on to
        // configure and start ads.
        synchronized (settingsManager.lock) {
            // A caller arriving during initialization is only queued and does not wait for it.
            if (settingsManager.initializing) {
                settingsManager.listeners.add(appHolder);
                return VoidResult.INSTANCE;
            }
            // After initialization has finished, the app is marked started directly and nothing is
            // queued.
            if (settingsManager.initialized) {
                settingsManager.onAlreadyInitialized();
                mirovanApp.started.set(true);
                return VoidResult.INSTANCE;
            }
            settingsManager.initializing = true;
            settingsManager.listeners.add(appHolder);
        }
        // Initialization itself runs after the listener lock has been released
        synchronized (settingsManager.initLock) {
            try {
                settingsManager.configure(context);
                settingsManager.mobileAds.zzs(new AdsInitListener(settingsManager));
                settingsManager.mobileAds.zzo(new zzbph());
            } catch (RemoteException e) {
                Logger.error("MobileAdsSettingManager initialization failed", e);
            }
            zzbcv.zza(context);
            // Both flag pairs are checked: the first pair true runs on the background executor,
            // else the second pair true runs on the pool, else initialization runs on the calling
            // thread.
            if (!((Boolean) zzbep.zza.zze()).booleanValue() || !((Boolean) AdsConfig.instance.flags.zza(zzbcv.zzkN)).booleanValue()) {
                if (!((Boolean) zzbep.zzb.zze()).booleanValue() || !((Boolean) AdsConfig.instance.flags.zza(zzbcv.zzkN)).booleanValue()) {
                    Logger.info("Initializing on calling thread");
                    settingsManager.initAds(context);
                } else {
                    AdsExecutors.pool.execute(new AdsInitTask(settingsManager, context, 1));
                }
            } else {
                Logger.info("Initializing on bg thread");
                AdsExecutors.background.execute(new AdsInitTask(settingsManager, context, 0));
            }
        }
        return VoidResult.INSTANCE;
    }
}
