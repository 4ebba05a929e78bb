/*
 * Coroutine body that starts the mobile ads SDK with the encounters fragment's context and an
 * AppHolder that receives the completion callback for the app object. create copies both fields
 * onto a fresh instance bound to the new continuation. invoke builds that instance and runs it.
 * invokeSuspend has no suspension point, so it finishes in one call.
 */
package app.dorvelio;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.mirovan.network.MirovanApp;
import com.mirovan.ui.fragment.EncountersFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EncountersFragment fragment;
    public final MirovanApp app;

    public AdsInitCoroutine(EncountersFragment fragment, MirovanApp app, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdsInitCoroutine(this.fragment, this.app, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdsInitCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the coroutine runs.
        Context context = this.fragment.requireContext();
        MobileAds.initialize(context, new AppHolder(this.app));
        return Unit.INSTANCE;
    }
}
