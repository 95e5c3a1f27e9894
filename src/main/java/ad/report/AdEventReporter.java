/*
 * Turns ad lifecycle callbacks into named analytics events sent through ReportSender.send. Each
 * report method first checks whether its event name is switched off in ReportConfig. If it is not,
 * the method fills a new Android Bundle with a common header (mediation name, SDK version, app id,
 * config id) plus fields read from the AdUnit, its trace Account and its BidDetails source. Many
 * methods derive values the same way: A/B and segment ids from the placement string, revenue from
 * AdPricing scaled by ReportConfig.toRevenue, currency from the bid source or a USD default, and a
 * precision flag. Every report method except reportOtherBidResult catches and drops any Throwable,
 * and the two post methods pass their work to coroutine blocks.
 */
package ad.report;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import analytics.AdAnalyticsLogger;

import app.bidding2.BidDetails;
import app.bidding2.FloorInfo;
import app.content.ContentItem;
import app.coroutine.CoroutineLaunchers;
import app.coroutine.NetworkConnectivity;
import app.netconfig.Account;
import app.netconfig.AdPricing;
import app.netconfig.AdUnit;
import app.netconfig.NetworkRouter;
import app.netconfig.PlacementConfig;
import app.netconfig.Rule;
import app.rewarded.ServiceLocator;
import app.runtime.AppRuntime;

import tracking.EventQueue;
import tracking.ReportConfig;
import tracking.ReportSender;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Implements AdAnalyticsLogger. Each override builds and sends its own bundle and touches no
 * mutable field, so callers may invoke the methods in any order and none depends on an earlier
 * call.
 */
public final class AdEventReporter implements AdAnalyticsLogger {
    /**
     * Factory used by the lazy creator below. Each call returns a new instance, so calling it
     * directly does not return the shared one.
     */
    public static final AdEventReporter create() {
        return new AdEventReporter();
    }

    /**
     * Created once per instance in the constructor; the field is final, so it cannot be replaced
     * later.
     */
    public final EventQueue eventQueue;
    // Set in the constructor; while true the other-bid result is not reported.
    public final boolean disabled;
    public long timestamp;

    // Lazily created shared instance.
    public static final Lazy creator = LazyKt.lazy(AdEventReporter::create);

    /**
     * Both final fields are assigned here, so every instance, including the lazily shared one,
     * carries disabled set to true.
     */
    public AdEventReporter() {
        EventQueue queue = new EventQueue();
        this.disabled = true;
        this.eventQueue = queue;
    }

