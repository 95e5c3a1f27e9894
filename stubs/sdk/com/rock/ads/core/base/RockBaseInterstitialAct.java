// Stand-in for the Rock SDK (not served by the registry): host activity for an AdMob interstitial; it shows the ad handed over by setPendingAd, then finishes.
package com.rock.ads.core.base;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class RockBaseInterstitialAct extends Activity {
    private static InterstitialAd pendingAd;

    public static void setPendingAd(InterstitialAd ad) {
        pendingAd = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAd ad = pendingAd;
        pendingAd = null;
        if (ad != null) {
            ad.show(this);
        }
        finish();
    }
}
