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
 * Suspend block that runs AdLoader2.loadForRule for the given rule. ReloadAdsTask makes the same
 * call on an AdLoader3.
 */
public final class ShowAdsTask extends SuspendLambda implements Function1 {
    public final AdLoader2 owner;
    public final Context context;
    public final Rule request;

    public ShowAdsTask(AdLoader2 adLoader, Context pContext, Rule rule, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
        request = rule;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ShowAdsTask(owner, context, request, completion);
    }

    @Override
    public final Object invoke(Object o) {
        // A new instance per call keeps each run on its own continuation.
        return ((ShowAdsTask) create((Continuation) o)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.l();

        ResultKt.n(result);

        owner.loadForRule(context, request);

        return Unit.a;
    }
}
