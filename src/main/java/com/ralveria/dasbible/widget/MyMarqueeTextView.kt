/*
 * A single-line text view that scrolls overflowing text as an endless marquee; TextView starts a
 * marquee only for a focused or selected view, so always reporting focus keeps it scrolling.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        setMarqueeRepeatLimit(-1)  // 无限滚动
        isSingleLine = true
    }

    override fun isFocused(): Boolean {
        return true  // 强制视图获得焦点
    }
}
