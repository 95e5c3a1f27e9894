/*
 * Keeps one fragment per bottom tab in a single container and switches between them by hiding and
 * showing instead of replacing. onSelectedTab hides the fragment cached for the current tab. It
 * then shows the cached fragment for the new tab, or calls getFragment, which looks up tag
 * "fragment_<position>" and only creates through createFragment if the tag is not found. All steps
 * share one transaction, which onSelectedTab commits and clears.
 */
package com.ralveria.dasbible.module.main.bottom_navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import analytics.BaseBindingFragment

class NavigationPageManager(
    activity: FragmentActivity,
    tabCount: Int,
    val containerId: Int,
    val createFragment: (position: Int) -> BaseBindingFragment<*>
) : TabListener {

    private val fragmntManager: FragmentManager

    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * Indexed by tab position, and a slot stays null until that tab is first selected.
     * findFragment only reads this cache and never creates a fragment.
     */
    private val fragments: Array<BaseBindingFragment<*>?> = arrayOfNulls(tabCount)

    /**
     * -1 means no tab is shown yet, so the first selection skips the hide step.
     */
    var curItemPosition = -1

    init {
        fragmntManager = activity.supportFragmentManager
    }

    private fun getFragmentTransaction(): FragmentTransaction {
        // Returns the pending transaction if one is open, so getFragment and onSelectedTab add
        // their steps to one commit.
        return fragmentTransaction ?: fragmntManager.beginTransaction()
    }

    // Reuses a fragment already attached under this tab's tag, otherwise creates and adds it
    fun getFragment(position: Int): BaseBindingFragment<*>? {
        fragmentTransaction = getFragmentTransaction()
        val tag = "fragment_$position"
        var fragment: Fragment? = fragmntManager.findFragmentByTag(tag)

        if (fragment == null) {
            fragment = createFragment(position)
            fragmentTransaction?.add(containerId, fragment, tag)
        } else {
            fragmentTransaction?.show(fragment)
        }

        // as? yields null if the tagged fragment is not a BaseBindingFragment, and that null is
        // then stored in the cache.
        return fragment as? BaseBindingFragment<*>
    }

    fun findFragment(position: Int): BaseBindingFragment<*>? = fragments[position]

    override fun onSelectedTab(position: Int) {
        // Selecting the current tab again does nothing and commits nothing.
        if (curItemPosition == position) {
            return
        }

        fragmentTransaction = getFragmentTransaction()
        if (curItemPosition != -1) {
            val f = fragments[curItemPosition]
            if (f != null && fragmentTransaction != null) {
                fragmentTransaction?.hide(f)
            }
        }

        val fragment = fragments[position]
        if (fragment != null) {
            fragmentTransaction?.show(fragment)
        } else {
            fragments[position] = getFragment(position)
        }
        curItemPosition = position

        // The commit runs synchronously and is allowed after state is saved. Clearing the field
        // afterwards makes the next call begin a fresh transaction.
        fragmentTransaction?.commitNowAllowingStateLoss()
        fragmentTransaction = null
    }
}
