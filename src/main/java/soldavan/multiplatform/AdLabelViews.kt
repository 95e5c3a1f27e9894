/*
 * Builds the small ad label shown on ad views, a TextView with horizontal padding, a color
 * resource, 12sp text and a rounded-corner background, plus a helper that builds an AdViewBinding
 * from a builder lambda.
 */
package soldavan.multiplatform

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads6.dpToPx

/**
 * 广告标签视图支持工具类，内部实现广告标签样式与尺寸。
 */
internal object AdLabelViews {

    /**
     * Applies the initializer to a fresh AdViewBinding.Builder and returns its build() result, so
     * callers can configure a binding in one lambda.
     */
    fun buildConfig(initializer: AdViewBinding.Builder.() -> Unit) = AdViewBinding.Builder().apply(initializer).build()

    fun createAdLabel(context: Context): View {
        val adLabelText = TextView(context).apply {
            // The 5dp padding is converted to pixels for the left and right sides only, which
            // keeps the label's height set by the text alone.
            setPadding(
                dpToPx(context, 5f).toInt(), 0, dpToPx(context, 5f).toInt(), 0
            )
            setTextColor(context.getColor(R.color.soldavan_multiplatform_color_ffffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F)
            setText(R.string.soldavan_multiplatform_ad_label)
            background = ContextCompat.getDrawable(context, R.drawable.soldavan_multiplatform_corner_2dp_shape)
        }
        return adLabelText
    }
}
