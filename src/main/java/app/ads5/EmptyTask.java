/*
 * Does no work: it rethrows a failed start result and otherwise finishes at once with Unit,
 * leaving every object untouched.
 */
package app.ads5;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class EmptyTask extends SuspendLambda implements Function1<Object, Object> {
    public EmptyTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new EmptyTask(continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((EmptyTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // Rethrows a failure result as an exception instead of silently dropping it.
        ResultKt.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
