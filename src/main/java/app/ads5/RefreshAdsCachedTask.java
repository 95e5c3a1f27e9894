/*
 * Calls BaseAdLoader.loadAds for the captured owner and context with true, then completes with
 * Unit. The call is the same as RefreshAdsTask's and as that of a ForcedRefreshTask built with
 * true. There is no suspension point.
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
 * Suspend block that runs [BaseAdLoader.loadAds] with the flag set to true.
 */
public final class RefreshAdsCachedTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final BaseAdLoader owner;

    public RefreshAdsCachedTask(BaseAdLoader baseAdLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new RefreshAdsCachedTask(
                owner,
                context,
                completion
        );
    }

    @Override
    public final Object invoke(Object o) {
        return ((RefreshAdsCachedTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // A failed start result is rethrown, and loadAds is then skipped.
        ResultKt.throwOnFailure(o);

        BaseAdLoader.loadAds(owner, context, true);

        return Unit.INSTANCE;
    }
}
