/*
 * Calls AdLoader3.startRequest on the captured loader and context with true, then completes with
 * Unit. The body has no suspension point, so the request starts within the single invokeSuspend
 * call.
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
 * Suspend block that runs [AdLoader3.startRequest] with the flag set to true.
 */
public final class ClearAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final AdLoader3 owner;

    public ClearAdsTask(AdLoader3 adLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Copies the captured loader and context into a new instance bound to the given
        // completion, so each launch gets its own continuation.
        return new ClearAdsTask(owner, context, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ClearAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // A failed incoming result is rethrown here, before any request starts.
        ResultKt.throwOnFailure(result);

        AdLoader3.startRequest(owner, context, true);

        return Unit.INSTANCE;
    }
}
