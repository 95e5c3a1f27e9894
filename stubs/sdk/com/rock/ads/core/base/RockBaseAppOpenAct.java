// Stand-in for the Rock SDK (not served by the registry): host activity for an AdMob app open ad; it shows the ad handed over by setPendingAd, then finishes.
package com.rock.ads.core.base;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class RockBaseAppOpenAct extends Activity {
    public static int openState;
    private static AppOpenAd pendingAd;

    public static void setPendingAd(AppOpenAd ad) {
        pendingAd = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppOpenAd ad = pendingAd;
        pendingAd = null;
        if (ad != null) {
            ad.show(this);
        }
        finish();
    }
}
