/*
 * Serves the three prebuilt directory page fragments to the ViewPager2 by position.
 */
package com.ralveria.dasbible.module.directory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DirectoryPagerAdapter(private val fragments: List<Fragment>, act: FragmentActivity) : FragmentStateAdapter(act) {

    override fun getItemCount(): Int {
        // Fixed at three, whatever the list's length; the list must hold at least three fragments.
        return 3
    }

    override fun createFragment(pos: Int): Fragment {
        // Returns the same prebuilt instance each time, not a new one.
        return fragments[pos]
    }
}
