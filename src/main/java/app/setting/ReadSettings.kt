package app.setting

import config.BrightnessSettings

/**
 * The reader's current look, read by the pages as they bind. ReadFragment loads the stored values
 * at start; the settings dialog stores background, font and size itself.
 */
object ReadSettings {
    private var background = 0
    private var font = 0
    private var fontSize = 24
    private var brightness: Float? = null

    fun setBackground(value: Int) { background = value }
    fun getBackground(): Int = background

    fun setFont(value: Int) { font = value }
    fun getFont(): Int = font

    fun setFontSize(value: Int) { fontSize = value }
    fun getFontSize(): Int = fontSize

    /** A manual value is kept for the next start; with auto brightness it is used only now. */
    fun setBrightness(value: Float) {
        brightness = value
        if (!BrightnessSettings.isAutoBrightness()) BrightnessSettings.setSavedBrightness(value)
    }

    /** -1 leaves the window at the system brightness. */
    fun readBrightness(): Float =
        brightness ?: if (BrightnessSettings.isAutoBrightness()) -1f else BrightnessSettings.getSavedBrightness()
}
