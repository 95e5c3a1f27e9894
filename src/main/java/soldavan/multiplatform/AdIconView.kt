package soldavan.multiplatform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the icon view a network gives for a native ad; JvmOverloads generates the View constructors
 * needed for inflation from XML.
 */
class AdIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
