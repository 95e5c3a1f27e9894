/*
 * Runs the two flag writes described below once and completes with Unit; a failed start result is
 * rethrown before either write.
 */
package app.ads5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Sets the `busy` flag and clears the `reloading` flag of an [AdLoader3].
 */
public final class ResetFlagsTask extends SuspendLambda implements Function1<Object, Object> {
    public final AdLoader3 owner;

    public ResetFlagsTask(AdLoader3 adLoader, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ResetFlagsTask(owner, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ResetFlagsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        // busy is set before reloading is cleared; the two writes are separate steps.
        owner.busy.set(true);

        owner.reloading.set(false);

        return Unit.INSTANCE;
    }
}
