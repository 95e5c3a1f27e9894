package ads.bigo;

import android.app.Activity;

import sg.bigo.ads.api.InterstitialAd;

import core.l1_2;
import core.t2_2;

// Coroutine to present the interstitial ad from Bigo Ads SDK
public final class InterstitialShowTask extends mu.q_2 implements yu.l_2 {

    public final InterstitialAd ad;
    public final Activity activity;
    public final InterstitialAdController controller;

    public InterstitialShowTask(InterstitialAd ad, Activity activity, InterstitialAdController controller, ju.f_2 completion) {
        super(1, completion);
        this.ad = ad;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final ju.f_2 create(ju.f_2 completion) {
        return new InterstitialShowTask(this.ad, this.activity, this.controller, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Each call builds a fresh task bound to the given continuation and runs it at once.
        return ((InterstitialShowTask) this.create((ju.f_2) continuation)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lu.b_2.l();
        l1_2.n(result);
        // Shows on the activity captured when the task was built; create copies ad, activity and
        // controller into each new instance.
        this.ad.show(this.activity);
        return t2_2.a;
    }
}
