/*
 * A ConstraintLayout that inflates its own empty-state layout and shows, in its text view, the
 * text given by the emptyText XML attribute.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralveria.dasbible.R

class DefaultEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)  {

    val contentView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_default_empty, this, true)
        contentView = findViewById<TextView>(R.id.tvContent)

        // Only views inflated from XML get attrs, so a view built in code keeps the layout's own
        // text until contentView is set.
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.DefaultEmptyView, 0, 0)
            val text = arr.getString(R.styleable.DefaultEmptyView_emptyText)
            // The text is read before recycling because the typed array cannot be used afterwards.
            arr.recycle()
            contentView.text = text
        }
    }
}
