/*
 * Passes the session's ad event data to remove on the AdLoader2's listener. Both the listener and
 * the session's ad are read when the body runs, so they reflect state at that moment, not at
 * launch. The body never suspends and completes with Unit.
 */
package app.ads5;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.ads.events.AdEventListener;
import ads.player.AbstractAdPlayer;

/**
 * Suspend block that passes the event data of the session's ad (or null) to the [AdLoader2]'s
 * [AdEventListener], if one is set.
 */
public final class NotifyCallbackTask extends SuspendLambda implements Function1<Object, Object> {
    public final ads.loader.AdLoader2 session;
    public final AdLoader2 owner;

    public NotifyCallbackTask(AdLoader2 adLoader, ads.loader.AdLoader2 adRequest, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        session = adRequest;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new NotifyCallbackTask(
                owner,
                session,
                continuation
        );
    }

    @Override
    public final Object invoke(Object o) {
        return ((NotifyCallbackTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        AdEventListener eventListener = owner.listener;

        if (eventListener != null) {
            AbstractAdPlayer adInstance = session.getAd();
            // When the session has no ad, remove is still called, with null.
            eventListener.remove(adInstance != null ? adInstance.eventData : null);
        }

        return Unit.INSTANCE;
    }
}
