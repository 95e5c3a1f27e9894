/*
 * Receives MAX native ad callbacks for one NativeAdAdapter and forwards them to that adapter's
 * reporter. Each loaded ad is stored in the adapter's nativeAd field.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class NativeAdEventListener extends MaxNativeAdListener {
    /**
     * Counts the clicks this listener has seen. The value before the increment is reported, so the
     * first click reports 0.
     */
    public int clickCount;
    public final NativeAdAdapter adapter;
    
    public NativeAdEventListener(final NativeAdAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onNativeAdClicked(final MaxAd maxAd) {
        final NativeAdAdapter adapter = this.adapter;
        adapter.reporter.onClicked(this.clickCount);
        ++this.clickCount;
    }
    
    @Override
    public final void onNativeAdLoadFailed(final String s, final MaxError maxError) {
        final NativeAdAdapter adapter = this.adapter;
        adapter.reporter.onLoadFailed(-102018, maxError.getCode(), maxError.getMessage());
    }
    
    @Override
    public final void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd maxAd) {
        // Revenue is reported only above 0.01, so 0.02 reports 20.0 while exactly 0.01 reports
        // nothing.
        if (maxAd.getRevenue() > 0.01) {
            this.adapter.reporter.onEcpmLoaded(maxAd.getRevenue() * 1000.0D);
        }
        final NativeAdAdapter adapter = this.adapter;
        // A previously loaded ad is released through the current loader before it is replaced, so
        // only the newest ad stays held.
        if (adapter.nativeAd != null) {
            final MaxAd nativeAd = adapter.nativeAd;
            if (nativeAd != null) {
                final MaxNativeAdLoader nativeLoader = this.adapter.nativeLoader;
                if (nativeLoader != null) {
                    nativeLoader.destroy(nativeAd);
                }
            }
        }
        this.adapter.nativeAd = maxAd;
        this.adapter.reporter.onLoaded();
    }
}
