/*
 * Coroutine body that calls the static AdLoader3.startRequest with the captured loader and Context
 * and a fixed false flag, completing with Unit. It differs from ReloadTrueLambda only in that
 * flag; ReloadLambda takes the flag as a field instead.
 */
package app.ads5;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ReloadFalseLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final AdLoader3 loader;

    public ReloadFalseLambda(AdLoader3 loader, Context context, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ReloadFalseLambda(this.loader, this.context, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ReloadFalseLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Runs inside invokeSuspend with no suspension, so the coroutine completes once startRequest
      // returns.
      AdLoader3.startRequest(this.loader, this.context, false);
      return Unit.INSTANCE;
   }
}
