/*
 * Wraps rewardAd.show(activity) as a one-argument suspend function body that a coroutine launcher
 * can run. create builds a fresh copy bound to a new continuation, and invokeSuspend performs the
 * show once.
 */
package ads.bigo;

import android.app.Activity;

import kotlin.ResultKt;
import kotlin.Unit;

import sg.bigo.ads.api.RewardVideoAd;

// Coroutine body that shows the loaded rewarded video on the given activity.
public final class RewardShowContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.functions.Function1<Object, Object> {

    public final RewardVideoAd rewardAd;
    public final Activity activity;
    public final RewardAdController controller;

    public RewardShowContinuation(RewardVideoAd rewardAd, Activity activity, RewardAdController controller, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.rewardAd = rewardAd;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        // The copy carries the same ad, activity and controller, so each run shows the same ad.
        return new RewardShowContinuation(rewardAd, activity, controller, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke builds a new instance for the given continuation and runs it with Unit as the
        // resumed value.
        return ((RewardShowContinuation) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This rethrows when the coroutine resumed with a failure, so show is not called in that
        // case.
        ResultKt.throwOnFailure(obj);
        rewardAd.show(activity);
        return Unit.INSTANCE;
    }
}
