package soldavan.multiplatform

import app.ads6.PreferenceKey
/**
 * Class for controlling advertisement impressions.
 */
object AdImpressionLimit {

    /**
     * Determines whether ad loading and ad display are allowed based on the impression limit
     * from the remote config. This function checks the number of impressions and the allowed
     * limit on a daily basis, resetting the count if a new day starts.
     *
     * @return `true` if ad impressions are within the defined limit and can be displayed,
     *         `false` otherwise.
     */
    private fun canShowOrLoadAd(): Boolean {
        // A missing or non-numeric remote value falls back to -1, which means no limit; a limit of
        // "0" blocks every ad.
        val limit = SoldavanPlatform.soldavanPlatform()
            .remoteConfig
            .resolveKey(
                "admob_or_facebook_ad_max_impression_count"
            )
            .toLongOrNull() ?: -1

        if (limit < 0) {
            // Unlimited.
            return true
        }

        // Reset before reading, so a count saved on an earlier day is never compared with today's
        // limit.
        resetCountIfNewDay()

        val currentCount = SoldavanPlatform.soldavanPlatform()
            .sharedPreference
            .getInt(PreferenceKey.AdmobOrFacebookAdImpressionCount, 0)
            .let { savedCount -> if (savedCount < 0) 0 else savedCount }

        // With limit 3, counts 0 to 2 allow an ad and a count of 3 blocks it.
        return currentCount < limit
    }

    private fun resetCountIfNewDay() {
        val sharedPreference = SoldavanPlatform.soldavanPlatform().sharedPreference

        val lastImpressionDate = sharedPreference
            .getString(PreferenceKey.AdmobOrFacebookAdImpressionLastDate, null)
        val currentDate = currentDateFormatWithYearMonthDay()

        // A first run with no saved date also resets the count and stores today's date.
        if (lastImpressionDate == null || lastImpressionDate != currentDate) {
            sharedPreference.putInt(PreferenceKey.AdmobOrFacebookAdImpressionCount, 0)
            sharedPreference.putString(PreferenceKey.AdmobOrFacebookAdImpressionLastDate, currentDate)
        }
    }

    /**
     * Handles the event when an ad is impressed by the user.
     *
     * @param adSourceId The network identifier of the ad source. 1 denotes Facebook network,
     *                   and 2 denotes AdMob network.
     */
    fun callOnAdImpressed(@AdSourceIdDef adSourceId: Int) {
        // Only Facebook (1) and AdMob (2) impressions count toward the limit; other sources are
        // ignored.
        if (adSourceId != AD_SOURCE_ID_Facebook && adSourceId != AD_SOURCE_ID_Admob) {
            return
        }

        // Reset first, so the first impression of a new day is stored as 1, not added to
        // yesterday's total.
        resetCountIfNewDay()

        val sharedPreference = SoldavanPlatform.soldavanPlatform().sharedPreference
        val currentCount = sharedPreference.getInt(PreferenceKey.AdmobOrFacebookAdImpressionCount, 0)
        val newCount = currentCount + 1
        sharedPreference.putInt(PreferenceKey.AdmobOrFacebookAdImpressionCount, newCount)
    }

    /**
     * Determines whether an ad can be loaded based on the current impression limit.
     *
     * @return `true` if the ad can be loaded (i.e., the impression limit is not reached),
     *         `false` otherwise.
     */
    fun canLoadAd(): Boolean = canShowOrLoadAd()

    /**
     * Determines whether an ad can be shown based on the current impression limit.
     *
     * @return `true` if the ad can be shown (i.e., the impression limit is not reached),
     *         `false` otherwise.
     */
    fun canShowAd(): Boolean = canShowOrLoadAd()
}
