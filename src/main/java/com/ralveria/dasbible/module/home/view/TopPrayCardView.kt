/*
 * A card view that shows the weekly prayer text and its index label. It inflates its own layout
 * and finds both text views once at construction, after which setData fills them from a
 * PrayUIData.
 */
package com.ralveria.dasbible.module.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.home.data.PrayUIData

class TopPrayCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvContent: TextView
    private lateinit var tvIndex: TextView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.view_top_pray_card, this, true
        )

        // The lookups must come after inflate, because only then are these ids among this view's
        // children.
        tvContent = findViewById(R.id.tvContent)
        tvIndex = findViewById(R.id.tvIndex)
    }

    /**
     * Each call overwrites both labels, so the card always shows only the most recent data.
     */
    fun setData(data: PrayUIData) {
        tvContent.text = data.daily
        tvIndex.text = data.index
    }
}
