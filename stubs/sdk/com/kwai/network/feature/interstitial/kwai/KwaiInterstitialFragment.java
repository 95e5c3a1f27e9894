// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the interstitial page; n marks that its first video frame started.
package com.kwai.network.feature.interstitial.kwai;

public class KwaiInterstitialFragment {
    public boolean n;
}
