/*
 * Continuation for the suspend function PremiumActivity.launchSubscription, holding its resume
 * value, its state and a saved activity between suspensions.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.PremiumActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PremiumContinuation extends ContinuationImpl {

    public final PremiumActivity activity;

    public Object result;
    public int state;
    public PremiumActivity savedActivity;

    public PremiumContinuation(PremiumActivity premiumActivity, Continuation continuation) {
        super(continuation);
        this.activity = premiumActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept in result, and launchSubscription is re-entered with this
        // continuation and a null first argument.
        result = obj;
        // Flag the state so the suspend function resumes from its saved point
        state |= 0x80000000;
        return this.activity.launchSubscription(null, this);
    }
}
