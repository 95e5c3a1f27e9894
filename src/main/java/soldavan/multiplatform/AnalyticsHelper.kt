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

    val services = SoldavanPlatform.current()

    fun checkAndReport(
        report: AdDeductUnqualifiedReport
    ) {
        logInfo(TAG){"checkAndReport start"}
        val config = AdDeductUnqualifiedConfiguration.current()
        logInfo(TAG){"checkAndReport config $config"}
        // A null configuration or any value other than 1 disables all reporting.
        if (config?.switchValueAlias != 1) {
            return
        }
        val sharedPreference = SoldavanPlatform.current().sharedPreference
        // Set as soon as the switch is 1, before any threshold is checked and whether or not
        // anything is reported.
        sharedPreference.putFlag(
            key = PreferenceKey.hasAlreadyAdDeductUnqualifiedReport,
            value = true,
        )
        // Each ARPU limit is reported at most once
        config.arpuLimAlias
            ?.filter {
                !sharedPreference.getFlag(
                    key = reportKeyProvider(it),
                    default = false
                )
            }
            ?.forEach forEachArpuLim@{ arpuLim ->
                val timeCycle = arpuLim.timeCycleValue
                // The window starts at first open and runs timeCycle calendar days in the system
                // time zone. With timeCycle 7 it ends 7 days later, which across a daylight-saving
                // change is 167 or 169 hours.
                val startDate = SoldavanPlatform.current().newUserFirstOpenTime()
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
                    .revenueBetween(
                        startDate,
                        endDate,
                    )
                // The limit is inclusive. The negated form also treats a NaN revenue as below the
                // limit.
                if (!(arpu >= arpuLim.arpuValue.toDouble())) {
                    logInfo(TAG){"checkAndReport Total ad revenue $arpu is less than the configured revenue ${arpuLim.arpuValue.toDouble()} required for reporting, terminating report"}
                    return@forEachArpuLim
                }
                logInfo(TAG){"checkAndReport Total ad revenue $arpu greater than configured revenue ${arpuLim.arpuValue.toDouble()} for reporting, start reporting"}
                // Copies the incoming ad's fields but replaces the revenue with the window total.
                val currentReport = AdDeductUnqualifiedReport(
                    adRevenueUsdValue = arpu,
                    eCpmValue = report.eCpmValue,
                    currencyCodeValue = report.currencyCodeValue,
                    precisionValue = report.precisionValue,
                    networkIdValue = report.networkIdValue,
                    adSourceIdValue = report.adSourceIdValue,
                    adSourcePlacementIdValue = report.adSourcePlacementIdValue,
                    adUnitIdValue = report.adUnitIdValue,
                    adTypeValue = report.adTypeValue,
                    createTimeValue = report.createTimeValue
                )

                ReportUtils.reportEvents(
                    report = currentReport,
                    reportToken = arpuLim.tokenValue,
                    reportEvent = arpuLim.eventName,
                )

                // Set only after reportEvents returns, so a throwing report is retried on the next
                // call.
                sharedPreference.putFlag(
                    key = reportKeyProvider(arpuLim),
                    value = true,
                )
            }

        val currentEcpmPer = config.ecpmPerAlias
        val ecpmPerList = config.ecpmPerListAlias

        // The single eCPM entry is added to the list unless an equal entry is already there
        val representEcpmPerReports = if (currentEcpmPer != null) {
            // For a list [A, B], an entry equal to A in eCPM, token and event yields [A, B]; any
            // other entry yields [A, B, C].
            if (!ecpmPerList.isNullOrEmpty()) {
                val isContains = ecpmPerList.any {
                    it.ecpmValue == currentEcpmPer.ecpmValue
                            && it.tokenValue == currentEcpmPer.tokenValue
                            && it.eventValue == currentEcpmPer.eventValue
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
            val ecpmValue = ecpmPer.ecpmValue.toDoubleOrNull() ?: return@forEachEcpmPer
            if (!(report.eCpmValue >= ecpmValue)) {
                logInfo(TAG){"checkAndReport does not meet the single eCPM condition for reporting: eCPM=${ecpmValue}, currentEcpm: ${report.eCpmValue}, requiredEcpm: ${ecpmValue}."}
                return@forEachEcpmPer
            }

            logInfo(TAG){"checkAndReport Current ad eCPM ${report.eCpmValue} is greater than the configured eCPM ${ecpmValue} required for reporting, start reporting"}

            ReportUtils.reportEvents(
                report = report,
                reportToken = ecpmPer.tokenValue,
                reportEvent = ecpmPer.eventValue,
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
        return "AdDeductUnqualifiedReport_${arpuLim.tokenValue}_${arpuLim.eventName}"
    }

}
