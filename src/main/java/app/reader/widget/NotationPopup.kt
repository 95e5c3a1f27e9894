package app.reader.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ralveria.dasbible.R

/** One popup at a time, under the tapped verse, with its notation. */
object NotationPopup {
    private var popup: PopupWindow? = null

    fun show(anchor: View, keyword: String, corePoint: String) {
        dismiss()
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.layout_popup_info, null)
        view.findViewById<TextView>(R.id.tvKeyword)!!.text = keyword
        view.findViewById<TextView>(R.id.tvCorePoint)!!.text = corePoint
        popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAsDropDown(anchor)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
