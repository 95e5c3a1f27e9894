/*
 * Decides whether an ad revenue report qualifies to be sent to the server under a remote
 * configuration. For each ARPU limit not yet marked in shared preferences, it sums the stored ad
 * revenue from first open over that limit's hour window and reports once the sum reaches the
 * limit, then marks that limit. Separately, the incoming report is sent under the eCPM rule
 * whenever its eCPM meets the configured value, and that rule keeps no once-only flag.
 */
package soldavan.multiplatform

import app.ads6.PreferenceKey
import soldavan.multiplatform.db.AD_REVENUE_DATABASE_IMPL

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

object AdRevenueMonitor {
    private const val TAG = "AdRevenueMonitor"

    val soldavanPlatform = SoldavanPlatform.soldavanPlatform()

    fun checkAndReport(report: AdDeductUnqualifiedReport) {
        // Preference key marking an ARPU limit as already reported
        fun ArpuLim.toKey(): KeyProvider = KeyProvider { "AdDeductUnqualifiedReport_${token}_$event" }

        logInfo(TAG) { "checkAndReport started" }
        val configuration = AdDeductUnqualifiedConfiguration.getOrCreateInstance()
        logInfo(TAG) { "configuration: $configuration" }
        // Nothing is checked or reported when the configuration is missing or its switch is not 1.
        if (configuration != null && configuration.switch == 1) {
            val sharedPreference = SoldavanPlatform.soldavanPlatform().sharedPreference
            // This flag is set as soon as the switch is on, whether or not anything is reported
            // later.
            sharedPreference.putBoolean(PreferenceKey.hasAlreadyAdDeductUnqualifiedReport, true)
            // Limits already marked are filtered out, and a null arpuLim list skips the loop
            // entirely.
            configuration.arpuLim?.filterNot {
                sharedPreference.getBoolean(
                    it.toKey(),
                    false
                )
            }?.forEach { arpuLimConfig ->
                with(arpuLimConfig) {
                    val firstOpenTime = SoldavanPlatform.soldavanPlatform().newUserFirstOpenTime()
                    logInfo(TAG) { "newUserFirstOpenTime: $firstOpenTime" }
                    // The window ends timeCycle hours after first open, counted in the system
                    // default time zone; for example, a timeCycle of 24 sums revenue from first
                    // open to 24 hours later.
                    val timeOut = Instant.fromEpochMilliseconds(firstOpenTime).plus(
                        timeCycle.toInt(), DateTimeUnit.HOUR,
                        TimeZone.currentSystemDefault()
                    ).toEpochMilliseconds()
                    logInfo(TAG) { "timeOut: $timeOut" }
                    val currentRevenue = AD_REVENUE_DATABASE_IMPL.getRevenueSum(firstOpenTime, timeOut)
                    if (currentRevenue >= arpu.toDouble()) {
                        logInfo(TAG) { "revenue $currentRevenue reached arpu of $arpuLimConfig, report" }
                        // Builds a new report that copies the incoming one but has the summed
                        // revenue as its first argument, so the ARPU total is what gets sent.
                        AdDeductUnqualifiedReport(
                            currentRevenue,
                            report.eCPM,
                            report.currencyCode,
                            report.precision,
                            report.networkId,
                            report.adSourceId,
                            report.adSourcePlacementId,
                            report.adUnitId,
                            report.adType,
                            report.createTime
                        ).reportToServer(
                            token = token,
                            event = event
                        )
                        // The limit is marked only after reportToServer returns, so a throw there
                        // leaves it unmarked.
                        sharedPreference.putBoolean(arpuLimConfig.toKey(), true)
                    } else {
                        logInfo(TAG) { "revenue $currentRevenue not reach arpu of $arpuLimConfig" }
                    }
                }
            }

            val ecpmPer = configuration.ecpmPer
            // A null ecpmPer goes to the else branch, and an eCPM exactly equal to the configured
            // value counts as reaching it.
            if (ecpmPer != null && report.eCPM >= ecpmPer.ecpm.toDouble()) {
                logInfo(TAG) { "eCPM ${report.eCPM} reached $ecpmPer, report" }
                report.reportToServer(token = ecpmPer.token, event = ecpmPer.event)
            } else {
                logInfo(TAG) { "not report because unqualified, ecpmPer: $ecpmPer, report: $report" }
            }
        }
    }
}
