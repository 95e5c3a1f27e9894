/*
 * Runs an empty task, so the only way it can end other than by returning Unit is for
 * throwOnFailure to throw.
 */
package app.ads5;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Suspend block that does nothing and completes with [Unit].
 */
public final class NoopTask extends SuspendLambda implements Function1<Object, Object> {
    public NoopTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new NoopTask(continuation);
    }

    @Override
    public final Object invoke(Object o) {
        // invoke always starts from Unit, which is not a failure, so on this path the check passes
        // and Unit is returned.
        return ((NoopTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
