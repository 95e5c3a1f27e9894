package app.ads5;

import app.functions.Function1;
import mu.SuspendLambda;
import core.ResultKt;
import core.Unit;
import ju.Continuation;
import lu.IntrinsicsKt;

/**
 * Suspend block that does nothing and completes with [Unit].
 */
public final class NoopTask extends SuspendLambda implements Function1 {
    public NoopTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new NoopTask(continuation);
    }

    @Override
    public final Object invoke(Object o) {
        // Each call runs a new instance on its own continuation. The result is always Unit.
        return ((NoopTask) create((Continuation) o)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.l();

        ResultKt.n(result);

        return Unit.a;
    }
}
