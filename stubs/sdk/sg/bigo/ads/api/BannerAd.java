// Stand-in for the BIGO Ads SDK (not served by the registry): a placeholder banner, a solid view saying "Ad".
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

import stubs.ads.StubAds;

public final class BannerAd extends StubAd {
    private final View view;

    BannerAd(Context context) {
        view = StubAds.view(context, events());
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View adView() {
        return view;
    }
}
