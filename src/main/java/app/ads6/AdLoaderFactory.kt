/*
 * Maps each ad network and format to a concrete loader class, and each call constructs a new
 * loader from the given parameter. The parameter type decides the base type returned:
 * AdRequestConfig gives BaseAdLoader, RewardedAdRequest gives ParameterizedBase,
 * InterstitialAdRequest2 gives ParameterBase, AdUnitRequest gives ParameterizedRecordBase and
 * FixedPriorityAdLoadParameter gives PlatformAdLoader. TopOn, Max, TradPlus, Rock and AdMob have a
 * factory for all five formats, IronSource for three and ADX for one. Callers pick the function by
 * network, and nothing here caches or validates the parameter.
 */
package app.ads6

import ads.tradplus.TradPlusInterstitialAdLoader
import ads.tradplus.TradPlusRewardedAdLoader
import ads.tradplus.TradPlusNativeAdLoader
import ads.tradplus.OpenAdLoader
import ads.topon.TopOnBannerAdLoader
import ads.topon.TopOnInterstitialAdLoader
import ads.topon.TopOnNativeAdLoader
import ads.topon.TopOnRewardedAdLoader
import ads3.SoldavanMaxNativeAdLoader
import ads3.MaxBannerAdLoader
import ads3.MaxInterstitialAdLoader
import ads3.MaxOpenAdLoader
import ads3.MaxRewardedAdLoader
import app.ads.AppOpenAdLoader
import app.ads.InterstitialAdAdapter
import app.ads.NativeAdAdapter
import app.ads.RewardedAdLoader
import app.admob.AdmobInterstitialLoader
import app.admob.AdmobNativeLoader
import app.admob.AdmobOpenAdLoader
import app.admob.AdmobRewardedLoader
import soldavan.multiplatform.admob.AdmobBannerAdLoader
import soldavan.multiplatform.adx.AdxInterstitialAdLoader
import soldavan.multiplatform.topon.TopOnOpenAdLoader
import ironsource.IronSourceBannerAdLoader
import ironsource.IronSourceInterstitialAdLoader
import ironsource.IronSourceRewardedAdLoader

/**
 * Factory functions creating the platform ad loader for each ad network and ad format.
 */

// TopOn implementations
internal fun createTopOnNativeLoader(parameter: RewardedAdRequest): ParameterizedBase = TopOnNativeAdLoader(parameter)

/**
 * TopOn interstitial loader; its signature matches the other AdRequestConfig factories, so a
 * caller can swap networks without changing the parameter.
 */
internal fun createTopOnRequestLoader(parameter: AdRequestConfig): BaseAdLoader = TopOnInterstitialAdLoader(parameter)

/**
 * Unlike the other TopOn loaders, which come from ads.topon, this open-ad loader comes from
 * soldavan.multiplatform.topon.
 */
internal fun createTopOnPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    TopOnOpenAdLoader(parameter)

/**
 * Rewarded loader; every AdUnitRequest factory returns ParameterizedRecordBase.
 */
internal fun createTopOnFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    TopOnRewardedAdLoader(parameter)

// IronSource/ADX implementations
internal fun createAdxRequestLoader(parameter: AdRequestConfig): BaseAdLoader = AdxInterstitialAdLoader(parameter)

/**
 * IronSource has only interstitial, rewarded and banner factories here, with no native or open-ad
 * factory.
 */
internal fun createIronSourceNetworkLoader(parameter: AdRequestConfig): BaseAdLoader =
    IronSourceInterstitialAdLoader(parameter)

internal fun createIronSourceFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    IronSourceRewardedAdLoader(parameter)

// Max implementations
internal fun createMaxRequestLoader(parameter: AdRequestConfig): BaseAdLoader =
    MaxInterstitialAdLoader(parameter)

/**
 * The Max native loader class carries the Soldavan prefix and comes from ads3 like the other Max
 * loaders.
 */
internal fun createMaxNativeLoader(parameter: RewardedAdRequest): ParameterizedBase =
    SoldavanMaxNativeAdLoader(parameter)

internal fun createMaxPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    MaxOpenAdLoader(parameter)

internal fun createMaxFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    MaxRewardedAdLoader(parameter)

// TradPlus implementations
internal fun createTradPlusRequestAdapter(parameter: AdRequestConfig): BaseAdLoader =
    TradPlusInterstitialAdLoader(parameter)

/**
 * TradPlus native loader; every factory that takes a RewardedAdRequest builds a native loader.
 */
internal fun createTradPlusNativeAdapter(parameter: RewardedAdRequest): ParameterizedBase =
    TradPlusNativeAdLoader(parameter)

/**
 * OpenAdLoader resolves through its import to the ads.tradplus class.
 */
internal fun createTradPlusPlacementAdapter(parameter: InterstitialAdRequest2): ParameterBase =
    OpenAdLoader(parameter)

internal fun createTradPlusFullscreenAdapter(parameter: AdUnitRequest): ParameterizedRecordBase =
    TradPlusRewardedAdLoader(parameter)

// Rock implementations
internal fun createRockFullscreenAdapter(parameter: AdUnitRequest): ParameterizedRecordBase =
    RewardedAdLoader(parameter)

/**
 * All Rock factories build classes from app.ads; this one builds the native format through
 * NativeAdAdapter.
 */
internal fun createRockNativeAdapter(parameter: RewardedAdRequest): ParameterizedBase =
    NativeAdAdapter(parameter)

internal fun createRockPlacementAdapter(parameter: InterstitialAdRequest2): ParameterBase =
    AppOpenAdLoader(parameter)

/**
 * Rock interstitial loader, built through InterstitialAdAdapter.
 */
internal fun createRockRequestAdapter(parameter: AdRequestConfig): BaseAdLoader =
    InterstitialAdAdapter(parameter)

// Banner loader implementations
internal fun createMaxBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    MaxBannerAdLoader(parameter)

/**
 * Every banner factory takes FixedPriorityAdLoadParameter and returns PlatformAdLoader, whatever
 * the network.
 */
internal fun createTopOnBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    TopOnBannerAdLoader(parameter)

internal fun createIronSourceBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    IronSourceBannerAdLoader(parameter)

// Rock and TradPlus banner implementations
internal fun createRockBannerAdapter(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    app.ads.BannerAdLoader2(parameter)

/**
 * Both banner adapters are fully qualified because app.ads and ads.tradplus each define a banner
 * loader.
 */
internal fun createTradPlusBannerAdapter(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    ads.tradplus.TradPlusBannerAdLoader(parameter)

// AdMob implementations
internal fun createAdmobRequestLoader(parameter: AdRequestConfig): BaseAdLoader =
    AdmobInterstitialLoader(parameter)

internal fun createAdmobNativeLoader(parameter: RewardedAdRequest): ParameterizedBase =
    AdmobNativeLoader(parameter)

/**
 * AdMob open-ad loader, imported from app.admob.
 */
internal fun createAdmobPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    AdmobOpenAdLoader(parameter)

/**
 * AdMob rewarded loader, built from the same AdUnitRequest type as the other networks' rewarded
 * loaders.
 */
internal fun createAdmobFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    AdmobRewardedLoader(parameter)

/**
 * The AdMob banner and native loaders come from soldavan.multiplatform.admob; the other AdMob loaders
 * come from app.admob.
 */
internal fun createAdmobBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    AdmobBannerAdLoader(parameter)
