/*
 * A view pager page that inflates its layout into itself when constructed, and defines integer
 * codes for the pray, read, devotion and quiz card types.
 */
package com.ralveria.dasbible.module.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralveria.dasbible.R

class HomeViewPagerItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        const val CARD_TYPE_PRAY = 0
        const val CARD_TYPE_READ = 1
        const val CARD_TYPE_DEVOTION = 2
        const val CARD_TYPE_QUIZ = 3
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot true adds the inflated layout as children of this
        // LinearLayoutCompat, not as a separate view.
        inflater.inflate(
            R.layout.view_home_viewpager_item, this, true
        )
    }
}
