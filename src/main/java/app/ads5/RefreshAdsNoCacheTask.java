/*
 * Calls BaseAdLoader.loadAds for the captured owner and context with false, then completes with
 * Unit. The call is the same as that of a ForcedRefreshTask built with false. Nothing suspends, so
 * the load starts during invokeSuspend.
 */
package app.ads5;

import android.content.Context;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Suspend block that runs [BaseAdLoader.loadAds] with the flag set to false.
 */
public final class RefreshAdsNoCacheTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;

    public final BaseAdLoader owner;

    public RefreshAdsNoCacheTask(BaseAdLoader baseAdLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // The new instance keeps the same owner and context, so every relaunch loads with false
        // for the same loader.
        return new RefreshAdsNoCacheTask(
                owner,
                context,
                continuation
        );
    }

    @Override
    public final Object invoke(Object o) {
        return ((RefreshAdsNoCacheTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(o);

        BaseAdLoader.loadAds(
                owner,
                context,
                false
        );

        return Unit.INSTANCE;
    }
}
