/*
 * Forwards each ViewPager2 page selection to the optional pageSelected callback with the new
 * position, after logging it for debugging.
 */
package com.ralveria.dasbible.module.read.view

import androidx.viewpager2.widget.ViewPager2
import com.ralveria.dasbible.util.logDebug

class ReadPageChangeCallback(private val pageSelected: ((Int) -> Unit)?) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        logDebug({ "ReadPageChangeCallback.onPageSelected, position=$position" }, { "BibleTag" })
        pageSelected?.invoke(position)
    }
}
