/*
 * Hands the captured context and Rule to loadForRule on an AdLoader3, then completes with Unit.
 * ShowAdsTask makes the same call for an AdLoader2. The body has no suspension point.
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
 * Suspend block that runs [AdLoader3.loadForRule] for the given rule.
 */
public final class ReloadAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final AdLoader3 owner;
    public final Rule request;

    public ReloadAdsTask(AdLoader3 adLoader, Context pContext, Rule rule, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
        request = rule;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ReloadAdsTask(owner, context, request, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ReloadAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        // The rule reaches loadForRule exactly as stored, without checks.
        owner.loadForRule(context, request);

        return Unit.INSTANCE;
    }
}
