/*
 * Adapts a MAX rewarded ad to the RewardedAd2 contract, with load, show and destroy sharing the
 * rewardedAd field. The shared AdUnitRegistry set keeps a unit from being loaded twice: load
 * rejects a unit already in the set, RewardedAdEventListener adds the unit when a load succeeds
 * and removes it when display fails or the ad is hidden, and destroy removes it as well.
 */
package ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;
import java.util.Set;

import adbase.RewardedAd2;

import app.bidding2.BidDetails;

import callbacks.RewardedLoadCallback;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import network.RewardedNetwork;

import registry.AdUnitRegistry;

import ad.report.AdNetworkManager;

import revenue.AdRevenueEvent;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import services.ServiceLocator;

import kotlin.text.StringsKt;

// 激励广告适配器
public final class RewardedAdAdapter extends RewardedAd2 {
    /**
     * Null until a load gets past both checks, and null again after destroy; show returns false
     * while it is null.
     */
    public MaxRewardedAd rewardedAd;
    /**
     * Set before any check, so destroy removes this unit from the registry even when load returned
     * early.
     */
    public String adUnitId = "";

    public RewardedAdAdapter(final RewardedLoadCallback callback) {
        super(callback);
    }

    /**
     * Revenue 0.003 becomes 3.0, and one event goes to both reporter callbacks.
     */
    public static final void reportRevenue(final RewardedAdAdapter adapter, final String adUnit, final MaxAd revenueAd) {
        final AdRevenueEvent event = new AdRevenueEvent(revenueAd.getRevenue() * 1000.0, "USD", 1, 85, 2, 85, revenueAd.getNetworkPlacement());
        adapter.reporter.onPaidEvent(event);
        adapter.reporter.onRevenue(event);
    }

    @Override
    public final void load(String adUnit, final Map params) {
        MaxAdRevenueListener revenueListener;
        RewardedAdEventListener adListener;
        adUnitId = adUnit;
        // Loading requires the network registered under 85 to be a RewardedNetwork. Any other
        // value, including null, fails with -102004 before anything is created.
        if (!(((AdNetworkManager) ServiceLocator.getNetworkManager()).getNetwork(85) instanceof RewardedNetwork)) {
            reporter.onLoadFailed(-102004, 0, "");
            return;
        }
        // A blank unit skips the duplicate check and goes on to load, while a unit already in the
        // set fails with -102019.
        final Set adUnits = AdUnitRegistry.adUnits;
        // 同一广告位已加载过的激励广告不重复加载
        if (!StringsKt.isBlank(adUnit) && adUnits.contains(adUnit)) {
            reporter.onLoadFailed(-102019, 0, "");
            return;
        }
        revenueListener = revenueAd -> reportRevenue(this, adUnit, revenueAd);
        adListener = new RewardedAdEventListener(adUnit, this);
        // The MAX object comes from getInstance, keyed by unit, rather than from a constructor.
        final MaxRewardedAd instance = MaxRewardedAd.getInstance(adUnit, AppContextHolder.getInstance().findApplication());
        instance.setRevenueListener(revenueListener);
        instance.setListener(adListener);
        // Errors while setting the extra parameter are swallowed so that loadAd still runs. A
        // missing key sets the parameter to null.
        try {
            final Result.Companion companion = Result.Companion;
            String value = null;
            Object outcome = null;
            if (params != null) {
                final Object rawValue = params.get("key_ac_ff");
                if (rawValue != null) {
                    value = rawValue.toString();
                    outcome = value;
                }
                instance.setExtraParameter("jC7Fp", value);
                outcome = Unit.INSTANCE;
            }
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
        instance.loadAd();
        // Assigned after loadAd returns, so an exception from loadAd leaves the previous object in
        // place.
        rewardedAd = instance;
    }
    
    @Override
    public final boolean show(final Activity activity) {
        final MaxRewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd == null) {
            return false;
        }
        if (!rewardedAd.isReady()) {
            return false;
        }
        // Returns true only when showAd returns without throwing; a missing or unready ad returns
        // false above.
        try {
            final Result.Companion companion = Result.Companion;
            rewardedAd.showAd(activity);
            return true;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
            return false;
        }
    }
    
    @Override
    public final void onEvent(final String s, final BidDetails bidDetails) {
    }
    
    @Override
    public final void destroy() {
        // If MAX destroy throws, the field is not cleared, but the registry removal below still
        // runs because it sits outside this try.
        try {
            final Result.Companion companion = Result.Companion;
            final MaxRewardedAd rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.destroy();
            }
            this.rewardedAd = null;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
        final Set adUnits = AdUnitRegistry.adUnits;
        // Frees the unit so that a later load of it passes the duplicate check.
        AdUnitRegistry.remove(adUnitId);
        // 关闭仍未结束的 AppLovin 广告页面
        try {
            final Result.Companion companion3 = Result.Companion;
            final Lazy trackerKey = ActivityLifecycleTracker.instanceKey;
            final Activity activity = AppContextHolder.getInstance().findRecentActivity();
            if (activity != null) {
                // Only the most recent activity is checked. One whose class name starts with
                // com.applovin and is not already finishing gets finished.
                if (StringsKt.startsWith(activity.getClass().getName(), "com.applovin", false) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        catch (Throwable t2) {
            final Result.Companion companion4 = Result.Companion;
            ResultKt.createFailure(t2);
        }
    }
}
