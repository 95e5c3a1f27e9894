/*
 * Converts dp to pixels and reads the screen width in pixels. It also classifies the device: a
 * tablet needs both a large-or-bigger screen layout and the diagonal check, and any other case is
 * a phone.
 */
package app.ads6

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.annotation.Dimension
import kotlin.math.sqrt

@Dimension(unit = Dimension.PX)
fun dpToPx(context: Context, @Dimension(unit = Dimension.DP) dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    )
}

// A physical screen diagonal of 7 inches or more counts as a tablet
private fun Context.isTabletByDiagonal(): Boolean {
    try {
        val metrics = resources.displayMetrics
        // Pixels divided by dpi gives physical inches. For example, 960 px at 320 xdpi and 1280 px
        // at 320 ydpi give 3 and 4 inches, a 5-inch diagonal, so not a tablet.
        val yInches = metrics.heightPixels / metrics.ydpi
        val xInches = metrics.widthPixels / metrics.xdpi
        val diagonalInches = sqrt((xInches * xInches + yInches * yInches).toDouble())
        return diagonalInches >= 7.0
    } catch (e: Exception) {}
    return false
}

fun getDeviceType(context: Context): DeviceType {
    // The layout check runs first, so the diagonal is only measured for large or bigger layouts.
    return when (context.isLargeScreenLayout()) {
        false -> DeviceType.Phone
        else -> when (context.isTabletByDiagonal()) {
            true -> DeviceType.Tablet
            else -> DeviceType.Phone
        }
    }
}

private fun Context.isLargeScreenLayout(): Boolean {
    return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

@Dimension(unit = Dimension.PX)
fun getScreenWidthPx(context: Context): Int = context.resources.displayMetrics.widthPixels
