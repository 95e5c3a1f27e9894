package soldavan.multiplatform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 承载原生广告内容的容器视图。
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
