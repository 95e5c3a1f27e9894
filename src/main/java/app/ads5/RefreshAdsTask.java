/*
 * Calls BaseAdLoader.loadAds with the owner, the context and true, then completes with Unit.
 * AdRefreshCondition launches it with a null continuation once the loader is started, retry is
 * enabled and the tracker supplies a context.
 */
package app.ads5;

import android.content.Context;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RefreshAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final BaseAdLoader owner;

    public RefreshAdsTask(BaseAdLoader baseAdLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // create rebinds the captured owner and context to the new continuation.
        return new RefreshAdsTask(owner, context, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((RefreshAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        BaseAdLoader.loadAds(
                owner,
                context,
                true
        );

        return Unit.INSTANCE;
    }
}
