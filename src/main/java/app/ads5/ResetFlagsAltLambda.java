/*
 * Coroutine body that resets the captured BaseAdLoader's load state: needsReload becomes true and
 * loadingFlag false, then it completes with Unit. Its body is the same as ResetFlagsLambda's.
 * create rebuilds it for a new completion.
 */
package app.ads5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ResetFlagsAltLambda extends SuspendLambda implements Function1<Object, Object> {

    public final BaseAdLoader loader;

    public ResetFlagsAltLambda(BaseAdLoader loader, Continuation completion) {
      super(1, completion);
      this.loader = loader;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ResetFlagsAltLambda(this.loader, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ResetFlagsAltLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Both flags are written in this order on each run; a failed incoming result skips both
      // writes because throwOnFailure throws first.
      this.loader.needsReload.set(true);
      this.loader.loadingFlag.set(false);
      return Unit.INSTANCE;
   }
}
