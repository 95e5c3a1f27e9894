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
 * The returned classes follow the parameter type. AdRequestConfig builds interstitial loaders,
 * RewardedAdRequest native, InterstitialAdRequest2 app-open, AdUnitRequest rewarded, and
 * FixedPriorityAdLoadParameter banner.
 */
internal fun createTopOnRequestLoader(parameter: AdRequestConfig): BaseAdLoader = TopOnInterstitialAdLoader(parameter)

internal fun createTopOnPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    TopOnOpenAdLoader(parameter)

internal fun createTopOnFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    TopOnRewardedAdLoader(parameter)

// IronSource/ADX implementations
internal fun createAdxRequestLoader(parameter: AdRequestConfig): BaseAdLoader = AdxInterstitialAdLoader(parameter)

/**
 * This Adx builder, the one below and the Adx banner builder all return IronSource loaders. Only
 * createAdxRequestLoader returns the Adx class.
 */
internal fun createAdxNetworkLoader(parameter: AdRequestConfig): BaseAdLoader =
    IronSourceInterstitialAdLoader(parameter)

internal fun createAdxFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    IronSourceRewardedAdLoader(parameter)

// Max implementations
internal fun createMaxRequestLoader(parameter: AdRequestConfig): BaseAdLoader =
    MaxInterstitialAdLoader(parameter)

internal fun createMaxNativeLoader(parameter: RewardedAdRequest): ParameterizedBase =
    SoldavanMaxNativeAdLoader(parameter)

internal fun createMaxPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    MaxOpenAdLoader(parameter)

internal fun createMaxFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    MaxRewardedAdLoader(parameter)

// TradPlus implementations
internal fun createTopOnRequestAdapter(parameter: AdRequestConfig): BaseAdLoader =
    TradPlusInterstitialAdLoader(parameter)

/**
 * The TopOn*Adapter builders return loaders from the ads.tradplus package, not the TopOn loaders
 * above.
 */
internal fun createTopOnNativeAdapter(parameter: RewardedAdRequest): ParameterizedBase =
    TradPlusNativeAdLoader(parameter)

internal fun createTopOnPlacementAdapter(parameter: InterstitialAdRequest2): ParameterBase =
    OpenAdLoader(parameter)

internal fun createTopOnFullscreenAdapter(parameter: AdUnitRequest): ParameterizedRecordBase =
    TradPlusRewardedAdLoader(parameter)

// Adapter implementations
internal fun createMaxFullscreenAdapter(parameter: AdUnitRequest): ParameterizedRecordBase =
    RewardedAdLoader(parameter)

/**
 * The Max*Adapter builders return app.ads classes, not the ads3 Max loaders.
 */
internal fun createMaxNativeAdapter(parameter: RewardedAdRequest): ParameterizedBase =
    NativeAdAdapter(parameter)

internal fun createMaxPlacementAdapter(parameter: InterstitialAdRequest2): ParameterBase =
    AppOpenAdLoader(parameter)

internal fun createMaxRequestAdapter(parameter: AdRequestConfig): BaseAdLoader =
    InterstitialAdAdapter(parameter)

// Banner loader implementations
internal fun createMaxBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    MaxBannerAdLoader(parameter)

internal fun createTopOnBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    TopOnBannerAdLoader(parameter)

internal fun createAdxBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    IronSourceBannerAdLoader(parameter)

// Banner adapter implementations
internal fun createMaxBannerAdapter(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    app.ads.BannerAdLoader2(parameter)

/**
 * Both banner adapters are fully qualified because app.ads and ads.tradplus each define a banner
 * loader.
 */
internal fun createTopOnBannerAdapter(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    ads.tradplus.TradPlusBannerAdLoader(parameter)

// AdMob implementations
internal fun createAdmobRequestLoader(parameter: AdRequestConfig): BaseAdLoader =
    AdmobInterstitialLoader(parameter)

internal fun createAdmobNativeLoader(parameter: RewardedAdRequest): ParameterizedBase =
    AdmobNativeLoader(parameter)

internal fun createAdmobPlacementLoader(parameter: InterstitialAdRequest2): ParameterBase =
    AdmobOpenAdLoader(parameter)

internal fun createAdmobFullscreenLoader(parameter: AdUnitRequest): ParameterizedRecordBase =
    AdmobRewardedLoader(parameter)

/**
 * The AdMob banner and native loaders come from soldavan.multiplatform.admob; the other AdMob loaders
 * come from app.admob.
 */
internal fun createAdmobBannerLoader(parameter: FixedPriorityAdLoadParameter): PlatformAdLoader =
    AdmobBannerAdLoader(parameter)
