/*
 * Lays out seven day cells in one row and marks the days of the current week that have activity.
 * The init block inflates one cell per entry of dayInitials, in order, and chains the cells across
 * the parent. Because of this, child index i holds day position i+1 before any other method runs.
 * updateDayStyles recolors the text and swaps the icon of every cell, and setThisWeekData switches
 * the chosen cells from letter to icon.
 */
package com.ralveria.dasbible.module.pray.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import ui.binding.ItemPrayResultDateBinding
import com.ralveria.dasbible.R
import com.ralveria.dasbible.util.dpToPx

class WeaklyActivityTracker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * List order sets the cell positions: index 0 is the first cell and matches day position 1 in
     * setThisWeekData.
     */
    private val dayInitials = arrayListOf("S", "M", "T", "W", "T", "F", "S")

    init {
        addDayViews()
    }

    /**
     * Creates a view per day, gives each an id and chains them horizontally
     * **/
    private fun addDayViews() {
        val binders = dayInitials.map { initial ->
            ItemPrayResultDateBinding.inflate(LayoutInflater.from(context), this, false).apply {
                daysInitials.text = initial
                // Each cell needs a distinct id because the ConstraintSet chain refers to views by
                // id.
                root.id = View.generateViewId()
                val layoutParams = ConstraintLayout.LayoutParams(38.dpToPx(), 38.dpToPx())
                addView(root, layoutParams)
            }
        }

        val constraintSet = ConstraintSet().apply {
            // Cloning copies the constraints of the cells just added, so it has to come after the
            // addView calls.
            clone(this@WeaklyActivityTracker)
            createHorizontalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT,
                binders.map { it.root.id }.toIntArray(),
                null,
                ConstraintSet.CHAIN_SPREAD_INSIDE
            )
        }
        constraintSet.applyTo(this)
    }

    fun updateDayStyles(textColor: Int, @DrawableRes iconRes: Int) {
        // The safe casts skip any child that lacks these ids or holds another view type.
        children.forEach { view ->
            (view.findViewById<View>(R.id.days_initials) as? TextView)?.setTextColor(textColor)
            (view.findViewById<View>(R.id.days_icon) as? ImageView)?.setImageResource(iconRes)
        }
    }

    fun setThisWeekData(value: List<Int>) {
        value.forEach {
            // Values are 1-based day positions
            if (it > 0 && it <= childCount) {
                ItemPrayResultDateBinding.bind(this.getChildAt(it - 1)).apply {
                    val constraintSet = ConstraintSet().apply {
                        clone(this@WeaklyActivityTracker)
                    }
                    daysIcon.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the letter's space, so the cell keeps its
                    // size. Nothing here resets cells marked by earlier calls.
                    daysInitials.visibility = View.INVISIBLE
                    constraintSet.applyTo(this@WeaklyActivityTracker)
                }
            }
        }
    }
}
