package ads.bigo;

import android.app.Activity;

import sg.bigo.ads.api.SplashAd;

import core.l1_2;
import core.t2_2;

// Coroutine to present splash ad from Bigo Ads SDK
public final class SplashShowTask extends mu.q_2 implements yu.l_2 {

    public final SplashAd ad;
    public final Activity activity;
    public final SplashAdController owner;

    public SplashShowTask(SplashAd ad, Activity activity, SplashAdController owner, ju.f_2 completion) {
        super(1, completion);
        this.ad = ad;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final ju.f_2 create(ju.f_2 completion) {
        return new SplashShowTask(this.ad, this.activity, this.owner, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Each call builds a fresh task bound to the given continuation and runs it at once.
        return ((SplashShowTask) this.create((ju.f_2) continuation)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lu.b_2.l();
        l1_2.n(result);
        // Shows on the activity captured when show() built the task.
        this.ad.show(this.activity);
        return t2_2.a;
    }
}
