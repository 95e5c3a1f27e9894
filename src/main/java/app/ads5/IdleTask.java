/*
 * Only checks its start result: a failure is rethrown, and otherwise it finishes at once with
 * Unit.
 */
package app.ads5;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class IdleTask extends SuspendLambda implements Function1<Object, Object> {
    public IdleTask(Continuation continuation) {
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Binds a new instance to the completion; there is no captured state to carry over.
        return new IdleTask(completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((IdleTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
