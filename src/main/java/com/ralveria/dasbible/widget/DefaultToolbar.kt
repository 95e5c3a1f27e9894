/*
 * A toolbar view that inflates its layout, takes a left icon and a title from XML attributes, and
 * sends icon clicks to the onLeftIconClick callback through setDebouncedClickListener. The
 * callback is read when the icon is tapped, so it can be assigned or replaced after construction.
 * setTitle and setTitleColor change the title text and color later.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralveria.dasbible.R
import app.util2.setDebouncedClickListener

class DefaultToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val iconView: ImageView
    val titleView: TextView
    var onLeftIconClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_default_toolbar, this, true)

        iconView = findViewById<ImageView>(R.id.ivIcon)
        titleView = findViewById<TextView>(R.id.tvTitle)
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.DefaultToolbar, 0, 0)
            // When leftIcon is absent, the resource id read here is 0, and that 0 is passed to
            // setImageResource.
            val icon = arr.getResourceId(R.styleable.DefaultToolbar_leftIcon, 0)
            val title = arr.getString(R.styleable.DefaultToolbar_title)
            arr.recycle()
            iconView.setImageResource(icon)
            this.titleView.text = title
        }
        // While onLeftIconClick is null, a tap on the icon does nothing.
        this.iconView.setDebouncedClickListener {
            onLeftIconClick?.invoke()
        }
    }

    fun setTitleColor(color: Int) {
        this.titleView.setTextColor(color)
    }

    fun setTitle(title: String) {
        this.titleView.text = title
    }
}
