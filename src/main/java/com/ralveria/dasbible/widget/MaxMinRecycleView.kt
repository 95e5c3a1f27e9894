/*
 * A RecyclerView that clamps its measured height between a maximum and a minimum read from the
 * standard maxHeight and minHeight XML attributes; without those attributes the bounds stay
 * Int.MAX_VALUE and -1, so no clamping happens.
 */
package com.ralveria.dasbible.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * @description <RecyclerView限制最大高度>
 */
@SuppressLint("ResourceType")
class MaxMinRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = Int.MAX_VALUE
    private var minHeight = -1

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.maxHeight, android.R.attr.minHeight))
            maxHeight = array.getDimensionPixelSize(0, Integer.MAX_VALUE)
            minHeight = array.getDimensionPixelSize(1, -1)
            array.recycle()
        }
    }
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (measuredHeight > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
        // The minimum is checked after the maximum, so if minHeight exceeds maxHeight the minimum
        // wins: with max 200, min 300 and a measured 400, the height ends at 300.
        if (measuredHeight < minHeight) {
            setMeasuredDimension(measuredWidth, minHeight)
        }
    }
}
