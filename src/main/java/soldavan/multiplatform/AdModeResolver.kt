/*
 * Turns an optional traffic-control configuration into a DelayPolicy for one ad unit id, using the
 * serial list, the delay settings and getMode().
 */
package soldavan.multiplatform

import common.AdLoadMode

// Resolves how an ad unit is loaded: the serial list wins first, then a per-unit delay, then the configured mode.
internal fun AdLoadTrafficControlConfiguration?.resolveAdMode(adUnitId: String): DelayPolicy {
    // A missing configuration means no throttling at all.
    if (this == null) return DelayPolicy.Immediate

    modeSerial?.adUnitIds?.let {
        if (adUnitId in it) return DelayPolicy.Serial
    }

    val adMode = getMode()
    val configModeDelay = modeDelay
    return when {
        // Without delay settings there is no time to wait, so DELAY falls back to Serial.
        configModeDelay == null -> {
            when (adMode) {
                AdLoadMode.IMMEDIATE -> DelayPolicy.Immediate
                AdLoadMode.SERIAL -> DelayPolicy.Serial
                AdLoadMode.DELAY -> DelayPolicy.Serial
            }
        }
        else -> {
            val globalDelayTime = configModeDelay.timeInMillis
            val adUnitDelayTime = configModeDelay.adUnitIds?.get(adUnitId)
            // With timeInMillis 500 and adUnitIds {"a": 200}, unit "a" gets Delay(200) whatever
            // the mode, while unit "b" under DELAY gets Delay(500).
            adUnitDelayTime?.let { DelayPolicy.Delay(it) } ?: when (adMode) {
                AdLoadMode.SERIAL -> DelayPolicy.Serial
                AdLoadMode.IMMEDIATE -> DelayPolicy.Immediate
                AdLoadMode.DELAY -> DelayPolicy.Delay(globalDelayTime)
            }
        }
    }
}
