/*
 * Coroutine body that shows a loaded Bigo interstitial on a given Activity. create copies the
 * captured ad, activity and controller into a new instance bound to a continuation. invoke runs
 * that copy at once, so the ad is shown with the values captured when the task was built.
 */
package ads.bigo;

import android.app.Activity;

import sg.bigo.ads.api.InterstitialAd;

import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine to present the interstitial ad from Bigo Ads SDK
public final class InterstitialShowTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.functions.Function1<Object, Object> {

    public final InterstitialAd ad;
    public final Activity activity;
    public final InterstitialAdController controller;

    public InterstitialShowTask(InterstitialAd ad, Activity activity, InterstitialAdController controller, kotlin.coroutines.Continuation completion) {
        super(1, completion);
        this.ad = ad;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
        return new InterstitialShowTask(this.ad, this.activity, this.controller, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((InterstitialShowTask) this.create((kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed resume result, so show is not called in that case.
        ResultKt.throwOnFailure(result);
        this.ad.show(this.activity);
        return Unit.INSTANCE;
    }
}
