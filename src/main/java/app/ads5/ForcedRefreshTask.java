/*
 * Calls BaseAdLoader.loadAds for its owner and context with the flag chosen at construction. This
 * covers both flag values, whereas RefreshAdsCachedTask and RefreshAdsNoCacheTask fix the flag to
 * true and false. The body never suspends and completes with Unit.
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
 * Suspend block that runs [BaseAdLoader.loadAds] with the given flag.
 */
public final class ForcedRefreshTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final BaseAdLoader owner;
    /**
     * create copies forced into every instance it makes, so a relaunch keeps the same choice.
     */
    public final boolean forced;

    public ForcedRefreshTask(BaseAdLoader baseAdLoader, Context pContext, boolean pForced, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
        forced = pForced;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ForcedRefreshTask(owner, context, forced, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ForcedRefreshTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        BaseAdLoader.loadAds(
                owner,
                context,
                forced
        );

        return Unit.INSTANCE;
    }
}
