/*
 * Gives ViewPager2 pages from the given list through FragmentStateAdapter; the page count is
 * fixed, and each position indexes the list directly.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabsAdapter(val fragments: List<Fragment>, act: FragmentActivity) :
    FragmentStateAdapter(act) {

    override fun getItemCount(): Int {
        // always three pages, regardless of the list size
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
