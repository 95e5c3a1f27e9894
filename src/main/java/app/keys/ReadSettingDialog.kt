/*
 * Builds a bottom-anchored reading-settings sheet that edits the background, typeface, font size
 * and screen brightness. onViewCreated reads the stored values from DataStoreHelper to mark the
 * current choices. It then wires each control to update the view, notify the matching listener
 * property, and write the new value back on a main-thread coroutine. The brightness slider and
 * auto switch share local state, so moving the slider turns auto off and toggling auto restores
 * the right level. The companion holds a standalone font-size decrement that works on a Ref holder
 * instead of the local variable.
 */
package app.keys

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.read.widget.BrightnessSliderView
import analytics.DataReporter
import app.util2.DataStoreHelper
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import config.BrightnessSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ReadSettingDialog : DialogFragment() {
    /**
     * The host sets these callbacks before showing. Each receives the new background index (0 to
     * 3), font index (0 to 2), size within 16..30, or a brightness value.
     */
    var bgListener: ((Int) -> Unit)? = null
    var fontListener: ((Int) -> Unit)? = null
    var fontSizeListener: ((Int) -> Unit)? = null
    var brightnessListener: ((Float) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The sheet is anchored at the bottom with no dim, so the page behind stays visible
            // while the settings change it.
            setGravity(Gravity.BOTTOM)
            setDimAmount(0f)
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_read_setting, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A stored value outside 0..3 matches no branch and leaves every background option
        // unselected. The same holds for font values outside 0..2 below.
        when (DataStoreHelper.getLongBlocking("read_setting_bg", 0).toInt()) {
            0 -> view.findViewById<View>(R.id.read_setting_bg_def).isSelected = true
            1 -> view.findViewById<View>(R.id.read_setting_bg_one).isSelected = true
            2 -> view.findViewById<View>(R.id.read_setting_bg_two).isSelected = true
            3 -> view.findViewById<View>(R.id.read_setting_bg_three).isSelected = true
        }
        when (DataStoreHelper.getLongBlocking("read_setting_font", 0).toInt()) {
            0 -> view.findViewById<View>(R.id.read_setting_font_def).isSelected = true
            1 -> view.findViewById<View>(R.id.read_setting_font_one).isSelected = true
            2 -> view.findViewById<View>(R.id.read_setting_font_two).isSelected = true
        }
        val fontMin = 16
        val fontMax = 30
        // The size is clamped on read, so a stored 40 shows as 30 and a stored 10 shows as 16.
        var fontSize = (DataStoreHelper.getLongBlocking(
            "read_setting_font_size",
            24,
        ).toInt()).coerceIn(fontMin, fontMax)
        val fontSizeView = view.findViewById<TextView>(R.id.read_setting_font_value)
        fontSizeView.text = fontSize.toString()
        val reduceView = view.findViewById<View>(R.id.ivFontReduce)
        val plusView = view.findViewById<View>(R.id.ivFontPlus)
        // Dims a button to 0.1 alpha at its limit. At 16 the reduce button fades, at 30 the plus
        // button fades, and in between both are opaque.
        fun updateFontButtons() {
            reduceView.alpha = if (fontSize > fontMin) 1f else 0.1f
            plusView.alpha = if (fontSize < fontMax) 1f else 0.1f
        }
        // Every size change goes through here: it clamps, updates the label, notifies the
        // listener, refreshes the button alphas, then persists. The write runs in a new
        // CoroutineScope not tied to the fragment, so closing the dialog does not cancel it.
        fun updateFontSize(value: Int) {
            fontSize = (value).coerceIn(fontMin, fontMax)
            fontSizeView.text = fontSize.toString()
            fontSizeListener?.invoke(fontSize)
            updateFontButtons()
            CoroutineScope(Dispatchers.Main).launch {
                DataStoreHelper.putLong("read_setting_font_size", fontSize.toLong())
            }
        }
        updateFontButtons()
        view.findViewById<View>(R.id.read_setting_font_reduce).setGlobalDebouncedClickListener {
            // At the limit the click does nothing, so the listener and the store never see an
            // unchanged size.
            if (fontSize > fontMin) updateFontSize(fontSize - 1)
        }
        view.findViewById<View>(R.id.read_setting_font_plus).setGlobalDebouncedClickListener {
            if (fontSize < fontMax) updateFontSize(fontSize + 1)
        }
        val brightnessSlider = view.findViewById<BrightnessSliderView>(R.id.read_setting_brightness)
        val brightnessSwitch = view.findViewById<SwitchCompat>(R.id.switchBrightnessButton)
        val systemBrightness = readScreenBrightness()
        logDebug({ "systemBrightness:$systemBrightness" }, { "readSettingD" })
        // A negative reading means the system value could not be read, so the default falls back
        // to 0.5.
        val defaultBrightness = if (systemBrightness >= 0f) {
            (systemBrightness).coerceIn(0f, 1f)
        } else {
            0.5f
        }
        // Raised around the programmatic uncheck below. CompoundButton fires its change listener
        // for code-driven changes too, and this flag makes that listener return early instead of
        // reapplying auto and moving the slider.
        var suppressBrightnessCallback = false
        val isAutoBrightness = BrightnessSettings.isAutoBrightness()
        brightnessSwitch.isChecked = isAutoBrightness
        // With auto on, the slider shows the system level. Otherwise it shows the saved manual
        // level, clamped to 0..1.
        val initialBrightness = if (isAutoBrightness) {
            defaultBrightness
        } else {
            (BrightnessSettings.getSavedBrightness()).coerceIn(0f, 1f)
        }
        brightnessSlider.setValueAnimated(initialBrightness, animate = false, callback = false)
        // Holds the last slider value so that turning auto off returns to it. If the dialog opened
        // in auto mode, it starts at the system level.
        var lastNonAutoBrightness = initialBrightness
        // Any slider change counts as manual. The value is remembered, auto is switched off in
        // both the switch and BrightnessSettings, and then the listener gets the value.
        brightnessSlider.setOnValueChangedListener { value ->
            lastNonAutoBrightness = value
            if (brightnessSwitch.isChecked) {
                suppressBrightnessCallback = true
                brightnessSwitch.isChecked = false
                suppressBrightnessCallback = false
                BrightnessSettings.setAutoBrightness(false)
            }
            brightnessListener?.invoke(value)
        }
        brightnessSlider.setOnTouchUpListener { isUserInitiated ->
            if (isUserInitiated) {
                DataReporter.reportEvent("bible_setting_brightness_click")
            }
        }
        // Checking auto moves the slider to the system-derived level and passes systemBrightness
        // to the listener. Unchecking restores the last manual value. Both slider moves use
        // callback = false.
        brightnessSwitch.setOnCheckedChangeListener { _, checked ->
            if (suppressBrightnessCallback) return@setOnCheckedChangeListener
            BrightnessSettings.setAutoBrightness(checked)
            if (checked) {
                brightnessSlider.setValueAnimated(defaultBrightness, animate = false, callback = false)
                brightnessListener?.invoke(systemBrightness)
            } else {
                brightnessSlider.setValueAnimated(lastNonAutoBrightness, animate = false, callback = false)
                brightnessListener?.invoke(lastNonAutoBrightness)
            }
        }
        // A click on an option that is already selected is ignored. Otherwise the click clears all
        // four options, selects itself, notifies bgListener with its index and stores that index
        // under read_setting_bg.
        view.findViewById<View>(R.id.read_setting_bg_def).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearBgSelection(view)
                it.isSelected = true
                bgListener?.invoke(0)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_bg", 0L)
                }
            }
        }
        view.findViewById<View>(R.id.read_setting_bg_one).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearBgSelection(view)
                it.isSelected = true
                bgListener?.invoke(1)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_bg", 1L)
                }
            }
        }
        view.findViewById<View>(R.id.read_setting_bg_two).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearBgSelection(view)
                it.isSelected = true
                bgListener?.invoke(2)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_bg", 2L)
                }
            }
        }
        view.findViewById<View>(R.id.read_setting_bg_three).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearBgSelection(view)
                it.isSelected = true
                bgListener?.invoke(3)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_bg", 3L)
                }
            }
        }
        // The three typeface options follow the same pattern as the background options and are
        // stored under read_setting_font.
        view.findViewById<View>(R.id.read_setting_font_def).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearFontSelection(view)
                it.isSelected = true
                fontListener?.invoke(0)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_font", 0L)
                }
            }
        }
        view.findViewById<View>(R.id.read_setting_font_one).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearFontSelection(view)
                it.isSelected = true
                fontListener?.invoke(1)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_font", 1L)
                }
            }
        }
        view.findViewById<View>(R.id.read_setting_font_two).setGlobalDebouncedClickListener {
            if (!it.isSelected) {
                clearFontSelection(view)
                it.isSelected = true
                fontListener?.invoke(2)
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putLong("read_setting_font", 2L)
                }
            }
        }
    }

    /**
     * Scales the system's 0..255 brightness to 0..1, so 128 gives about 0.502. Returns -1 when
     * there is no context or the setting cannot be read.
     */
    private fun readScreenBrightness(): Float {
        val ctx = context ?: return -1f
        return try {
            val value = Settings.System.getInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            logDebug({ "systemBrightness value:$value" }, { "readSettingD" })
            value / 255f
        } catch (e: Exception) {
            -1f
        }
    }

    /**
     * Deselects every background option before the clicked one reselects itself, so exactly one
     * stays selected.
     */
    private fun clearBgSelection(root: View) {
        root.findViewById<View>(R.id.read_setting_bg_def).isSelected = false
        root.findViewById<View>(R.id.read_setting_bg_one).isSelected = false
        root.findViewById<View>(R.id.read_setting_bg_two).isSelected = false
        root.findViewById<View>(R.id.read_setting_bg_three).isSelected = false
    }

    private fun clearFontSelection(root: View) {
        root.findViewById<View>(R.id.read_setting_font_def).isSelected = false
        root.findViewById<View>(R.id.read_setting_font_one).isSelected = false
        root.findViewById<View>(R.id.read_setting_font_two).isSelected = false
    }

    companion object {
        /** One step down of the font size held in [valueRef], within [fromIndex]..[toIndex]. */
        internal fun invokeStepFontSizeDown(
            valueRef: Ref.ObjectRef<Any?>, fromIndex: Int, toIndex: Int, label: TextView?,
            dialog: ReadSettingDialog, btnFontUp: View?, btnFontDown: View?, view: View
        ) {
            // Null or non-Int contents, or a value already at fromIndex, return without change.
            // Otherwise the value drops by one (20 in range 16..30 becomes 19), and the label,
            // listener, button alphas and store are updated as in updateFontSize.
            val current = valueRef.element as? Int ?: return
            if (current <= fromIndex) return
            val value = (current - 1).coerceIn(fromIndex, toIndex)
            valueRef.element = value
            label?.text = value.toString()
            dialog.fontSizeListener?.invoke(value)
            btnFontDown?.alpha = if (value > fromIndex) 1f else 0.1f
            btnFontUp?.alpha = if (value < toIndex) 1f else 0.1f
            CoroutineScope(Dispatchers.Main).launch {
                DataStoreHelper.putLong("read_setting_font_size", value.toLong())
            }
        }
    }
}
