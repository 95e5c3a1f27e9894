/*
 * Coroutine body that calls loadGroups on the captured AdLoader3 with the captured Context and
 * Rule, then finishes with Unit. create rebuilds the instance with all three captured values for a
 * new completion, and invoke runs that copy, passing Unit. Nothing suspends, so loadGroups runs to
 * its end inside invokeSuspend.
 */
package app.ads5;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.netconfig.Rule;
import kotlin.ResultKt;
import kotlin.Unit;

public final class RefreshLambda extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final AdLoader3 loader;
    public final Rule rule;

    public RefreshLambda(AdLoader3 loader, Context context, Rule rule, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.context = context;
      this.rule = rule;
    }

    @Override
    public final Continuation create(Continuation completion) {
         return new RefreshLambda(this.loader, this.context, this.rule, completion);
    }

    @Override
    public final Object invoke(Object completion) {
      return ((RefreshLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed incoming result is rethrown here, before loadGroups can run.
      ResultKt.throwOnFailure(result);
      this.loader.loadGroups(this.context, this.rule);
      return Unit.INSTANCE;
   }
}
