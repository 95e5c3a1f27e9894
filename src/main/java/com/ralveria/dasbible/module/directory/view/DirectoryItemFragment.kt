package com.ralveria.dasbible.module.directory.view

import android.content.res.Resources
import android.util.TypedValue

/**
 * This uses system display metrics, not a context's, and truncates. For example, 10 at density
 * 2.75 gives 27.5, which becomes 27.
 */
fun Int.dp(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
