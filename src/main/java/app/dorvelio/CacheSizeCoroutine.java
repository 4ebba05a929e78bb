/*
 * Builds a storage report and hands it to EncountersFragment.sendStorageInfo. One JSON object maps
 * up to 50 names in the app cache directory to their sizes, and another does the same for the
 * databases directory. Sizes are stored as decimal strings: directories are measured by
 * EncountersFragment.directorySize and files by File.length. An exception raised inside the scan
 * or the send is caught and recorded with Crashlytics rather than passed on.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function2;
import android.content.Context;

import com.mirovan.ui.fragment.EncountersFragment;

import java.io.File;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class CacheSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final EncountersFragment fragment;

    public CacheSizeCoroutine(Context context, EncountersFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheSizeCoroutine(this.context, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CacheSizeCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context context = this.context;
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // Sizes of at most 50 entries of the cache directory
            JSONObject cacheSizes = new JSONObject();
            File cacheDir = context.getCacheDir();
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                // listFiles returns null on an I/O error, which is treated like an empty
                // directory. Its order is unspecified, so which entries make up the 50 is not
                // defined.
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // The loop still visits every entry but stops adding once 50 keys exist.
                        // For example, with 80 files the last 30 visited are skipped. Names are
                        // unique within one directory, so each put adds a new key.
                        if (cacheSizes.length() < 50) {
                            if (file.isDirectory()) {
                                cacheSizes.put(file.getName(),
                                        String.valueOf(EncountersFragment.directorySize(file)));
                            } else if (file.isFile()) {
                                cacheSizes.put(file.getName(), String.valueOf(file.length()));
                            } else {
                                // Entries that are neither a directory nor a regular file get the
                                // fixed string "99" instead of a measured size.
                                cacheSizes.put(file.getName(), "99");
                            }
                        }
                    }
                }
            }
            // Sizes of at most 50 entries of the databases directory
            JSONObject databaseSizes = new JSONObject();
            // The databases directory is found as the parent of the path a database named temp
            // would have. That file does not need to exist.
            File parentFile = context.getDatabasePath("temp").getParentFile();
            if (parentFile != null && parentFile.exists() && parentFile.isDirectory()) {
                File[] files = parentFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (databaseSizes.length() < 50) {
                            if (file.isDirectory()) {
                                databaseSizes.put(file.getName(),
                                        String.valueOf(EncountersFragment.directorySize(file)));
                            } else if (file.isFile()) {
                                databaseSizes.put(file.getName(), String.valueOf(file.length()));
                            } else {
                                databaseSizes.put(file.getName(), "99");
                            }
                        }
                    }
                }
            }
            // Both objects are sent even when empty, for example when a directory is missing.
            EncountersFragment.sendStorageInfo(this.fragment, context, cacheSizes, databaseSizes);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Unit.INSTANCE;
    }
}
