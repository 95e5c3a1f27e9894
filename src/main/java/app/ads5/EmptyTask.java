package app.ads5;

import app.functions.Function1;
import mu.SuspendLambda;
import core.ResultKt;
import core.Unit;
import ju.Continuation;
import lu.IntrinsicsKt;

/**
 * Suspend block that does nothing and completes with Unit. It keeps no state, so create needs only
 * the continuation.
 */
public final class EmptyTask extends SuspendLambda implements Function1 {
    public EmptyTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new EmptyTask(continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((EmptyTask) create((Continuation) o)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.l();

        ResultKt.n(result);

        return Unit.a;
    }
}
