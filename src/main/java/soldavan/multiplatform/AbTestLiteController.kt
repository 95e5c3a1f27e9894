/*
 * Records an A/B group number from remote config and reports it as an analytics event at most once
 * per calendar day. When the peo_aux key changes, the new value is saved to shared preferences and
 * the daily check runs. At startup, scheduleAnalysis reuses the saved value. Both paths share the
 * last-run date in preferences.
 */
package soldavan.multiplatform

import app.ads6.KeysListener
import app.ads6.PreferenceKey
import app.ads6.logInfo
import app.ads6.schedule
import app.ads6.today
import kotlin.time.Duration.Companion.seconds

internal class AbTestLiteController private constructor() {

    companion object : KeysListener {
        private const val EVENT_NAME = "ABTestLite"
        private const val PEO_AUX_KEY = "peo_aux"

        /**
         * Updates to any other key are ignored; the value is resolved fresh from remote config,
         * not taken from the update set.
         */
        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(PEO_AUX_KEY)) {
                val auxNum = Soldavan.instance.remoteConfig.resolveKey(PEO_AUX_KEY)
                logInfo(EVENT_NAME) {
                    "onUpdate: key=$PEO_AUX_KEY, value=$auxNum"
                }
                // The value is persisted so that scheduleAnalysis can still use it later.
                Soldavan.instance.sharedPreference.putString(PreferenceKey.SoldavanABTestIsEnabled, auxNum)
                analyzeOnlyOncePerDay(auxNum)
            }
        }

        fun scheduleAnalysis() {
            // Nothing is scheduled when no value has been saved yet or the saved value is empty.
            Soldavan.instance.sharedPreference.getString(PreferenceKey.SoldavanABTestIsEnabled, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { auxNum ->
                    schedule(0L, 1.seconds.inWholeMilliseconds) { analyzeOnlyOncePerDay(auxNum) }
                }
        }

        private fun analyzeOnlyOncePerDay(auxNum: String) {
            val sharedPreference = Soldavan.instance.sharedPreference
            val today = today()
            val lastRunDate = sharedPreference.getString(PreferenceKey.SoldavanABTestAnalysisLastDate, null)
            // The event fires when no date is stored or the stored date differs from today. For
            // example, stored yesterday fires; stored today skips.
            if (lastRunDate.isNullOrEmpty() || lastRunDate != today) {
                logInfo(EVENT_NAME) { "analyzeOnlyOncePerDay: auxNum=$auxNum" }
                // The date is written before the event is tracked, so a second call on the same
                // day skips even if tracking throws.
                sharedPreference.putString(PreferenceKey.SoldavanABTestAnalysisLastDate, today)
                AuxNumEvent(auxNum).track()
            }
        }
    }
}
