/*
 * Runs loadForRule on the AdLoader2 with the captured context and Rule, then completes with Unit.
 * The rule is forwarded as stored, and nothing suspends.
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

public final class ShowAdsTask extends SuspendLambda implements Function1<Object, Object> {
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
        // create keeps the same loader, context and rule for the new continuation.
        return new ShowAdsTask(owner, context, request, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ShowAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        owner.loadForRule(context, request);

        return Unit.INSTANCE;
    }
}
