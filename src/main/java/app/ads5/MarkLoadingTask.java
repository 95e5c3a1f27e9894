/*
 * Changes two flags of an AdLoader3, setting busy to true and then reloading to false, and
 * completes with Unit. The writes happen one after the other, not as a single combined step.
 * ResetFlagsTask makes the same two writes in the same order.
 */
package app.ads5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MarkLoadingTask extends SuspendLambda implements Function1<Object, Object> {
    public final AdLoader3 owner;

    public MarkLoadingTask(AdLoader3 adLoader, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new MarkLoadingTask(owner, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((MarkLoadingTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        // busy is written first; reloading is cleared only after that.
        owner.busy.set(true);

        owner.reloading.set(false);

        return Unit.INSTANCE;
    }
}
