// Stand-in for the BIGO Ads SDK (not served by the registry): the common part of the placeholder ads, passing placeholder events to the interaction listener.
package sg.bigo.ads.api;

import stubs.ads.StubAds;

abstract class StubAd implements Ad {
    AdInteractionListener listener;

    @Override
    public AdBid getBid() {
        return null;
    }

    @Override
    public void destroy() {
    }

    StubAds.Events events() {
        return new StubAds.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdImpression();
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void reward() {
                if (listener instanceof RewardAdInteractionListener) {
                    ((RewardAdInteractionListener) listener).onAdRewarded();
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        };
    }
}
