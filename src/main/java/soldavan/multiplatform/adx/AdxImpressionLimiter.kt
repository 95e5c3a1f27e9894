/*
 * Caps how many impressions each ad unit may show per day, using a per-unit count and last day
 * kept in the platform's shared preference store. Both public methods build a
 * DailyCounterWritePlan from the stored day, today and the stored count. They then write back only
 * the fields the plan marks for saving. commitImpression asks the plan to increment, while canShow
 * does not. forAdUnit hands out one instance per ad unit id.
 */
package soldavan.multiplatform.adx

import app.ads6.DailyCounterWritePlan
import app.ads6.today
import app.ads6.createWritePlan
import soldavan.multiplatform.SoldavanPlatform
import soldavan.multiplatform.ImpressionStore
import soldavan.multiplatform.TypedEntry
import java.util.concurrent.ConcurrentHashMap

internal class AdxImpressionLimiter private constructor(
	private val adUnitId: String
) {

	fun commitImpression() {
		val store = SoldavanPlatform.getInstance().sharedPreference
		val loadState = loadState(store, persist = true)
		saveImpressionState(store, loadState)
	}

	/**
	 * Checks the persisted daily impression count and whether a new impression may be shown.
	 * A negative limit means no limit.
	 */
	fun canShow(maximumNumberOfImpressionsPerDay: Int): Boolean {
		// A negative limit returns before the store is read or written.
		if (maximumNumberOfImpressionsPerDay < 0) return true

		val store = SoldavanPlatform.getInstance().sharedPreference
		val loadState = loadState(store, persist = false)
		// The plan is saved even though this call only checks, so anything the plan marks for
		// persisting is written here too.
		saveImpressionState(store, loadState)
		// A negative stored count counts as zero. With a limit of 3, a count of 2 allows showing
		// and a count of 3 blocks it.
		return if (loadState.countValue.coerceAtLeast(minimumValue = 0) >= maximumNumberOfImpressionsPerDay) {
			false
		} else {
			true
		}
	}

	private fun saveImpressionState(store: ImpressionStore, loadState: DailyCounterWritePlan) {
		val entries = mutableListOf<TypedEntry>()
		if (loadState.shouldPersistCount) {
			// Keys join the prefix and the ad unit id, so each unit keeps its own count and day.
			entries += TypedEntry.IntEntry({ KEY_IMPRESSION_COUNT + adUnitId }, loadState.countValue)
		}
		if (loadState.shouldPersistDay) {
			entries += TypedEntry.StringEntry({ KEY_IMPRESSION_LAST_DATE + adUnitId }, loadState.dayValue)
		}
		// When the plan marks nothing, the list passed here is empty.
		store.applyUpdates(entries)
	}

	private fun loadState(store: ImpressionStore, persist: Boolean): DailyCounterWritePlan {
		return createWritePlan(
			storedDay = store.getString({ KEY_IMPRESSION_LAST_DATE + adUnitId }, null),
			today = today(),
			count = store.getInt({ KEY_IMPRESSION_COUNT + adUnitId }, 0),
			shouldIncrement = persist,
		)
	}

	companion object {
		private const val KEY_IMPRESSION_COUNT = "SoldavanAdxAdImpressionCount_of_"
		private const val KEY_IMPRESSION_LAST_DATE = "SoldavanAdxAdImpressionLastDate_of_"
		private val instances = ConcurrentHashMap<String, AdxImpressionLimiter>()

		fun forAdUnit(adUnitId: String): AdxImpressionLimiter =
			instances[adUnitId] ?: synchronized(AdxImpressionLimiter::class.java) {
				instances[adUnitId] ?: AdxImpressionLimiter(adUnitId).also { instances[adUnitId] = it }
			}
	}
}
