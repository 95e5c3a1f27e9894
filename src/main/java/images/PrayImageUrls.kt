package images

/**
 * Background image of the prayer page. No remote image is set, so the page shows its holder
 * drawable.
 */
object PrayImageUrls {
    fun getBackgroundUrl(isMorning: Boolean): String? = null
}
