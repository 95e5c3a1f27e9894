/*
 * Coroutine body that runs NativeAdAdapter.loadNativeAd with the captured params when
 * NativeAdAdapter.load launches it in the background. create copies the captured adapter, context
 * and params into a fresh instance for each completion, and invoke builds that instance and starts
 * it with Unit.
 */
package ads.applovin;

import android.content.Context;

import java.util.Map;

import kotlin.coroutines.Continuation;

import app.functions.Function1;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ResultKt;
import kotlin.Unit;

public final class LoadNativeAdContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final NativeAdAdapter this$0;
    public final Context $context;
    public final Map $params;
    
    public LoadNativeAdContinuation(final NativeAdAdapter this$0, final Context $context, final Map $params, final Continuation completion) {
        super(1, completion);
        this.this$0 = this$0;
        this.$context = $context;
        this.$params = $params;
    }

    @Override
    public final Continuation create(final Continuation completion) {
        return new LoadNativeAdContinuation(this.this$0, this.$context, this.$params, completion);
    }
    
    @Override
    public final Object invoke(final Object continuation) {
        return ((LoadNativeAdContinuation) this.create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure carried into the body is rethrown before loading starts. The body has no
        // suspension point, so it finishes by returning Unit right after loadNativeAd returns.
        ResultKt.throwOnFailure(o);
        this.this$0.loadNativeAd(this.$params);
        return Unit.INSTANCE;
    }
}
