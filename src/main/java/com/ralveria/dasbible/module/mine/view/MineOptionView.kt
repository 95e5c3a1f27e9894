/*
 * Builds a reusable row with a leading icon, a label and a trailing icon. The init block inflates
 * view_mine_option into this LinearLayout and keeps the three child views as public fields, so
 * callers can change them later. When XML attributes are present, it applies the styleable icon,
 * name and end-icon visibility.
 */
package com.ralveria.dasbible.module.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralveria.dasbible.R

class MineOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val icon: ImageView
    val name: TextView
    val endIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mine_option, this, true)

        icon = findViewById<ImageView>(R.id.ivIcon)
        name = findViewById<TextView>(R.id.tvName)
        endIcon = findViewById<ImageView>(R.id.ivEnd)

        // A view created in code without attributes skips this block and keeps the layout's own
        // defaults.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.MineOptionView, 0, 0)
            // A missing optionIcon reads as 0, and setImageResource(0) leaves the icon empty.
            val iconDrawable = ta.getResourceId(R.styleable.MineOptionView_optionIcon, 0)
            val nameText = ta.getString(R.styleable.MineOptionView_optionName)
            val hideEnd = ta.getBoolean(R.styleable.MineOptionView_optionHideEnd, false)
            // The TypedArray is recycled as soon as all three values have been copied out, before
            // any of them is applied.
            ta.recycle()

            icon.setImageResource(iconDrawable)
            name.text = nameText
            if (hideEnd) {
                // INVISIBLE, not GONE, keeps the trailing icon's space, so rows line up whether or
                // not the icon shows.
                endIcon.visibility = INVISIBLE
            } else {
                endIcon.visibility = VISIBLE
            }
        }
    }
}
