/*
 * Coroutine body that never suspends: when run it calls loadBlocking on the captured AdLoader2
 * with the captured Context and then completes with Unit. create copies both captured values into
 * a fresh instance bound to a new completion, and invoke chains create with invokeSuspend, passing
 * Unit.
 */
package app.ads5;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ClearLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final AdLoader2 loader;

    public ClearLambda(AdLoader2 loader, Context context, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ClearLambda(this.loader, this.context, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ClearLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed incoming result is rethrown here, so loadBlocking does not run after an upstream
      // error.
      ResultKt.throwOnFailure(result);
      this.loader.loadBlocking(this.context);
      return Unit.INSTANCE;
   }
}
