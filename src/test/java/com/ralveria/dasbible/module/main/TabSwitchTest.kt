package com.ralveria.dasbible.module.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import analytics.BaseBindingFragment
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.bottom_navigation.NavigationPageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import ui.binding.FragmentPrivacySplash2Binding

/**
 * MainActivity's tab controller shows one tab's page at a time, hides the others and keeps
 * each page once made.
 */
@RunWith(AppTestRunner::class)
class TabSwitchTest {

    // MainActivity's tab indices: home 0, the game ("pray") tab 3, five tabs in all.
    private val HOME = 0
    private val PRAY = 3

    class Page : BaseBindingFragment<FragmentPrivacySplash2Binding>() {
        override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrivacySplash2Binding =
            FragmentPrivacySplash2Binding::inflate
    }

    @Test
    fun switchingTabsShowsOnePageAndKeepsTheOthers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.main_container })
        var made = 0
        val tabs = NavigationPageManager(activity, 5, R.id.main_container) { made++; Page() }

        tabs.onSelectedTab(HOME)
        val home = tabs.findFragment(HOME)!!
        tabs.onSelectedTab(PRAY)
        assertTrue(home.isHidden)
        assertFalse(tabs.findFragment(PRAY)!!.isHidden)

        tabs.onSelectedTab(HOME)
        tabs.onSelectedTab(HOME)
        assertSame(home, tabs.findFragment(HOME))
        assertFalse(home.isHidden)
        assertTrue(tabs.findFragment(PRAY)!!.isHidden)
        assertEquals(HOME, tabs.curItemPosition)
        assertEquals(2, made)
    }
}
