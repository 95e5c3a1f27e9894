package com.ralveria.dasbible.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * A text that ends with a row of small icons drawn inline, each sized to the text height.
 */
class TextWithInlineIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var baseText: CharSequence = text

    fun setEndLineIcons(icons: List<Int>) {
        val size = lineHeight
        val builder = SpannableStringBuilder(baseText)
        icons.forEach { res ->
            val drawable = ContextCompat.getDrawable(context, res) ?: return@forEach
            drawable.setBounds(0, 0, size, size)
            val start = builder.length
            builder.append(" ")
            builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = builder
    }
}
