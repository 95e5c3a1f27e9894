/*
 * Coroutine body that scheduleTimeoutCheck starts after five seconds. If the owner is still
 * loading (loadState 1), it reports a show failure with -104012; otherwise it does nothing. create
 * copies the owner into a new instance, and invoke creates one and runs it.
 */
package ads.player;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;

public final class LoadTimeOutReportContinuation extends SuspendLambda implements app.functions.Function1<Object, Object> {
    public final AbstractAdPlayer owner;

    public LoadTimeOutReportContinuation(AbstractAdPlayer abstractAdPlayer, Continuation continuation) {
        super(1, continuation);
        this.owner = abstractAdPlayer;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LoadTimeOutReportContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LoadTimeOutReportContinuation) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure that the coroutine was resumed with.
        ResultKt.throwOnFailure(obj);
        if (this.owner.loadState == 1) {
            this.owner.onShowFailed(-104012, 0, "load time out");
        }
        return Unit.INSTANCE;
    }
}
