/*
 * Runs the BaseAdLoader's loadFull with the captured context and Rule, then completes with Unit.
 * The Rule is passed on exactly as given at construction, null included. No suspension occurs, so
 * loadFull runs inside invokeSuspend.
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

public final class LoadAdsTask extends SuspendLambda implements Function1<Object, Object> {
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
        // Carries the owner, context and rule into the fresh instance, so a relaunched body loads
        // the same rule.
        return new LoadAdsTask(owner, context, request, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((LoadAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        owner.loadFull(context, request);

        return Unit.INSTANCE;
    }
}
