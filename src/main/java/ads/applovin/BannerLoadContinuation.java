/*
 * Coroutine body launched by BannerAdapter.load that calls loadBanner with the captured extras.
 * create puts the captured adapter, context and extras into a fresh instance for a given
 * completion, and invoke creates one and runs it at once.
 */
package ads.applovin;

import android.content.Context;

import java.util.Map;

import app.functions.Function1;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BannerLoadContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final BannerAdapter banner;
    public final Context context;
    public final Map extras;

    public BannerLoadContinuation(BannerAdapter banner, Context context, Map extras, Continuation completion) {
        super(1, completion);
        this.banner = banner;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new BannerLoadContinuation(this.banner, this.context, this.extras, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((BannerLoadContinuation) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in as the resume value before any work. The body has no
        // suspension point and returns Unit after one call.
        ResultKt.throwOnFailure(result);
        this.banner.loadBanner(this.extras);
        return Unit.INSTANCE;
    }
}
