/*
 * Binds the seven dates of the current week to the day views named sun through sat, and moves all
 * seven together with one progress value. Dates are bound once at construction and again on each
 * refresh call. applyProgress passes the same progress and animate flag to every day view.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.HomeDateListBinding
import app.util2.DayUtils

class HomeDateListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated and attached during property initialization, before the init block
     * runs, so bindDates can already use it.
     */
    val binding = HomeDateListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindDates()
    }

    private fun bindDates() {
        val dates = DayUtils.currentWeekDates()

        // If the list does not hold exactly seven dates, nothing is bound and the day views keep
        // whatever dates they already show.
        if (dates.size != 7) return
        binding.sun.setDate(dates[0])
        binding.mon.setDate(dates[1])
        binding.tue.setDate(dates[2])
        binding.wed.setDate(dates[3])
        binding.thur.setDate(dates[4])
        binding.fri.setDate(dates[5])
        binding.sat.setDate(dates[6])
    }

    /** Binds the days again, e.g. after the date changed to a new week or day. */
    fun refresh() {
        bindDates()
    }

    fun applyProgress(progress: Float, animate: Boolean = false) {
        binding.sun.animateLevel(progress, animate)
        binding.mon.animateLevel(progress, animate)
        binding.tue.animateLevel(progress, animate)
        binding.wed.animateLevel(progress, animate)
        binding.thur.animateLevel(progress, animate)
        binding.fri.animateLevel(progress, animate)
        binding.sat.animateLevel(progress, animate)
    }
}
