/*
 * Coroutine body, launched with true by LoaderReadyCheck.isReady, that calls the static
 * AdLoader2.startLoad with the captured loader, Context and flag, then completes with Unit. create
 * copies all three values into a new instance for each completion, and invoke runs it, passing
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

public final class StartLoadLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final boolean enabled;
    public final AdLoader2 loader;

    public StartLoadLambda(AdLoader2 loader, Context context, boolean enabled, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
      this.enabled = enabled;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new StartLoadLambda(this.loader, this.context, this.enabled, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((StartLoadLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Runs to its end inside invokeSuspend; a failed incoming result throws first and skips the
      // load.
      AdLoader2.startLoad(this.loader, this.context, this.enabled);
      return Unit.INSTANCE;
   }
}