    /**
     * Sends the show-call event for an ad about to be displayed, with placement stored as
     * scene_name. A null ad is accepted: its fields fall back to null, -1, 0 or the defaults
     * traced below.
     */
    @Override
    public final void reportAdCallShow(String placement, AdUnit ad) {
        // Any Throwable raised while building or sending is caught below and wrapped by
        // ResultKt.createFailure. That result is discarded, so the caller never sees the failure
        // and no event goes out.
        try {
            // isEventDisabled acts as a per-event switch. When it returns true, the method does no
            // work at all.
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_call_show")) {
                String id = "";
                // The assignment inside the condition copies ad.placement into id. The key ends up
                // as the placement, or an empty string when the ad or its placement is null, so
                // getAbtId and getSegId never receive null.
                if (ad != null && (id = ad.placement) == null) {
                    id = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                // The guideline id comes from the ad's trace Account; -1 is sent when either the
                // ad or its trace is missing.
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(id));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(id));
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putString("scene_name", placement);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                double revenue = 0.0;
                // calculateRevenue is only called with a non-null ad. The raw figure always passes
                // through ReportConfig.toRevenue before it is stored, so a missing ad reports
                // toRevenue(0.0), not a bare zero.
                revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                String country = null;
                if (ad != null) {
                    // Currency is the bid source's countryCode when a BidDetails source exists,
                    // "USD" when the ad has no source, and null when there is no ad at all.
                    country = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", country);
                int floorPrice = 2;
                // Precision is chosen in order: 1 when the ad has a bid source, otherwise the ad's
                // sort value, and 2 only when there is no ad. For example, an ad without a source
                // and with sort 3 reports 3.
                floorPrice = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : floorPrice;
                bundle.putInt("precision", floorPrice);
                // Sending is the last step, after every key is set. An exception anywhere earlier
                // in the method therefore means no partial event is sent.
                ReportSender.send("rock_sdk_ad_call_show", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports the result of a click. clickTime is stored as duration and code as error_code, both
     * unchanged, and this event carries no revenue, currency or precision keys.
     */
    @Override
    public final void reportAdClickResponse(String placement, AdUnit ad, long clickTime, int code) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_click_response")) {
                String adUnit = "";
                if (ad != null && (adUnit = ad.placement) == null) {
                    adUnit = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(adUnit));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(adUnit));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                bundle.putString("scene_name", placement);
                bundle.putLong("duration", clickTime);
                bundle.putInt("error_code", code);
                ReportSender.send("rock_sdk_ad_click_response", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a granted reward. error_code is fixed at 200, and the code argument is stored as the
     * reward amount, so callers pass the amount here, not a status.
     */
    @Override
    public final void reportAdReward(String placement, AdUnit ad, int code) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_reward")) {
                String adUnit = "";
                if (ad != null && (adUnit = ad.placement) == null) {
                    adUnit = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(adUnit));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(adUnit));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                double revenue = 0.0;
                revenue = ad != null ? AdPricing.calculateRevenue(ad) : revenue;
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                String country = null;
                if (ad != null) {
                    country = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", country);
                int floorPrice = 2;
                floorPrice = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : floorPrice;
                bundle.putInt("precision", floorPrice);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putString("scene_name", placement);
                bundle.putInt("error_code", 200);
                bundle.putInt("amount", code);
                ReportSender.send("rock_sdk_ad_reward", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a paid event whose value the caller supplies. The value is stored twice, scaled by
     * ReportConfig.toRevenue as revenue and unscaled as ecpm_price, and AdPricing is not
     * consulted.
     */
    @Override
    public final void reportAdRevenue(String placement, AdUnit ad, double value) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_revenue")) {
                String adUnit = "";
                if (ad != null && (adUnit = ad.placement) == null) {
                    adUnit = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(adUnit));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(adUnit));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putDouble("revenue", ReportConfig.toRevenue(value));
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                String country = null;
                if (ad != null) {
                    country = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", country);
                int floorPrice = 2;
                floorPrice = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : floorPrice;
                bundle.putInt("precision", floorPrice);
                bundle.putString("scene_name", placement);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                bundle.putDouble("ecpm_price", value);
                ReportSender.send("rock_sdk_ad_revenue", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports the outcome of showing an ad, with duration, success flag, both the SDK and
     * third-party error codes, and the message. It differs from the other revenue events in how an
     * active format-2 ad is priced.
     */
    @Override
    public final void reportAdShowResponse(String placement, AdUnit ad, long duration, boolean success, int code, int thirdErrCode, String error) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_show_response")) {
                String type = "";
                String str = placement;
                if (ad != null && (type = ad.placement) == null) {
                    type = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(type));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(type));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putString("scene_name", str);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                double revenue = 0.0;
                // For an active ad whose format is 2, a positive minBid wins and AdPricing is only
                // the fallback. For example, minBid 1.5 reports toRevenue(1.5), while minBid 0.0
                // falls through to calculateRevenue. Every other ad uses calculateRevenue.
                if (ad != null && ad.format == 2 && ad.active) {
                    // Prefer the stored bid when it is set
                    if (ad.minBid > 0.0) {
                        revenue = ad.minBid;
                    } else {
                        revenue = AdPricing.calculateRevenue(ad);
                    }
                } else {
                    revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                }
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                String currency = null;
                if (ad != null) {
                    currency = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currency);
                bundle.putInt("precision", (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : 2);
                // The boolean becomes 1 or 0, the same res_status convention used by the other
                // events.
                bundle.putInt("res_status", success ? 1 : 0);
                bundle.putInt("third_error_code", thirdErrCode);
                bundle.putLong("duration", duration);
                bundle.putInt("error_code", code);
                bundle.putString("error_msg", error);
                ReportSender.send("rock_sdk_ad_show_response", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a load request result. Here guideline id, placement_id and ad_type are read from the
     * trace argument rather than from ad.trace, while the abt and seg ids are still keyed on
     * ad.placement.
     */
    @Override
    public final void reportAdRequestResponse(Context context, AdUnit ad, int network, long sort, boolean success, Account trace) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_request_response")) {
                String adUnit = "";
                if (ad != null && (adUnit = ad.placement) == null) {
                    adUnit = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", (trace != null) ? trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(adUnit));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(adUnit));
                bundle.putString("placement_id", (trace != null) ? trace.placementId : null);
                bundle.putString("adn_placement_id", (ad != null) ? ad.adId : null);
                // ad_source is stored as an int here, with 0 for a missing ad, whereas the other
                // events store it as a string. Code reading this key has to handle both types.
                bundle.putInt("ad_source", (ad != null) ? ad.format : 0);
                bundle.putString("ad_type", (trace != null) ? String.valueOf(trace.adType) : null);
                bundle.putInt("res_status", success ? 1 : 0);
                bundle.putInt("bid_type", (ad != null) ? ad.network : 0);
                double revenue = 0.0;
                int precision = 2;
                // An active format-2 ad reports minBid directly, even when it is 0.0, with no
                // fallback to AdPricing; this is unlike the show-response event.
                if (ad != null && ad.format == 2 && ad.active) {
                    revenue = ad.minBid;
                } else {
                    revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                }
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                String currency = null;
                if (ad != null) {
                    currency = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currency);
                precision = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : precision;
                bundle.putInt("precision", precision);
                // The network argument is recorded as flow_ctl and the sort argument as duration.
                // third_error_code is always 0 for this event.
                bundle.putInt("flow_ctl", network);
                bundle.putInt("third_error_code", 0);
                bundle.putLong("duration", sort);
                // A failed request without connectivity gets its own error code
                int code = success ? 200 : !NetworkConnectivity.isConnected(context) ? -101002 : 0;
                bundle.putInt("error_code", code);
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                ReportSender.send("rock_sdk_ad_request_response", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * The three adn methods share one event name and one disable switch. Their records differ in
     * base_ad_app_id, set here to the literal "1", "2" or "3" instead of the configured app id.
     */
    @Override
    public final void reportAdnRequest(int network, int type, String placementId) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_adn_ad_report")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", "1");
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putString("adn_placement_id", placementId);
                bundle.putString("ad_type", String.valueOf(type));
                bundle.putString("ad_source", String.valueOf(network));
                ReportSender.send("rock_sdk_adn_ad_report", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Adds the success flag, both error codes and the message to the request fields, under
     * base_ad_app_id "2".
     */
    @Override
    public final void reportAdnResult(int network, int type, String placementId, boolean success, int code, int thirdErrCode, String error) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_adn_ad_report")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", "2");
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putString("adn_placement_id", placementId);
                bundle.putInt("res_status", success ? 1 : 0);
                bundle.putInt("third_error_code", thirdErrCode);
                bundle.putInt("error_code", code);
                bundle.putString("error_msg", error);
                bundle.putString("ad_type", String.valueOf(type));
                bundle.putString("ad_source", String.valueOf(network));
                ReportSender.send("rock_sdk_adn_ad_report", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Same payload as reportAdnResult except that base_ad_app_id is "3". Callers pick the variant
     * by which method they call, not by any argument.
     */
    @Override
    public final void reportAdnError(int network, int type, String placementId, boolean success, int code, int thirdErrCode, String error) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_adn_ad_report")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", "3");
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putString("adn_placement_id", placementId);
                bundle.putInt("res_status", success ? 1 : 0);
                bundle.putInt("third_error_code", thirdErrCode);
                bundle.putInt("error_code", code);
                bundle.putString("error_msg", error);
                bundle.putString("ad_type", String.valueOf(type));
                bundle.putString("ad_source", String.valueOf(network));
                ReportSender.send("rock_sdk_adn_ad_report", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a bidding response. res_status is 1 purely when a BidDetails is present, whatever
     * errorCode says.
     */
    @Override
    public final void reportBidResponse(String placementId, Rule rule, AdUnit ad, BidDetails bid, long duration, int errorCode, String logId, String errorMsg, FloorInfo floor) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_bid_response")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putString("ad_type", (ad != null) ? String.valueOf(ad.adType) : null);
                bundle.putString("ad_source", (ad != null) ? String.valueOf(ad.format) : null);
                // Defaults here differ from the ad events: bid_type falls back to 1 rather than 0,
                // and the guideline id comes from rule.order, with 0 when rule is null.
                bundle.putInt("bid_type", (ad != null) ? ad.network : 1);
                bundle.putString("placement_id", placementId);
                // The abt and seg ids are keyed on the placementId argument as given, so a null
                // placementId reaches ReportConfig unchanged rather than as an empty string.
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(placementId));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(placementId));
                bundle.putInt("base_guideline_id", (rule != null) ? rule.order : 0);
                bundle.putString("currency", (bid != null) ? bid.countryCode : null);
                // ecpm_price is the bid's floorPrice and currency its countryCode; without a bid
                // these become 0.0 and null.
                bundle.putDouble("ecpm_price", (bid != null) ? bid.floorPrice : 0.0);
                bundle.putDouble("dynamic_floor_ecpm", (floor != null) ? floor.dynamicFloorEcpm : 0.0);
                bundle.putInt("res_status", (bid != null) ? 1 : 0);
                // Without floor info, the strategy id defaults to 1 and the dynamic floor to 0.0.
                bundle.putInt("dynamic_ecpm_strategy_id", (floor != null) ? floor.strategyId : 1);
                bundle.putLong("duration", duration);
                bundle.putLong("instance_id", (ad != null) ? ad.timestamp : 0L);
                bundle.putInt("error_code", errorCode);
                bundle.putString("error_msg", errorMsg);
                bundle.putString("log_id", logId);
                // bid_id is filled from the bid's appId field and is null when no bid arrived.
                bundle.putString("bid_id", (bid != null) ? bid.appId : null);
                bundle.putString("adn_placement_id", (ad != null) ? ad.adId : null);
                ReportSender.send("rock_sdk_bid_response", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Records a call to the load API before any ad object exists. Only the header, trackingId as
     * placement and abt/seg key, and the type are sent.
     */
    @Override
    public final void reportLoadCall(int type, String trackingId) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_call_load_api")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(trackingId));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(trackingId));
                bundle.putString("placement_id", trackingId);
                bundle.putString("ad_type", String.valueOf(type));
                ReportSender.send("rock_sdk_call_load_api", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Same shape as reportLoadCall, for the show API. sceneId is the placement and the abt/seg
     * key, and extraParams is stored as scene_name.
     */
    @Override
    public final void reportShowCall(String sceneId, String extraParams, int type) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_call_show_api")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(sceneId));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(sceneId));
                bundle.putString("placement_id", sceneId);
                bundle.putString("scene_name", extraParams);
                bundle.putString("ad_type", String.valueOf(type));
                ReportSender.send("rock_sdk_call_show_api", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports an error tied to an optional ad. The abt and seg ids are keyed on screenName, while
     * placement_id still comes from the ad.
     */
    @Override
    public final void reportError(int err, String screenName, String errMsg, AdUnit ad) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_error_report")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("error_code", err);
                bundle.putString("error_msg", errMsg);
                bundle.putInt("base_guideline_id", (ad != null && ad.trace != null) ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(screenName));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(screenName));
                bundle.putString("placement_id", (ad != null) ? ad.placement : null);
                bundle.putString("adn_placement_id", (ad != null) ? ad.adId : null);
                bundle.putString("ad_source", (ad != null) ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", (ad != null) ? String.valueOf(ad.adType) : null);
                bundle.putInt("bid_type", (ad != null) ? ad.network : 0);
                double revenue = 0.0;
                int currency = 2;
                // Revenue follows the request-response rule: an active format-2 ad reports minBid
                // as is, and any other ad uses AdPricing.
                if (ad != null && ad.format == 2 && ad.active) {
                    revenue = ad.minBid;
                } else {
                    revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                }
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putLong("instance_id", (ad != null) ? ad.timestamp : 0L);
                int precision = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : currency;
                String currencyCode = null;
                if (ad != null) {
                    currencyCode = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currencyCode);
                bundle.putInt("precision", precision);
                bundle.putInt("bid_type", (ad != null) ? ad.network : 0);
                ReportSender.send("rock_sdk_error_report", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a feedback signal with a revenue supplied by the caller. The network argument is
     * stored as success_ad_source.
     */
    @Override
    public final void reportFeedbackSignal(AdUnit ad, double revenue, int network, boolean success) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_feedback_signal")) {
                String adUnitId = "";
                if (ad != null && (adUnitId = ad.placement) == null) {
                    adUnitId = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(adUnitId));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(adUnitId));
                // placement_id here is the normalized key, so a missing ad sends an empty string
                // rather than null as the other events do.
                bundle.putString("placement_id", adUnitId);
                bundle.putInt("base_guideline_id", (ad != null && ad.trace != null) ? ad.trace.guidelineId : -1);
                // Because the format is boxed first, a null ad makes String.valueOf return the
                // text "null" instead of a null value.
                bundle.putString("ad_source", String.valueOf((ad != null) ? Integer.valueOf(ad.format) : null));
                bundle.putString("adn_placement_id", (ad != null) ? ad.adId : null);
                bundle.putString("ad_type", (ad != null) ? String.valueOf(ad.adType) : null);
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                String currencyCode = null;
                if (ad != null) {
                    currencyCode = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currencyCode);
                bundle.putLong("instance_id", (ad != null) ? ad.timestamp : 0L);
                int currency = 2;
                currency = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : currency;
                bundle.putInt("precision", currency);
                bundle.putInt("success_ad_source", network);
                bundle.putInt("res_status", success ? 1 : 0);
                ReportSender.send("rock_sdk_feedback_signal", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a waterfall round result. The caller's dynamic floor is stored unscaled, while
     * revenue follows the same active format-2 minBid rule as the request-response event.
     */
    @Override
    public final void reportWaterfallResponse(AdUnit ad, long duration, boolean success, int errorCode, int thirdErrCode, String errorMsg, double dynamicFloorEcpm) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_waterfall_response")) {
                String errData = "";
                if (ad != null && (errData = ad.placement) == null) {
                    errData = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(errData));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(errData));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                double revenue = 0.0;
                int currency = 2;
                if (ad != null && ad.format == 2 && ad.active) {
                    revenue = ad.minBid;
                } else {
                    revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                }
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putDouble("dynamic_floor_ecpm", dynamicFloorEcpm);
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                int precision = ad != null && ad.source != null ? 1 : ad != null ? ad.sort : currency;
                String currencyCode = null;
                if (ad != null) {
                    currencyCode = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currencyCode);
                bundle.putInt("precision", precision);
                bundle.putInt("res_status", success ? 1 : 0);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                bundle.putInt("third_error_code", thirdErrCode);
                bundle.putLong("duration", duration);
                bundle.putInt("error_code", errorCode);
                bundle.putString("error_msg", errorMsg);
                ReportSender.send("rock_sdk_waterfall_response", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * This method has no try/catch and no isEventDisabled check. It is gated only by the disabled
     * field, and any exception from the casts or lookups below reaches the caller.
     */
    @Override
    public final void reportOtherBidResult(AdUnit ad, long duration, boolean success) {
        if (!disabled) {
            // ServiceLocator.get() is cast to AdServiceConfig. The router's version read here is
            // only used below when the router is not flagged enabled.
            AdServiceConfig service = (AdServiceConfig) ServiceLocator.get();
            NetworkRouter router = service.router;
            String configVersion = router != null ? router.version : null;
            Bundle bundle = new Bundle();
            bundle.putString("base_mediation", "rocksdk");
            bundle.putString("base_sdk_version", "1.0.2-alpha01");
            // base_ad_app_id comes from the runtime content's title rather than from
            // ReportConfig.getAppId(). It is null when AppRuntime has no content.
            ContentItem app = AppRuntime.getInstance().content;
            bundle.putString("base_ad_app_id", app != null ? app.getTitleValue() : null);
            AdServiceConfig service1 = (AdServiceConfig) ServiceLocator.get();
            NetworkRouter router1 = service1.router;
            // Traced: a router with enabled true gives "local_config", a router with enabled false
            // gives its version, and no router gives null.
            bundle.putString("base_config_id", router1 != null && router1.enabled ? "local_config" : configVersion);
            bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
            bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
            AdServiceConfig service2 = (AdServiceConfig) ServiceLocator.get();
            NetworkRouter router2 = service2.router;
            // The abt id is the weight of the PlacementConfig mapped to ad.placement in the
            // router's placementMap. It is 0 when the router, map, ad or entry is missing, and a
            // null ad becomes a HashMap lookup with a null key.
            HashMap placements = router2 != null ? router2.placementMap : null;
            PlacementConfig config = placements != null ? (PlacementConfig) placements.get(ad != null ? ad.placement : null) : null;
            bundle.putInt("base_abt_id", (config != null) ? config.weight : 0);
            AdServiceConfig service3 = (AdServiceConfig) ServiceLocator.get();
            NetworkRouter router3 = service3.router;
            HashMap placements1 = router3 != null ? router3.placementMap : null;
            PlacementConfig config1 = placements1 != null ? (PlacementConfig) placements1.get(ad != null ? ad.placement : null) : null;
            // The seg id is the same entry's maxVersion, found again through a fresh
            // ServiceLocator lookup, with 0 when absent.
            int sort = config1 != null ? config1.maxVersion : 0;

            bundle.putInt("base_seg_id", sort);
            bundle.putString("placement_id", ad != null ? ad.placement : null);
            double revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : 0.0;
            bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
            bundle.putLong("instance_id", (ad != null) ? ad.timestamp : 0L);
            String currency = null;
            if (ad != null) {
                currency = ad.source == null ? "USD" : ad.source.countryCode;
            }
            bundle.putString("currency", currency);
            bundle.putInt("precision",
                    (ad != null && ad.source != null) ? 1 :
                            ((ad != null) ? ad.sort : 2)
            );
            bundle.putString("ad_type", (ad != null) ? String.valueOf(ad.adType) : null);
            bundle.putInt("res_status", success ? 1 : 0);
            bundle.putLong("duration", duration);
            // This event uses the key code rather than error_code, set to 200 on success and 1 on
            // failure.
            bundle.putInt("code", success ? 200 : 1);
            ReportSender.send("rock_sdk_other_bid_result", bundle);
        }
    }

    /**
     * Reports a banner refresh request with the same ad-derived fields as the show-call event but
     * without scene_name.
     */
    @Override
    public final void reportBannerRequestRefresh(AdUnit ad) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_banner_request_refresh")) {
                String id = "";
                if (ad != null && (id = ad.placement) == null) {
                    id = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(id));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(id));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                double revenue = 0.0;
                revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                String currency = null;
                if (ad != null) {
                    currency = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currency);
                int floorPrice = 2;
                floorPrice = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : floorPrice;
                bundle.putInt("precision", floorPrice);
                ReportSender.send("rock_sdk_banner_request_refresh", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Reports a banner refresh display, with type stored as scene_name. The status keys are
     * constants (res_status 1, zero error codes, empty message), so this event always reads as a
     * success.
     */
    @Override
    public final void reportBannerShowRefresh(String type, AdUnit ad) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_banner_show_refresh")) {
                String errMsg = "";
                if (ad != null && (errMsg = ad.placement) == null) {
                    errMsg = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_guideline_id", ad != null && ad.trace != null ? ad.trace.guidelineId : -1);
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(errMsg));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(errMsg));
                bundle.putString("placement_id", ad != null ? ad.placement : null);
                bundle.putString("adn_placement_id", ad != null ? ad.adId : null);
                bundle.putString("ad_source", ad != null ? String.valueOf(ad.format) : null);
                bundle.putString("ad_type", ad != null ? String.valueOf(ad.adType) : null);
                bundle.putString("scene_name", type);
                bundle.putInt("bid_type", ad != null ? ad.network : 0);
                double revenue = 0.0;
                revenue = (ad != null) ? AdPricing.calculateRevenue(ad) : revenue;
                bundle.putDouble("revenue", ReportConfig.toRevenue(revenue));
                bundle.putLong("instance_id", ad != null ? ad.timestamp : 0L);
                String currency = null;
                if (ad != null) {
                    currency = ad.source == null ? "USD" : ad.source.countryCode;
                }
                bundle.putString("currency", currency);
                int floorPrice = 2;
                floorPrice = (ad != null && ad.source != null) ? 1 : (ad != null) ? ad.sort : floorPrice;
                bundle.putInt("precision", floorPrice);
                bundle.putInt("res_status", 1);
                bundle.putInt("third_error_code", 0);
                bundle.putInt("error_code", 0);
                bundle.putString("error_msg", "");
                ReportSender.send("rock_sdk_banner_show_refresh", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Requires a non-null ad: every field is read without null checks. A null ad throws
     * NullPointerException inside the try, the catch drops it, and nothing is sent.
     */
    @Override
    public final void reportBidWin(AdUnit ad) {
        try {
            if (!ReportConfig.isEventDisabled("rock_sdk_bid_win")) {
                String placementId = ad.placement;
                if (placementId == null) {
                    placementId = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                Account trace = ad.trace;
                bundle.putInt("base_guideline_id", trace != null ? trace.guidelineId : -1);
                bundle.putString("ad_source", String.valueOf(ad.format));
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(placementId));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(placementId));
                bundle.putString("placement_id", ad.placement);
                // Revenue always comes from AdPricing here; the active format-2 minBid rule of the
                // other events is not applied.
                bundle.putDouble("revenue", ReportConfig.toRevenue(AdPricing.calculateRevenue(ad)));
                bundle.putLong("instance_id", ad.timestamp);
                BidDetails source = ad.source;
                bundle.putString("currency", source == null ? "USD" : source.countryCode);
                // This is the usual precision rule written the other way round: no bid source
                // gives ad.sort and a source gives 1. There is no default of 2 because ad cannot
                // be null at this point.
                bundle.putInt("precision", ad.source == null ? ad.sort : 1);
                bundle.putString("ad_type", String.valueOf(ad.adType));
                bundle.putString("adn_placement_id", ad.adId);
                ReportSender.send("rock_sdk_bid_win", bundle);
            }
        } catch (java.lang.Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Passes the work to a PostEventBlock started by CoroutineLaunchers.launchTask and returns
     * without waiting. The block receives this reporter, then address, id and network, and null as
     * its last argument.
     */
    public final void postEvent(long id, int network, String address) {
        CoroutineLaunchers.launchTask(new PostEventBlock(
                this,
                address,
                id,
                network,
                null
        ));
    }

    /**
     * Launches a PostAdnEventBlock the same way. The block's argument order is network, value,
     * type, code, so value and type are swapped relative to this method's parameters.
     */
    public final void postAdnEvent(int network, int type, long value, String code) {
        CoroutineLaunchers.launchTask(new PostAdnEventBlock(
                this,
                network,
                value,
                type,
                code,
                null
        ));
    }
}
