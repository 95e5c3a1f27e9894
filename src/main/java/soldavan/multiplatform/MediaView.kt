/*
 * A FrameLayout subclass that adds no behavior; @JvmOverloads generates the Java constructor
 * overloads that XML inflation and code call.
 */
package soldavan.multiplatform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
