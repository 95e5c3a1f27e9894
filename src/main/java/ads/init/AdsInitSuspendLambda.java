/*
 * Runs one MMKV initialization step as a single-argument suspend lambda. invoke builds a fresh
 * copy bound to the given continuation and runs invokeSuspend, which calls initMmkv with the
 * captured context and returns Unit. A Throwable from the init is caught and wrapped by
 * createFailure, and that result is dropped, so the error is not rethrown.
 */
package ads.init;

import android.content.Context;

import app.coroutine.MmkvHelper;
import app.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AdsInitSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
  public final Context context;

  public AdsInitSuspendLambda(Context context, Continuation continuation) {
    super(1, continuation);
    this.context = context;
  }

  @Override
  public final Continuation create(Continuation continuation) {
    // Each coroutine start gets its own instance that carries the same captured context.
    return new AdsInitSuspendLambda(this.context, continuation);
  }

  @Override
  public final Object invoke(Object arg) {
    Continuation continuation = (Continuation) arg;
    return new AdsInitSuspendLambda(this.context, continuation).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // Rethrows right away if the resumed result is a failure, so initMmkv is never reached then.
    ResultKt.throwOnFailure(result);

    Context context = this.context;

    try {
      Result.Companion companion = Result.Companion;
      MmkvHelper.instance.initMmkv(context);
    } catch (Throwable e) {
      Result.Companion companion = Result.Companion;
      ResultKt.createFailure(e);
    }

    return Unit.INSTANCE;
  }
}
