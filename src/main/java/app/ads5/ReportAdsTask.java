/*
 * Reports the BaseAdLoader's loaded ad. When the config exists and its reportingMode is 1, it
 * calls dispatch(true, data, null) on the loader's listener. That data comes from the first
 * session's ad or, if none exists, from an AdPriceInfo built from the owner's placementId and
 * loadedAd. With no config or any other mode, BaseAdLoader.reportAdEvent receives loadedAd
 * instead. In mode 1 with no listener set, nothing is reported.
 */
package app.ads5;

import java.util.ArrayList;

import ads.model.AdPriceInfo;
import ads.player.AbstractAdPlayer;
import app.ads.events.AdEventListener;
import app.netconfig.AdUnit;
import app.bidding2.BidDetails;
import kotlin.collections.CollectionsKt;
import p00.AppConfig;
import t00.ConfigProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReportAdsTask extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Only the first session of this list is read; an empty list is treated as having no event
     * data.
     */
    public final ArrayList ads;
    public final BaseAdLoader owner;

    public ReportAdsTask(BaseAdLoader baseAdLoader, ArrayList arrayList, Continuation continuation) {
        super(1, continuation);
        owner = baseAdLoader;
        ads = arrayList;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ReportAdsTask(owner, ads, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        return ((ReportAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure(result);

        AppConfig config = ConfigProvider.getConfig();

        // A null config takes the same path as a mode other than 1, which is the reportAdEvent
        // branch.
        if (config != null && config.reportingMode == 1) {
            AdEventListener eventListener = owner.listener;

            if (eventListener != null) {
                // firstOrNull gives null for an empty list, which skips the lookup of the ad.
                ads.loader.AdLoader2 session = (ads.loader.AdLoader2) CollectionsKt.firstOrNull(ads);

                AdPriceInfo pricingDetails = null;

                AbstractAdPlayer adInstance = null;

                if (session != null) {
                    adInstance = session.getAd();
                }

                if (adInstance != null) {
                    pricingDetails = adInstance.eventData;
                }

                // Without event data from the first session, build it from the loaded ad unit
                if (pricingDetails == null) {
                    // When loadedAd is null, each field below gets a default: label "", priority
                    // 0, count 0, timestamp 0, width 0 and height 2.
                    pricingDetails = new AdPriceInfo();

                    pricingDetails.setAdUnitId(owner.placementId);

                    String unitLabel = "";
                    AdUnit loadedAd = owner.loadedAd;

                    if (loadedAd != null) {
                        unitLabel = loadedAd.adId;
                    }
                    pricingDetails.setLabel(unitLabel);

                    AdUnit loadedAd2 = owner.loadedAd;
                    int unitPriority = 0;

                    if (loadedAd2 != null) {
                        unitPriority = loadedAd2.level;
                    }
                    pricingDetails.setPriority(unitPriority);

                    // count is filled from loadedAd.adType, and width further down is filled from
                    // loadedAd.format.
                    int allocatedCount = 0;
                    AdUnit loadedAd3 = owner.loadedAd;

                    if (loadedAd3 != null) {
                        allocatedCount = loadedAd3.adType;
                    }
                    pricingDetails.setCount(allocatedCount);

                    // Currency stays "USD" unless the loaded ad has a source with a non-null
                    // currency; a source whose currency is null also keeps "USD".
                    String fallbackCurrency = "USD";
                    AdUnit loadedAd4 = owner.loadedAd;

                    if (loadedAd4 != null) {
                        BidDetails adSource = loadedAd4.source;
                        String countryCode = "USD";

                        if (adSource != null) {
                            countryCode = adSource.currency;
                        }
                        if (countryCode != null) {
                            fallbackCurrency = countryCode;
                        }
                    }
                    pricingDetails.setCurrency(fallbackCurrency);

                    // getPrice receives loadedAd even when it is null.
                    pricingDetails.setPrice(owner.getPrice(owner.loadedAd));

                    long localTimestamp = 0L;
                    AdUnit loadedAd5 = owner.loadedAd;

                    if (loadedAd5 != null) {
                        localTimestamp = loadedAd5.timestamp;
                    }
                    pricingDetails.setTimestamp(localTimestamp);

                    int frameWidth = 0;
                    AdUnit loadedAd6 = owner.loadedAd;

                    if (loadedAd6 != null) {
                        frameWidth = loadedAd6.format;
                    }
                    pricingDetails.setWidth(frameWidth);

                    // Height is 2 with no loaded ad, 1 when the ad has a bid source, and the ad's
                    // sort value when it has none; for example, no source and sort 5 gives 5.
                    int containerHeight = 2;
                    AdUnit loadedAd7 = owner.loadedAd;

                    if (loadedAd7 != null) {
                        int bidAmount = 1;

                        if (loadedAd7.source == null) {
                            bidAmount = loadedAd7.sort;
                        }
                        containerHeight = bidAmount;
                    }
                    pricingDetails.setHeight(containerHeight);

                    Unit unused = Unit.INSTANCE;
                }
                eventListener.dispatch(true, pricingDetails, null);
            }
        } else {
            BaseAdLoader owner = this.owner;
            // reportAdEvent receives the loader's current loadedAd, which may be null.
            BaseAdLoader.reportAdEvent(owner, owner.loadedAd);
        }
        return Unit.INSTANCE;
    }
}
