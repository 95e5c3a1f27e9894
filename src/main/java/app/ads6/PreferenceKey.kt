package app.ads6

import soldavan.multiplatform.KeyProvider

/** Keys of the ad layer's shared preferences; each stores under its own name. */
internal enum class PreferenceKey : KeyProvider {
    AdImpressionCumulativeRevenueGreatThan0dot01,
    AdmobOrFacebookAdImpressionCount,
    AdmobOrFacebookAdImpressionLastDate,
    AutomationAdConsecutiveLoadFailuresCountByAdUnitId,
    CmpIsInEurope,
    DeviceIdGenerateBySoldavanMultiplatformSdk,
    HighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalledAdjustTracked,
    HighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalledAdjustTracked,
    LimitedFullscreenAdLastClosedTimeInMillisV2,
    NotificationSplashAdConsecutiveLoadFailuresCount,
    NotificationSplashAdConsecutiveLoadFailuresCountLastDate,
    NotificationSplashAdFillCount,
    NotificationSplashAdFillCountLastDate,
    NotificationSplashAdLastRequestTimeInMillis,
    SharedAdConsecutiveLoadFailuresCountByAdUnitId,
    SharedAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
    SharedAdRequestCountByAdUnitId,
    SharedAdRequestCountByAdUnitIdLastDate,
    SoldavanABTestAnalysisLastDate,
    SoldavanABTestIsEnabled,
    SoldavanAdjustAttributionCampaignSync,
    SoldavanAdjustAttributionNetworkSync,
    SoldavanCtrIsGreatThanLimit,
    SoldavanCtrTooHighLastDate,
    SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitId,
    SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
    SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitId,
    SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitIdLastDate,
    hasAlreadyAdDeductUnqualifiedReport;

    override fun key(): String = name
}
