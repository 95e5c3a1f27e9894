/*
 * Coroutine body with no suspension points that sends a failure to the captured AdLoader3's
 * listener, if there is one. It dispatches false, no price data and a VersionTag built from
 * -103001. create rebuilds it for a new completion and invoke runs that copy, passing Unit.
 */
package app.ads5;

import ads.model.VersionTag;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ads.events.AdEventListener;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class NotifyFailureLambda extends SuspendLambda implements Function1<Object, Object> {

    public final AdLoader3 loader;

    public NotifyFailureLambda(AdLoader3 loader, Continuation completion) {
      super(1, completion);
      this.loader = loader;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new NotifyFailureLambda(this.loader, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((NotifyFailureLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // The listener is looked up each time the body runs; when it is null the body just completes
      // with Unit.
      AdEventListener listener = this.loader.listener;
      if (listener != null) {
         listener.dispatch(false, null, new VersionTag(-103001, 0, null, 4, null));
      }

      return Unit.INSTANCE;
   }
}
