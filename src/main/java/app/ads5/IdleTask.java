package app.ads5;

import app.functions.Function1;
import mu.SuspendLambda;
import core.ResultKt;
import core.Unit;
import ju.Continuation;
import lu.IntrinsicsKt;

/**
 * Suspend block with no captured state. It does nothing and completes with Unit.
 */
public final class IdleTask extends SuspendLambda implements Function1 {
    public IdleTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new IdleTask(completion);
    }

    @Override
    public final Object invoke(Object o) {
        // A new instance per call, bound to the given continuation.
        return ((IdleTask) create((Continuation) o)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.l();

        ResultKt.n(result);

        return Unit.a;
    }
}
