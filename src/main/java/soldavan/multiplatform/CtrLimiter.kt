/*
 * Limits ad clicks per session when the remote flag "soldavan_ctr_enabled" equals "1". onAdClicked
 * counts clicks per session ID in memory under a lock and force-closes ad activities once a remote
 * threshold is passed. At a second threshold it stores a preference flag that makes canShowAd
 * return false for the rest of the day. resetDailyState clears that flag whenever the stored date
 * differs from today().
 */
package soldavan.multiplatform

import app.ads6.PreferenceKey
import app.ads6.today
import app.ads6.logInfo
import soldavan.multiplatform.TypedEntry.BooleanEntry
import soldavan.multiplatform.TypedEntry.StringEntry
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 高CTR控制
 */
internal object CtrLimiter {

    private const val TAG = "CtrLimit"
    private val clickCounts = mutableMapOf<String, Int>()
    private val lock = ReentrantLock()

    fun onAdClicked(sessionId: String, onAdForceClosed: () -> Unit) {
        log {
            "callOnAdClicked: sessionId=$sessionId"
        }

        if (!isEnabled()) return

        // The lock makes read, increment and store atomic, so concurrent clicks on one session are
        // each counted. In the shown code entries are never removed.
        val count = lock.withLock {
            val clickCount = ((clickCounts[sessionId]) ?: 0) + 1
            clickCounts[sessionId] = clickCount
            clickCount
        }
        val remoteConfig = SoldavanPlatform.getInstance().remoteConfig

        // Defaults to 2 when the remote value is missing or not numeric. Because the comparison is
        // strict, with the default the third click and every later one force-closes.
        val forceCloseAdOnClickCount =
            remoteConfig.resolveKey("soldavan_ctr_force_close_ad_on_click_count").toIntOrNull() ?: 2

        if (count > forceCloseAdOnClickCount) {
            forceCloseAdActivities(sessionId, onAdForceClosed)
        }

        // Defaults to 5 with an inclusive comparison. On click 5 with the defaults, 5 > 2 and 5 >=
        // 5 both hold, so forceCloseAdActivities runs from both branches.
        val cannotShowAdTodayOnClickCount =
            remoteConfig.resolveKey("soldavan_ctr_cannot_show_ad_today_on_click_count").toIntOrNull()
                ?: 5

        // Runs before the flag is set so that a stale date is replaced first. Otherwise a later
        // reset would clear the flag just written for today.
        resetDailyState()
        if (count >= cannotShowAdTodayOnClickCount) {
            forceCloseAdActivities(sessionId, onAdForceClosed)
            SoldavanPlatform.getInstance().sharedPreference.putBoolean(
                PreferenceKey.SoldavanCtrIsGreatThanLimit,
                true
            )
        }
    }

    fun canShowAd(): Boolean {
        // When the limiter is disabled, ads are always allowed and the stored flag is ignored.
        if (!isEnabled()) return true
        resetDailyState()
        return !SoldavanPlatform.getInstance().sharedPreference.getBoolean(
            PreferenceKey.SoldavanCtrIsGreatThanLimit,
            false
        )
    }

    fun isEnabled(): Boolean {
        return SoldavanPlatform.getInstance().remoteConfig
            .resolveKey("soldavan_ctr_enabled") == "1"
    }

    fun log(lazyMessage: () -> String) {
        logInfo(TAG, lazyMessage)
    }

    fun resetDailyState() {
        val sp = SoldavanPlatform.getInstance().sharedPreference
        val saved = sp.getString(PreferenceKey.SoldavanCtrTooHighLastDate, null)
        val today = today()
        // Clears the flag and writes today's date in one applyUpdates call, so the two preferences
        // change together.
        if (saved == null || saved != today) {
            sp.applyUpdates(
                listOf(
                    BooleanEntry(
                        PreferenceKey.SoldavanCtrIsGreatThanLimit,
                        false
                    ),
                    StringEntry(
                        PreferenceKey.SoldavanCtrTooHighLastDate,
                        today
                    )
                )
            )
        }
    }
}
