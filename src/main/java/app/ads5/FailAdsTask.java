/*
 * Tells the BaseAdLoader's listener that a load failed, by calling dispatch with false, no data
 * and a VersionTag that carries -103001. The listener is read when the body runs; with none set,
 * nothing happens and no error surfaces.
 */
package app.ads5;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.ads.events.AdEventListener;
import ads.model.VersionTag;

/**
 * Suspend block that reports a failed result with error code -103001 to the [BaseAdLoader]'s
 * [AdEventListener], if one is set.
 */
public final class FailAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final BaseAdLoader owner;

    public FailAdsTask(BaseAdLoader baseAdLoader, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new FailAdsTask(owner, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((FailAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // A failed incoming result is rethrown here, and the listener then hears nothing.
        ResultKt.throwOnFailure(result);

        AdEventListener activeCallback = owner.listener;

        if (activeCallback != null) {
            // The remaining VersionTag arguments, 0, null, 4 and null, are passed exactly as
            // written.
            activeCallback.dispatch(false, null, new VersionTag(-103001, 0, null, 4, null));
        }

        return Unit.INSTANCE;
    }
}
