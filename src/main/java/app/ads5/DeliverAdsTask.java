/*
 * Passes the session's ad event data to remove on the BaseAdLoader's listener. The listener is
 * read from owner.listener when the body runs, not at construction, so a listener set or cleared
 * after launch is the one used. The body never suspends and finishes with Unit.
 */
package app.ads5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ads.events.AdEventListener;
import ads.player.AbstractAdPlayer;

/**
 * Suspend block that passes the event data of the session's ad (or null) to the [BaseAdLoader]'s
 * [AdEventListener], if one is set.
 */
public final class DeliverAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final ads.loader.AdLoader2 session;
    public final BaseAdLoader owner;

    public DeliverAdsTask(BaseAdLoader baseAdLoader, ads.loader.AdLoader2 adRequest, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        session = adRequest;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new DeliverAdsTask(
                owner,
                session,
                continuation
        );
    }

    @Override
    public final Object invoke(Object o) {
        // Builds a fresh instance through create and runs it with Unit as the starting result.
        return ((DeliverAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is fetched but unused, because nothing in this body suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(obj);

        AdEventListener adCallback = owner.listener;

        if (adCallback != null) {
            AbstractAdPlayer adInstance = session.getAd();
            // A session without an ad still leads to a remove call, with null as its argument.
            adCallback.remove(adInstance != null ? adInstance.eventData : null);
        }

        return Unit.INSTANCE;
    }
}
