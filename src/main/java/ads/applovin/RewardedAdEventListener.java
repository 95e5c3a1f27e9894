/*
 * Forwards MAX rewarded ad callbacks for one ad unit to its RewardedAdAdapter's reporter. It keeps
 * that unit's entry in AdUnitRegistry in step with the ad's state: the entry is added on load and
 * removed on display failure or hide.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Set;

import registry.AdUnitRegistry;

import kotlin.Result;
import kotlin.ResultKt;

public final class RewardedAdEventListener implements MaxRewardedAdListener {
    /**
     * Counts the clicks reported so far. The count before the increment is passed, so the first
     * click reports 0.
     */
    public int clickCount;
    public final String adUnitId;
    public final RewardedAdAdapter adapter;
    
    public RewardedAdEventListener(final String adUnitId, final RewardedAdAdapter adapter) {
        this.adUnitId = adUnitId;
        this.adapter = adapter;
    }
    
    @Override
    public final void onAdClicked(final MaxAd maxAd) {
        final RewardedAdAdapter adapter = this.adapter;
        adapter.reporter.onClicked(this.clickCount);
        ++this.clickCount;
    }
    
    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        // Removing the unit first lets a new load of it pass the duplicate check after a failed
        // display.
        AdUnitRegistry.remove(this.adUnitId);
        final RewardedAdAdapter adapter = this.adapter;
        adapter.reporter.onShowFailed(-102018, maxError.getCode(), maxError.getMessage());
    }
    
    @Override
    public final void onAdDisplayed(final MaxAd maxAd) {
        this.adapter.reporter.onShown();
    }
    
    @Override
    public final void onAdHidden(final MaxAd maxAd) {
        // The unit leaves the registry before onClosed runs, so a reload started from the close
        // callback is not rejected as a duplicate.
        AdUnitRegistry.remove(this.adUnitId);
        this.adapter.reporter.onClosed();
    }
    
    @Override
    public final void onAdLoadFailed(final String s, final MaxError maxError) {
        final RewardedAdAdapter adapter = this.adapter;
        adapter.reporter.onLoadFailed(-102018, maxError.getCode(), maxError.getMessage());
    }
    
    @Override
    public final void onAdLoaded(final MaxAd maxAd) {
        final Set adUnits = AdUnitRegistry.adUnits;
        final String adUnitId = this.adUnitId;
        // A failure to add the unit is swallowed so the load is still reported.
        try {
            final Result.Companion companion = Result.Companion;
            adUnits.add(adUnitId);
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
        // Revenue above 0.01 is reported scaled by 1000, for example 0.05 as 50.0.
        if (maxAd.getRevenue() > 0.01) {
            this.adapter.reporter.onEcpmLoaded(maxAd.getRevenue() * 1000.0D);
        }
        this.adapter.reporter.onLoaded();
    }
    
    @Override
    public final void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        // The reward count passed is always 1, whatever amount MaxReward carries.
        this.adapter.reporter.onRewarded(1);
    }
}
