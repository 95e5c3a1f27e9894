/*
 * Turns the callbacks of one native ad into reports on the slot state's shared event source, and
 * keeps a clicked flag on that state between callbacks. A click sets the flag and reports an event
 * numbered by openCount. An open reports again only while the flag is still set, and impressions
 * and closes clear it. A fixed switch over ad source ids picks between source-specific and generic
 * report methods. A failed load with a positive price records a miss in the rate store before the
 * failure is reported.
 */
package ads.reward;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import adevents.AdEventSource;
import dispatch.AdEventDispatcher;

import app.ads.loader.NativeRequest;

import ratecache.RateStore;
import ratecache.RateStoreHolder;
import ratecache.RateTracker;

import kotlin.Lazy;

public final class AdClickTrackingListener extends AdListener {
    public final String adUnitId;
    /**
     * Starts at zero and rises after each reported click or clicked open, so the first event
     * carries 0 and the next carries 1.
     */
    public int openCount;
    public final double price;
    public final NativeAdLoader3 state;

    public AdClickTrackingListener(NativeAdLoader3 adSlotState, String adUnitId, double price) {
        this.state = adSlotState;
        this.adUnitId = adUnitId;
        this.price = price;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClicked() {
        super.onAdClicked();
        this.state.clicked = true;
        // Source index of the ad source id; -1 for any other source
        int index;
        // The three ids in the first group give index 0, and every other id, including the three
        // listed in the second group, falls through to -1. adSourceId must be non-null here,
        // because a switch on a null String throws NullPointerException.
        switch (this.state.adSourceId) {
            case "1328079684332308356":
            case "11198165126854996598":
            case "1063618907739174004":
                index = 0;
                break;
            case "3525379893916449117":
            case "6250601289653372374":
            case "1357746574408896200":
            default:
                index = -1;
                break;
        }
        if (index > -1) {
            this.state.eventSource.reportSourceEvent(this.openCount, index);
        } else {
            this.state.eventSource.reportEvent(this.openCount);
        }
        // Advances after the report, so the next click or clicked open carries the following
        // number.
        this.openCount++;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        super.onAdClosed();
        this.state.clicked = false;
        this.state.eventSource.reportClosed();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // Only a positive price updates the rate store; a price of 0 leaves it untouched while the
        // failure is still reported.
        if (this.price > 0.0d) {
            Lazy rateStore = RateStore.instanceLazy;
            RateTracker.recordMiss(RateStoreHolder.getStore(), this.adUnitId, this.price);
        }
        this.state.eventSource.reportLoadFailure(-102018, adError.getCode(), adError.getMessage());
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdImpression() {
        super.onAdImpression();
        this.state.clicked = false;
        // Source index of the ad source id; -1 for any other source
        int index;
        switch (this.state.adSourceId) {
            case "1328079684332308356":
            case "11198165126854996598":
            case "1063618907739174004":
                index = 0;
                break;
            case "3525379893916449117":
            case "6250601289653372374":
            case "1357746574408896200":
            default:
                index = -1;
                break;
        }
        if (index > -1) {
            this.state.eventSource.reportSourceImpression(index);
        } else {
            this.state.eventSource.reportImpression();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
        super.onAdOpened();
        // Counted only when a click came earlier and no impression or close cleared the flag in
        // between.
        if (this.state.clicked) {
            // Source index of the ad source id; -1 for any other source
            int index;
            switch (this.state.adSourceId) {
                case "1328079684332308356":
                case "11198165126854996598":
                case "1063618907739174004":
                    index = 0;
                    break;
                case "3525379893916449117":
                case "6250601289653372374":
                case "1357746574408896200":
                default:
                    index = -1;
                    break;
            }
            if (index > -1) {
                this.state.eventSource.reportSourceEvent(this.openCount, index);
            } else {
                this.state.eventSource.reportEvent(this.openCount);
            }
            this.openCount++;
        }
        // Cleared either way, so a later open without a fresh click is not counted.
        this.state.clicked = false;
        AdEventSource eventSource = this.state.eventSource;
        // Only an AdEventDispatcher carries a request, so other event source types skip the open
        // notification.
        AdEventDispatcher dispatcher = eventSource instanceof AdEventDispatcher ? (AdEventDispatcher) eventSource : null;
        if (dispatcher != null) {
            NativeRequest request = dispatcher.request;
            request.listener.notifyOpened(request);
        }
    }
}
