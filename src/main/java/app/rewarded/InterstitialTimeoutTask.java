/*
 * Coroutine body that InterstitialAdapter.loadAd schedules with a 10000 ms delay. When it runs, it
 * reports failure code -102010 to the owner's callback. It then logs the same code with the
 * message "time out" for the owner's zone. InterstitialLoadListener cancels it once the SDK
 * answers.
 */
package app.rewarded;

import analytics.AdAnalyticsLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import services.ServiceLocator;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Reports a timed out interstitial load.
 */
public final class InterstitialTimeoutTask extends SuspendLambda implements Function1<Object, Object> {
    public final InterstitialAdapter owner;

    public InterstitialTimeoutTask(InterstitialAdapter interstitialAdapter, Continuation continuation) {
        super(1, continuation);
        owner = interstitialAdapter;
    }

    /**
     * create and invoke build new instances bound to the same owner, so each run has its own
     * continuation.
     */
    @Override
    public final Continuation create(Continuation continuation) {
        return new InterstitialTimeoutTask(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return new InterstitialTimeoutTask(owner, continuation).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs without suspending and returns Unit; the callback is told before the analytics log.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        owner.callback.onError(-102010, 0, "");
        AdAnalyticsLogger analyticsLogger = ServiceLocator.getAnalyticsLogger();
        String str = owner.zoneId;
        analyticsLogger.reportAdnResult(5, 4, str, false, -102010, 0, "time out");
        return Unit.INSTANCE;
    }
}
