package app.theme

import android.graphics.Color
import android.graphics.Typeface
import app.setting.ReadSettings

/** Verse text colour, size and typeface from the reading settings. */
object ReaderTheme {
    /** Background 3 is the dark one. */
    fun getTextColor(): Int = if (ReadSettings.getBackground() == 3) Color.parseColor("#E6E6E6") else Color.parseColor("#222222")

    fun getIndexColor(): Int = if (ReadSettings.getBackground() == 3) Color.parseColor("#9A9AB0") else Color.parseColor("#999999")

    fun getTextSize(): Float = ReadSettings.getFontSize().toFloat()

    fun getTypeface(): Typeface = when (ReadSettings.getFont()) {
        1 -> Typeface.SERIF
        2 -> Typeface.MONOSPACE
        else -> Typeface.DEFAULT
    }
}
