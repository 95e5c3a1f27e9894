/*
 * Builds a row of day cells, one per initial, chained evenly across the parent, and lets callers
 * mark days. The constructor inflates and chains the cells once. setThisWeekData later switches
 * chosen cells, by position, from showing their initial to showing their icon.
 */
package com.ralveria.dasbible.notifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD_INSIDE
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import ui.binding.ItemPrayResultDateBinding
import ui.binding.ItemPrayResultDateNotificationBinding
import app.util2.dpToPx

class NotiWeaklyActivityTracker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * The order here is the left-to-right order of the cells, and its seven entries set
     * childCount, which bounds the positions setThisWeekData accepts.
     */
    private val daysInitials = arrayListOf("S", "M", "T", "W", "T", "F", "S")

    init {
        addViews()
    }

    private fun addViews() {
        daysInitials.map { initial ->
            val inflate = ItemPrayResultDateNotificationBinding.inflate(
                LayoutInflater.from(context), this, false
            )
            inflate.daysInitials.text = initial
            // ConstraintSet refers to views only by id, so each cell needs its own generated id
            // before it can be chained.
            inflate.root.id = View.generateViewId()
            val params = LayoutParams(dpToPx(38), dpToPx(38))
            addView(inflate.root, params)
            return@map inflate.root
        }.apply {
            val set = ConstraintSet()
            set.clone(this@NotiWeaklyActivityTracker)
            val ids = this.map { it.id }
            // Chains the cells in insertion order from the parent's left edge to its right edge.
            // Spread-inside keeps the end cells at the edges and shares the free space between the
            // cells.
            set.createHorizontalChain(
                    PARENT_ID, LEFT, PARENT_ID, RIGHT, ids.toIntArray(), null, CHAIN_SPREAD_INSIDE
            )
            set.applyTo(this@NotiWeaklyActivityTracker)
        }

    }


    /**
     * Positions are 1-based, so 1 maps to child 0 and 7 to the last cell. Values outside
     * 1..childCount are ignored. Cells not listed keep their current state.
     */
    fun setThisWeekData(value: List<Int>) {
        value.map {
            if (it in 1..childCount) {
                val days = ItemPrayResultDateBinding.bind(
                    getChildAt(it - 1)
                )
                val set = ConstraintSet()
                set.clone(this)
                days.daysIcon.visibility = VISIBLE
                days.daysInitials.visibility = INVISIBLE
                set.applyTo(this)
            }
        }
    }
}
