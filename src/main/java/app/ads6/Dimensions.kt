package app.ads6

import android.content.Context
import kotlin.math.max

// Half the screen width, but never less than 120dp.
internal fun minDialogWidthPx(context: Context): Int =
  max(dpToPx(context, dp = 120f), getScreenWidthPx(context) / 2f).toInt()
