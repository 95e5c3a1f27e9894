package app.ads5;

import android.content.Context;

import app.netconfig.Rule;
import app.functions.Function1;
import mu.SuspendLambda;
import core.ResultKt;
import core.Unit;
import ju.Continuation;
import lu.IntrinsicsKt;

/**
 * Suspend block that runs BaseAdLoader.loadFull for the given rule. RequestAdsTask and
 * UpdateAdsTask call loadAll instead.
 */
public final class LoadAdsTask extends SuspendLambda implements Function1 {
    public final Context context;

    public final BaseAdLoader owner;

    public final Rule request;

    public LoadAdsTask(BaseAdLoader baseAdLoader, Context pContext, Rule rule, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        context = pContext;
        request = rule;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new LoadAdsTask(owner, context, request, completion);
    }

    @Override
    public final Object invoke(Object o) {
        // A new instance per call keeps each run on its own continuation.
        return ((LoadAdsTask) create((Continuation) o)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.l();

        ResultKt.n(result);

        owner.loadFull(context, request);

        return Unit.a;
    }
}
