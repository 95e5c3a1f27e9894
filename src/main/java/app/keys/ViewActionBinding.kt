/*
 * Adapts a one-argument callback into a call to ReadSettingDialog.invokeStepFontSizeDown, passing
 * its captured values and the clicked view.
 */
package app.keys

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class ViewActionBinding(
    val valueRef: Ref.ObjectRef<Any?>,
    val fromIndex: Int,
    val toIndex: Int,
    val label: TextView?,
    val dialog: ReadSettingDialog,
    val btnFontUp: View?,
    val btnFontDown: View?
): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A null or non-View argument fails at this cast.
        return ReadSettingDialog.`invokeStepFontSizeDown`(valueRef, fromIndex, toIndex, label, dialog, btnFontUp, btnFontDown, p1 as View)
    }
}
