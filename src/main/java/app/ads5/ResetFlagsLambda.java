/*
 * Coroutine body that marks the captured BaseAdLoader as needing a reload and no longer loading,
 * then completes with Unit. invoke builds a copy through create and runs it at once, passing Unit.
 */
package app.ads5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ResetFlagsLambda extends SuspendLambda implements Function1<Object, Object> {

    public final BaseAdLoader loader;

    public ResetFlagsLambda(BaseAdLoader loader, Continuation completion) {
      super(1, completion);
      this.loader = loader;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ResetFlagsLambda(this.loader, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ResetFlagsLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // The two writes happen back to back with no suspension between them, and only after
      // throwOnFailure accepts the incoming result.
      this.loader.needsReload.set(true);
      this.loader.loadingFlag.set(false);
      return Unit.INSTANCE;
   }
}
