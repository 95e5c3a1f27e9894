package app.ads6

import android.content.Context
import kotlin.math.max

// Half the screen width, but never less than 120dp.
internal fun minDialogWidthPx(context: Context): Int =
  max(context.dpToPx(dp = 120f), context.getScreenWidthPx() / 2f).toInt()
