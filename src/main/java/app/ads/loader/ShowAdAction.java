/*
 * Coroutine body that shows a BannerLoadRequest's loaded ad in an Activity. When there is no ad or
 * show returns false, it reports -104009 through the request. invoke builds a fresh instance for
 * the given continuation and runs the body once with Unit. The ad field is read only when the body
 * runs.
 */
package app.ads.loader;

import android.app.Activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import formats.BannerAd;

public final class ShowAdAction extends SuspendLambda implements Function1<Object, Object> {
    public final BannerLoadRequest request;
    public final Activity activity;

    public ShowAdAction(final BannerLoadRequest request, final Activity $activity, final Continuation $completion) {
        super(1, $completion);
        this.request = request;
        this.activity = $activity;
    }

    @Override
    public final Continuation<Unit> create(final Continuation<?> $completion) {
        return new ShowAdAction(this.request, this.activity, $completion);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ShowAdAction) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown before anything is shown.
        ResultKt.throwOnFailure($result);
        final BannerAd ad = this.request.ad;
        // A Throwable from show is not caught here, unlike in ShowBannerAction, and propagates out
        // of invokeSuspend.
        if (!(ad != null ? ad.show(this.activity) : false)) {
            this.request.onShowFailed(-104009, 0, "show error");
        }
        return Unit.INSTANCE;
    }
}
