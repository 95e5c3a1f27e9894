/*
 * Calls AdLoader2.startLoad for the captured loader and context with true, and completes with Unit
 * without suspending. Failed start results are rethrown before startLoad is reached.
 */
package app.ads5;

import android.content.Context;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ReloadAdTask extends SuspendLambda implements Function1<Object, Object> {
    public final Context context;
    public final AdLoader2 owner;

    public ReloadAdTask(AdLoader2 adLoader, Context pContext, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each instance made here shares the same loader and context.
        return new ReloadAdTask(owner, context, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ReloadAdTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        AdLoader2.startLoad(owner, context, true);

        return Unit.INSTANCE;
    }
}
