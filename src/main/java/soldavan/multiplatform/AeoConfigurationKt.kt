package soldavan.multiplatform

import ads.report.AdStatsProvider
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

/**
 * AEO 설정별로 이벤트 수가 기준치에 도달하면 이벤트를 전송하고,
 * 전송 여부를 기록하여 중복 전송을 막는다.
 */
fun trackAeoEvents(){
    val preferences = SoldavanPlatform.getInstance().sharedPreference

    val configList = AeoConfiguration.getConfigs()
    // Without a configuration list, nothing is counted or sent.
    if(configList == null) return

    val uncompletedConfigList = ArrayList<AeoConfiguration>()
    // 아직 기록되지 않은 설정만 필터링
    for (config in configList) {
        val buildKeyProvider: KeyProvider = createKeyProvider(config)
        // A missing flag reads as false, meaning this config has not been sent yet.
        if (!preferences.getBoolean(buildKeyProvider, false)) {
            uncompletedConfigList.add(config)
        }
    }

    for (config in uncompletedConfigList) {
        val hour = config.hour
        val currentEpochSeconds = SoldavanPlatform.getInstance().newUserFirstOpenTime()

        val targetEpochSeconds = Instant.fromEpochMilliseconds(currentEpochSeconds).plus(
            hour, DateTimeUnit.HOUR, TimeZone.currentSystemDefault()
        ).toEpochMilliseconds()

        // 현재 시각부터 설정된 기간까지의 이벤트 수
        val activeEventCount = AdStatsProvider
            .adStats
            .countReportsAbove(currentEpochSeconds, targetEpochSeconds, config.price, config.parsedAdTypes)

        // 기준치 이상이면 이벤트를 전송하고 완료로 기록한다
        val shouldSendResult = activeEventCount >= config.time

        // Below the threshold nothing is recorded, so the config is checked again on the next
        // call.
        if (shouldSendResult) {
            val adjustTokenName = config.adjustToken
            if (adjustTokenName.isNotEmpty()) {
                trackAdjustEvent(adjustTokenName)
            }
            val gaEventName = config.firebaseEventName
            if (gaEventName.isNotEmpty()) {
                trackFirebaseEvent(gaEventName)
            }
            // Marked only after sending, so each key fires at most once.
            preferences.putBoolean(createKeyProvider(config), true)
        }
    }
}
internal fun createKeyProvider(config: AeoConfiguration): KeyProvider {
    return KeyProvider { buildTrackingKey(config) }
}

/** 설정별 전송 완료 여부를 저장하는 키. */
fun buildTrackingKey(config: AeoConfiguration): String {
    // Configs with the same adjustToken and gaEventName share one flag. For example, token "abc"
    // with empty GA name gives "AeoTracking_abc_".
    return "AeoTracking_" + config.adjustToken + "_" + config.firebaseEventName
}
