/*
 * Drives a five-tab bottom bar where each child view holds an icon and a label. Clicking a child
 * calls selectTab with its position. selectTab logs some tabs, notifies tabListener, then swaps
 * the styles of the old and new tab using tabStyles and currentTab. Index 2 only notifies the
 * listener and stamps a shared quiz-click time, kept in the companion and saved through
 * DataStoreHelper, which decides whether a red point shows. Children must exist before anything is
 * styled, so onFinishInflate wires the clicks first and then selects the starting tab.
 */
package com.ralveria.dasbible.module.main.bottom_navigation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.DataStoreHelper
import analytics.DataReporter

class BottomNavigationLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val normalColor = R.color.color_b9b9b9
    private val selectedColor = R.color.white

    /**
     * Index of the highlighted child. It starts at 0 and is never set to 2, because quiz
     * selections return early.
     */
    private var currentTab: Int = 0
    var tabListener: TabListener? = null

    companion object {
        private const val KEY_HOME_TAB_QUIZ_RED_POINT = "home_tab_quiz_red_point"
        /**
         * Shared by all instances. A value of 0 means no click is known, so shouldShowQuizRedPoint
         * returns true until a click made today is recorded.
         */
        private var lastQuizClickTime: Long = 0

        // The quiz red point stays until the quiz tab has been clicked today.
        fun shouldShowQuizRedPoint(): Boolean = !DateUtils.isToday(lastQuizClickTime)

        /**
         * Takes the scale from the first argument's current animated value and applies it to both
         * axes.
         */
        private fun updateScale(animator: ValueAnimator, view: ImageView, rect: ValueAnimator) {
            val scale = animator.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    init {
        CoroutineScope(Dispatchers.Main)
            .launch {
                val value = DataStoreHelper.getLong(
                    KEY_HOME_TAB_QUIZ_RED_POINT, 0L
                )
                // maxOf stops a click made before this load finishes from being replaced by an
                // older stored time.
                lastQuizClickTime = maxOf(lastQuizClickTime, value)
            }
    }

    /**
     * Positions match the child order, so a child at index 5 or beyond has no style and
     * updateTabStyle leaves it unchanged.
     */
    private val tabStyles = arrayOf(
        TabStyle(
            TabStyle.NormalTabStyle(R.drawable.main_home_unselected, normalColor),
            TabStyle.SelectedTabStyle(R.drawable.main_home_selected, selectedColor)
        ),
        TabStyle(
            TabStyle.NormalTabStyle(R.drawable.main_bible_unselected, normalColor),
            TabStyle.SelectedTabStyle(R.drawable.main_bible_selected, selectedColor)
        ),
        TabStyle(
            TabStyle.NormalTabStyle(R.drawable.icon_quiz_select, normalColor),
            TabStyle.SelectedTabStyle(R.drawable.icon_quiz_select, selectedColor)
        ),
        TabStyle(
            TabStyle.NormalTabStyle(R.drawable.main_game_unselected, normalColor),
            TabStyle.SelectedTabStyle(R.drawable.main_game_selected, selectedColor)
        ),
        TabStyle(
            TabStyle.NormalTabStyle(R.drawable.main_community_unselect, normalColor),
            TabStyle.SelectedTabStyle(R.drawable.main_community_select, selectedColor)
        )
    )

    private fun getTabViews(tabIndex: Int): Pair<View, View> {
        // Expects every child to be a ViewGroup with the icon first and the label second; a child
        // that is not a ViewGroup throws here.
        val tabView = getChildAt(tabIndex) as ViewGroup
        return Pair(tabView.getChildAt(0), tabView.getChildAt(1))
    }

    private fun updateTabStyle(tabIndex: Int, tabViews: Pair<View, View>, selected: Boolean) {
        if (tabStyles.size - 1 < tabIndex) {
            return
        }
        val style = if (selected) tabStyles[tabIndex].selected else tabStyles[tabIndex].normal
        // The safe casts mean a child lacking an ImageView or TextView skips only that part of the
        // styling.
        val icon = tabViews.first as? ImageView
        val text = tabViews.second as? TextView
        icon?.setImageResource(style.iconRes)
        text?.setTextColor(
            ContextCompat.getColor(context, style.textColorRes)
        )
        if (style.bold) {
            text?.setTypeface(null, Typeface.BOLD)
        } else {
            text?.setTypeface(null, Typeface.NORMAL)
        }
        if (selected && icon != null) {
            // Pulses the icon from 1.0 to 1.3 and back over 500 ms; because the timing is linear,
            // it reaches 1.3 at 250 ms. Reselecting the current tab replays the pulse.
            val rect = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f)
            rect.duration = 500
            rect.interpolator = LinearInterpolator()
            rect.addUpdateListener { updateScale(rect, icon, it) }
            rect.start()
        }
    }

    private fun setupTabClickListeners() {
        children
            .forEachIndexed { index, view ->
                view.setOnClickListener { v: View? ->
                    when (index) {
                        // Tabs 3 and 4 are logged here, only on a real click. Tabs 1 and 2 are
                        // logged inside selectTab, only when isUserClick is true.
                        3 -> logPlayTabClick()
                        4 -> DataReporter.logEvent("main_assist_tab_click")
                    }
                    selectTab(index, true)
                }
            }
    }

    private fun logPlayTabClick() {
        DataReporter.logEvent("play_tab_click")
    }

    private fun logBibleTabClick(logClick: Boolean) {
        if (logClick) {
            DataReporter.logEvent("bible_tab_click")
        }
    }

    private fun onQuizClicked(isUserClick: Boolean) {
        if (isUserClick) {
            DataReporter.logEvent("quiz_tab_click")
        }
        // Set in memory first so the red point check turns false at once, while the stored copy is
        // written on the IO dispatcher.
        lastQuizClickTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO)
            .launch {
                DataStoreHelper.putLong(
                    KEY_HOME_TAB_QUIZ_RED_POINT, lastQuizClickTime
                )
            }
    }

    fun selectTab(tabIndex: Int, isUserClick: Boolean = false) {
        // Until the children are inflated, calls do nothing: no logging, no listener call, no
        // restyle.
        if (childCount == 0) {
            return
        }
        when (tabIndex) {
            1 -> logBibleTabClick(isUserClick)
            2 -> onQuizClicked(isUserClick)
        }
        // The listener hears every index, including 2, before the quiz early return.
        tabListener?.onSelectedTab(tabIndex)
        // The quiz tab does not take over the selected state.
        if (tabIndex == 2) {
            return
        }
        // The old tab is restyled before the new one, so when both indices match, the tab still
        // ends up selected.
        val oldSelectTabViews = getTabViews(currentTab)
        val newSelectTabViews = getTabViews(tabIndex)
        updateTabStyle(currentTab, oldSelectTabViews, false)
        updateTabStyle(tabIndex, newSelectTabViews, true)
        currentTab = tabIndex
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupTabClickListeners()
        // Passes isUserClick as false, so the starting tab is styled and reported to the listener
        // without logging a click event.
        selectTab(currentTab)
    }
}
