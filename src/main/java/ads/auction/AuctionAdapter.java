package ads.auction;

import android.content.Context;

import app.ads4.AppOpenAdImpl;
import app.ads4.InterstitialAdHolder;
import app.ads4.NativeAdHolder;
import app.ads4.NativeAdImpl;
import app.ads4.RewardedVideoHolder;

import d10.AdNetworkAdapter;
import d10.BidderProvider;

import kotlin.text.StringsKt;

import ot.AdEventDispatcher;
import ot.AppOpenLoadCallback;
import ot.BannerLoadCallback;
import ot.InterstitialLoadCallback;
import ot.NativeLoadCallback;
import ot.SplashLoadCallback;

import r00.AppOpenAd2;
import r00.BannerAd2;
import r00.InterstitialAd2;
import r00.NativeAd2;
import r00.RewardAd;
import r00.SplashAd2;

import tq.AuctionBidderProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * {@link AdNetworkAdapter} for the auction network: supplies its bidder, fills the price macros of
 * bid URLs and creates the ad wrappers for each format (none for banners).
 */
public final class AuctionAdapter extends AdNetworkAdapter {

    /** Lazily created shared instance. */
    public static final Lazy FACTORY = LazyKt.lazy(AuctionAdapter::create);

    public static final AuctionAdapter create() {
        return new AuctionAdapter();
    }

    @Override
    public final BidderProvider getBidder() {
        // The cast fails at run time if the factory value is not a BidderProvider.
        return (BidderProvider) AuctionBidderProvider.FACTORY.getValue();
    }

    @Override
    public final String getBidToken(String token, double nurl) {
        // Bid token and win price both pass reason 0, which falls into the default branch and
        // writes 2 into ${AUCTION_LOSS}.
        return applyMacros(token, nurl, 0);
    }

    @Override
    public final String getWinPrice(String token, double nurl) {
        return applyMacros(token, nurl, 0);
    }

    @Override
    public final String getLossPrice(String token, double nurl, int lossReason) {
        // Identical substitution to a win except for the ${AUCTION_LOSS} value, which depends on
        // lossReason.
        return applyMacros(token, nurl, lossReason);
    }

    /**
     * No banner ad is created by this adapter.
     */
    @Override
    public final BannerAd2 createBannerAd(BannerLoadCallback callbacks) {
        return null;
    }

    /**
     * Each create method returns the wrapper type matching its callback parameter and return type,
     * not its name. Keep these pairs together when editing.
     */
    @Override
    public final NativeAd2 createInterstitialAd(NativeLoadCallback callbacks) {
        return new NativeAdImpl(callbacks);
    }

    @Override
    public final InterstitialAd2 createRewardedAd(InterstitialLoadCallback callbacks) {
        return new InterstitialAdHolder(callbacks);
    }

    @Override
    public final RewardAd createNativeAd(AdEventDispatcher callbacks) {
        return new NativeAdHolder(callbacks);
    }

    @Override
    public final SplashAd2 createAppOpenAd(SplashLoadCallback callbacks) {
        return new RewardedVideoHolder(callbacks);
    }

    @Override
    public final AppOpenAd2 createAdView(AppOpenLoadCallback callbacks) {
        return new AppOpenAdImpl(callbacks);
    }

    /**
     * context is ignored. Only the bidder is initialized, and a null bidder is skipped.
     */
    @Override
    public final void initialize(Context context) {
        BidderProvider bidder = getBidder();
        if (bidder != null) {
            bidder.init();
        }
    }

    /**
     * Replaces the {@code ${AUCTION_PRICE}}, {@code ${MIN_BID_TO_WIN}} and {@code ${AUCTION_LOSS}}
     * macros in the given template.
     *
     * @param url    template containing the macros above.
     * @param nurl   price written into both price macros.
     * @param reason loss reason; 1 is written as 9, 3 as 102 and any other value as 2.
     * @return the template with all macros replaced.
     */
    public static String applyMacros(String url, double nurl, int reason) {
        // Replacements nest innermost first: price, then min bid, then loss. With nurl 1.5 and
        // reason 3 they produce 1.5, 1.5 and 102. String.valueOf(double) always writes a fraction,
        // so a price of 2 becomes "2.0".
        return StringsKt.replace(
                StringsKt.replace(
                        StringsKt.replace(
                                url,
                                "${AUCTION_PRICE}",
                                String.valueOf(nurl),
                                false),
                        "${MIN_BID_TO_WIN}",
                        String.valueOf(nurl),
                        false),
                "${AUCTION_LOSS}",
                String.valueOf(reason != 1 ? (
                        reason != 3 ? 2 : 102) : 9),
                false);
    }
}
