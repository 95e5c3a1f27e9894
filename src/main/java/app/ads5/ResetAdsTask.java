/*
 * Calls AdLoader3.startRequest with the owner, the context and true, the same call that
 * ClearAdsTask makes, and completes with Unit without suspending. A failed start result is
 * rethrown first.
 */
package app.ads5;

import android.content.Context;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ResetAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final AdLoader3 owner;

    public ResetAdsTask(AdLoader3 adLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // The fresh instance is tied to the given completion and keeps the same loader and
        // context.
        return new ResetAdsTask(owner, context, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ResetAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        AdLoader3.startRequest(owner, context, true);

        return Unit.INSTANCE;
    }
}
