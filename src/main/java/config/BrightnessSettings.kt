package config

import app.util2.DataStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Stored reader brightness: whether it follows the system, and the last manual value (0..1). */
object BrightnessSettings {
    private const val KEY_AUTO = "read_setting_auto_brightness"
    private const val KEY_BRIGHTNESS = "read_setting_brightness"

    fun isAutoBrightness(): Boolean = DataStoreHelper.getBooleanBlocking(KEY_AUTO, true)

    fun setAutoBrightness(auto: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { DataStoreHelper.putBoolean(KEY_AUTO, auto) }
    }

    fun getSavedBrightness(): Float = DataStoreHelper.getLongBlocking(KEY_BRIGHTNESS, 50L) / 100f

    fun setSavedBrightness(value: Float) {
        CoroutineScope(Dispatchers.IO).launch { DataStoreHelper.putLong(KEY_BRIGHTNESS, (value * 100).toLong()) }
    }
}
