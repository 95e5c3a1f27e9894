/*
 * Coroutine body that paints a container's background and shows a BannerRequest's NativeAd2 in it.
 * Each show failure becomes an onShowFailed call on that request. invoke creates a fresh copy
 * bound to the given continuation and runs it once. The request's ad field is read when the body
 * runs, not when the action is built.
 */
package app.ads.loader;

import android.view.ViewGroup;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import formats.NativeAd2;

public final class ShowBannerAction extends SuspendLambda implements Function1<Object, Object> {
    public final ViewGroup container;
    public final int backgroundColor;
    public final BannerRequest request;

    public ShowBannerAction(final ViewGroup $container, final int $bgColor, final BannerRequest bannerRequest, final Continuation $completion) {
        super(1, $completion);
        this.container = $container;
        this.backgroundColor = $bgColor;
        this.request = bannerRequest;
    }

    @Override
    public final Continuation<Unit> create(final Continuation<?> $completion) {
        return new ShowBannerAction(this.container, this.backgroundColor, this.request, $completion);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ShowBannerAction) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        ViewGroup nav = this.container;
        // With a null container the body does nothing: no background is set and no failure is
        // reported.
        if (nav != null) {
            final int bgColor = this.backgroundColor;
            BannerRequest request = this.request;
            // The background is set before show, so it stays applied even when showing fails.
            nav.setBackgroundColor(bgColor);
            Object result;
            try {
                Result.Companion companion = Result.Companion;
                NativeAd2 ad = request.ad;
                // A null ad or a false return from show gives -104009. A Throwable thrown by show
                // is caught below and gives -104003 with its message, or an empty string if there
                // is none.
                if (!(ad != null ? ad.show(nav) : false)) {
                    request.onShowFailed(-104009, 0, "show error");
                }
                result = Result.b(Unit.INSTANCE);
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                result = Result.b(ResultKt.createFailure(th));
            }
            Throwable errorResult = Result.e(result);
            if (errorResult != null) {
                String message = errorResult.getMessage();
                request.onShowFailed(-104003, 0, message != null ? message : "");
            }
        }
        return Unit.INSTANCE;
    }
}
