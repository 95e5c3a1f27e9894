package soldavan.multiplatform

import ads.report.AdStatsProvider
import app.ads6.AdDeductUnqualifiedReport
import app.ads6.KeyedItem
import app.ads6.ReportUtils
import app.ads6.PreferenceKey
import app.ads6.logInfo
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

object AnalyticsHelper {
    private const val TAG = "AdRevenueMonitor"

    val services = SoldavanPlatform.instance

    fun checkAndReport(
        report: AdDeductUnqualifiedReport
    ) {
        logInfo(TAG){"checkAndReport start"}
        val config = AdDeductUnqualifiedConfiguration.getOrCreateInstance()
        logInfo(TAG){"checkAndReport config $config"}
        // A null configuration or any value other than 1 disables all reporting.
        if (config?.switch != 1) {
            return
        }
        val sharedPreference = SoldavanPlatform.instance.sharedPreference
        // Set as soon as the switch is 1, before any threshold is checked and whether or not
        // anything is reported.
        sharedPreference.putBoolean(
            key = PreferenceKey.hasAlreadyAdDeductUnqualifiedReport,
            value = true,
        )
        // Each ARPU limit is reported at most once
        config.arpuLim
            ?.filter {
                !sharedPreference.getBoolean(
                    key = reportKeyProvider(it),
                    defaultValue = false
                )
            }
            ?.forEach forEachArpuLim@{ arpuLim ->
                val timeCycle = arpuLim.timeCycle
                // The window starts at first open and runs timeCycle calendar days in the system
                // time zone. With timeCycle 7 it ends 7 days later, which across a daylight-saving
                // change is 167 or 169 hours.
                val startDate = SoldavanPlatform.instance.newUserFirstOpenTime()
                logInfo(TAG){"checkAndReport user's first open time $startDate"}
                val endDate = Instant.fromEpochMilliseconds(startDate)
                    .plus(
                        timeCycle.toInt(),
                        DateTimeUnit.DAY,
                        TimeZone.currentSystemDefault(),
                    )
                    .toEpochMilliseconds()
                logInfo(TAG){"checkAndReport Retrieved end time for the calculation period $endDate"}
                val arpu = AdStatsProvider
                    .adStats
                    .sumRevenue(
                        startDate,
                        endDate,
                    )
                // The limit is inclusive. The negated form also treats a NaN revenue as below the
                // limit.
                if (!(arpu >= arpuLim.arpu.toDouble())) {
                    logInfo(TAG){"checkAndReport Total ad revenue $arpu is less than the configured revenue ${arpuLim.arpu.toDouble()} required for reporting, terminating report"}
                    return@forEachArpuLim
                }
                logInfo(TAG){"checkAndReport Total ad revenue $arpu greater than configured revenue ${arpuLim.arpu.toDouble()} for reporting, start reporting"}
                // Copies the incoming ad's fields but replaces the revenue with the window total.
                val currentReport = AdDeductUnqualifiedReport(
                    revenue = arpu,
                    eCPM = report.eCPM,
                    currencyCode = report.currencyCode,
                    precision = report.precision,
                    networkId = report.networkId,
                    adSourceId = report.adSourceId,
                    adSourcePlacementId = report.adSourcePlacementId,
                    adUnitId = report.adUnitId,
                    adType = report.adType,
                    createTime = report.createTime
                )

                ReportUtils.reportEvents(
                    currentReport,
                    arpuLim.token,
                    arpuLim.event,
                )

                // Set only after reportEvents returns, so a throwing report is retried on the next
                // call.
                sharedPreference.putBoolean(
                    key = reportKeyProvider(arpuLim),
                    value = true,
                )
            }

        val currentEcpmPer = config.ecpmPer
        val ecpmPerList = config.ecpmPerList

        // The single eCPM entry is added to the list unless an equal entry is already there
        val representEcpmPerReports = if (currentEcpmPer != null) {
            // For a list [A, B], an entry equal to A in eCPM, token and event yields [A, B]; any
            // other entry yields [A, B, C].
            if (!ecpmPerList.isNullOrEmpty()) {
                val isContains = ecpmPerList.any {
                    it.ecpm == currentEcpmPer.ecpm
                            && it.token == currentEcpmPer.token
                            && it.event == currentEcpmPer.event
                }
                ecpmPerList + (if (isContains) emptyList() else listOf(currentEcpmPer))
            } else {
                listOf(currentEcpmPer)
            }
        } else {
            ecpmPerList.orEmpty()
        }

        // No flag is stored here, so every call with a qualifying eCPM reports again.
        representEcpmPerReports.forEach forEachEcpmPer@{ ecpmPer ->
            val ecpmValue = ecpmPer.ecpm.toDoubleOrNull() ?: return@forEachEcpmPer
            if (!(report.eCPM >= ecpmValue)) {
                logInfo(TAG){"checkAndReport does not meet the single eCPM condition for reporting: eCPM=${ecpmValue}, currentEcpm: ${report.eCPM}, requiredEcpm: ${ecpmValue}."}
                return@forEachEcpmPer
            }

            logInfo(TAG){"checkAndReport Current ad eCPM ${report.eCPM} is greater than the configured eCPM ${ecpmValue} required for reporting, start reporting"}

            ReportUtils.reportEvents(
                report,
                ecpmPer.token,
                ecpmPer.event,
            )

        }
    }

    private fun reportKeyProvider(
        arpuLim: ArpuLim,
    ): KeyedItem {
        return KeyedItem {
            reportKeyName(arpuLim)
        }
    }

    private fun reportKeyName(
        arpuLim: ArpuLim,
    ): String {
        // Limits with equal token and event name share one flag. The filter runs before the loop,
        // so both can still report in the same call.
        return "AdDeductUnqualifiedReport_${arpuLim.token}_${arpuLim.event}"
    }

}
