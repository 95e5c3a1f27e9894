/*
 * Forwards each selected page index to an optional lambda.
 */
package com.ralveria.dasbible.module.directory

import androidx.viewpager2.widget.ViewPager2

/**
 * A null lambda makes page changes a no-op.
 */
class ReadPageChangeCallback (private val pageSelected:((Int)->Unit)?): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        pageSelected?.invoke(position)
    }
}
