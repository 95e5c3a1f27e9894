/*
 * Coroutine body that launchLoadTimeout starts after its 20-second delay. If the owner is still
 * loading (loadState 1), it fails the load with -102010; otherwise it does nothing. create makes a
 * fresh instance bound to the same owner, and invoke creates one and runs it.
 */
package ads.player;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;

public final class LoadTimeOutErrorContinuation extends SuspendLambda implements app.functions.Function1<Object, Object> {
    public final AbstractAdPlayer owner;

    public LoadTimeOutErrorContinuation(AbstractAdPlayer abstractAdPlayer, Continuation continuation) {
        super(1, continuation);
        this.owner = abstractAdPlayer;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LoadTimeOutErrorContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LoadTimeOutErrorContinuation) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        if (this.owner.loadState == 1) {
            this.owner.onLoadFailed(-102010, 0, "ERROR_LOAD_TIME_OUT");
        }
        return Unit.INSTANCE;
    }
}
