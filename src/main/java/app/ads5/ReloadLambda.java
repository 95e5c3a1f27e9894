/*
 * Coroutine body that calls the static AdLoader3.startRequest with the captured loader, Context
 * and enabled flag, then completes with Unit. create copies all three values, including the flag,
 * into a new instance for each completion. invoke runs that copy, passing Unit.
 */
package app.ads5;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ReloadLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final boolean enabled;
    public final AdLoader3 loader;

    public ReloadLambda(AdLoader3 loader, Context context, boolean enabled, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
      this.enabled = enabled;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ReloadLambda(this.loader, this.context, this.enabled, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ReloadLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // The flag reaches startRequest unchanged; a failed incoming result skips this call because
      // throwOnFailure throws first.
      AdLoader3.startRequest(this.loader, this.context, this.enabled);
      return Unit.INSTANCE;
   }
}
