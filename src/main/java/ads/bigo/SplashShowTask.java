/*
 * Coroutine body that shows a loaded Bigo splash ad on a given Activity. SplashAdController.show
 * hands it to CoroutineLaunchers.launchBackground. create copies the captured ad, activity and
 * owner into a new instance bound to a continuation, and invoke runs that copy at once.
 */
package ads.bigo;

import android.app.Activity;

import sg.bigo.ads.api.SplashAd;

import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine to present splash ad from Bigo Ads SDK
public final class SplashShowTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.functions.Function1<Object, Object> {

    public final SplashAd ad;
    public final Activity activity;
    public final SplashAdController owner;

    public SplashShowTask(SplashAd ad, Activity activity, SplashAdController owner, kotlin.coroutines.Continuation completion) {
        super(1, completion);
        this.ad = ad;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
        return new SplashShowTask(this.ad, this.activity, this.owner, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((SplashShowTask) this.create((kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, so show is skipped after an error.
        ResultKt.throwOnFailure(result);
        this.ad.show(this.activity);
        return Unit.INSTANCE;
    }
}
