@file:JvmName("SizeUtil")

package soldavan.multiplatform

import android.content.Context
import android.util.TypedValue
import androidx.annotation.Dimension

/**
 * [android.util.TypedValue] plus a density.
 */
@Dimension(unit = Dimension.PX)
fun dp2px(context: Context, @Dimension(unit = Dimension.DP) value: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
    )
