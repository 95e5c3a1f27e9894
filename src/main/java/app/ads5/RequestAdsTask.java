/*
 * Runs loadAll on the BaseAdLoader with the captured context and rule, then completes with Unit.
 * UpdateAdsTask does exactly the same. Because nothing suspends, loadAll completes inside the
 * invokeSuspend call before Unit is returned.
 */
package app.ads5;

import android.content.Context;

import app.netconfig.Rule;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Suspend block that runs [BaseAdLoader.loadAll] for the given rule.
 */
public final class RequestAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;

    public final BaseAdLoader owner;

    public final Rule request;

    public RequestAdsTask(BaseAdLoader baseAdLoader, Context pContext, Rule rule, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
        request = rule;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // A relaunch through create reuses the same owner, context and rule.
        return new RequestAdsTask(owner, context, request, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((RequestAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        owner.loadAll(context, request);

        return Unit.INSTANCE;
    }
}
