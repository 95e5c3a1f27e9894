package soldavan.multiplatform

import app.ads6.compareAds
import app.ads6.PriorityWinnerCandidate
import app.ads6.SortableAdItem

/**
 * Wraps cache entries as candidates and returns the winning entry, or null for an empty list.
 */
internal fun selectPriorityWinnerAd(
    candidates: List<CacheAd<out AdBase>>,
    highEcpmThreshold: Double
): CacheAd<out AdBase>? = candidates.map {
    PriorityWinnerCandidate(
        payloadValue = it,
        ecpmValue = it.cachedEcpmValue,
        numberValue = it.getNumber(),
        adTypeValue = it.cachedAdTypeValue,
        sourcePriorityValue = it.cachedAdSourcePriorityValue
    )
}.selectBestCandidate(highEcpmThreshold = highEcpmThreshold)

internal fun getHighEcpmThreshold(): Double {
    // A missing or non-numeric remote value falls back to 150.0.
    val Value_in_dollars = SoldavanPlatform.getInstance().remoteConfig.getString("high_ecpm_threshold").toDoubleOrNull()

    return Value_in_dollars ?: 150.0
}

/**
 * Same selection as selectPriorityWinnerAd, reading the ranking fields from each item's itemInfo.
 */
internal fun selectPriorityWinner(
    candidates: List<SortableAdItem>,
    highEcpmThreshold: Double
): SortableAdItem? = candidates.map {
    val itemInfo = it.itemInfo
    PriorityWinnerCandidate(
        payloadValue = it,
        ecpmValue = itemInfo.cachedEcpmValue,
        numberValue = itemInfo.getNumber(),
        adTypeValue = itemInfo.cachedAdTypeValue,
        sourcePriorityValue = itemInfo.cachedAdSourcePriorityValue
    )
}.selectBestCandidate(highEcpmThreshold = highEcpmThreshold)

internal fun <T> List<PriorityWinnerCandidate<T>>.selectBestCandidate(
    highEcpmThreshold: Double
): T? {
    // An item replaces the current best only when compareAds is strictly positive. On a tie the
    // earlier item stays, so list order decides ties.
    val best = fold<PriorityWinnerCandidate<T>, PriorityWinnerCandidate<T>?>(null) { acc, item ->
        if (acc == null || compareAds(
                item.ecpmValue,
                acc.ecpmValue,
                item.numberValue,
                acc.numberValue,
                item.adTypeValue,
                acc.adTypeValue,
                item.sourcePriorityValue,
                acc.sourcePriorityValue,
                highEcpmThreshold
            ) > 0
        ) {
            item
        } else {
            acc
        }
    }

    // An empty list leaves best null, so null is returned.
    return best?.payloadValue
}
