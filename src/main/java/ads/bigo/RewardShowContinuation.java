package ads.bigo;

import android.app.Activity;

import core.l1_2;
import core.t2_2;

import sg.bigo.ads.api.RewardVideoAd;

// Coroutine body that shows the loaded rewarded video on the given activity.
public final class RewardShowContinuation extends mu.q_2 implements yu.l_2 {

    public final RewardVideoAd rewardAd;
    public final Activity activity;
    public final RewardAdController controller;

    /**
     * The ad and activity are captured here, so the show uses this ad even if controller.rewardAd
     * changes afterwards.
     */
    public RewardShowContinuation(RewardVideoAd rewardAd, Activity activity, RewardAdController controller, ju.f_2 continuation) {
        super(1, continuation);
        this.rewardAd = rewardAd;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final ju.f_2 create(ju.f_2 continuation) {
        // Each run gets a new copy bound to the given continuation. The captured ad, activity and
        // controller are reused.
        return new RewardShowContinuation(rewardAd, activity, controller, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RewardShowContinuation) create((ju.f_2) obj)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lu.b_2.l();
        l1_2.n(obj);
        // The result of show is not checked. The body always completes with the same result
        // object.
        rewardAd.show(activity);
        return t2_2.a;
    }
}
