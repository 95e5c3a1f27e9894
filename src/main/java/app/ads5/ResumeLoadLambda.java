/*
 * Coroutine body that calls the static BaseAdLoader.loadAds with the captured loader and Context
 * and a fixed true flag, then completes with Unit. create rebuilds it for a new completion, and
 * invoke runs that copy, passing Unit.
 */
package app.ads5;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ResumeLoadLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final BaseAdLoader loader;

    public ResumeLoadLambda(BaseAdLoader loader, Context context, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new ResumeLoadLambda(this.loader, this.context, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((ResumeLoadLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Nothing suspends, so the coroutine finishes once loadAds returns; a failed incoming result
      // is rethrown before this call.
      BaseAdLoader.loadAds(this.loader, this.context, true);
      return Unit.INSTANCE;
   }
}
