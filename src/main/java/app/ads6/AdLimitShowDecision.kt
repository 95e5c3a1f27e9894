/*
 * Decides whether a scene may show an ad from a global show tally and a frequency-limit item.
 * Scenes outside the item's list are never limited.
 */
package app.ads6

import soldavan.multiplatform.AdLimitShowItem

/**
 * 依据全局频次限制配置判断当前是否应当展示广告。
 */
fun shouldShowAd(
    sceneName: String,
    item: AdLimitShowItem,
    globalShowTally: Int,
    firstShownValue: Boolean?,
    lastShownValue: Boolean?,
    recentShownStates: List<Boolean>
): Boolean {
    val targetScenes = item.scenes
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }

    if (!targetScenes.isNullOrEmpty() && sceneName !in targetScenes) {
        return true
    }

    if (globalShowTally == 0) {
        return item.tsf
    }

    if (globalShowTally == item.tif + 1) {
        return true
    }

    // For example, with tif = 2, tallies 1 and 2 land here and show only when the first state is
    // true and the last is not.
    if (globalShowTally < item.tif + 1) {
        return firstShownValue == true && lastShownValue != true
    }

    // With til = 3, tallies 4, 8 and 12 always show.
    if (globalShowTally % (item.til + 1) == 0) {
        return true
    }

    for (showed in recentShownStates) {
        if (showed) {
            return false
        }
    }
    return true
}
