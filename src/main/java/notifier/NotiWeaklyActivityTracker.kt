/*
 * Custom ConstraintLayout that shows a week as seven 38dp day cells labelled S to S. The cells are
 * added and chained in init in label order, so child position equals day position. setThisWeekData
 * relies on that order to mark given days by showing the icon and hiding the initial.
 */
package notifier

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ralveria.dasbible.util.dpToPx
import ui.binding.ItemPrayResultDateBinding
import ui.binding.ItemPrayResultDateNotificationBinding

class NotiWeaklyActivityTracker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val weekLabels = arrayListOf("S", "M", "T", "W", "T", "F", "S")

    private fun buildDayViews() {
        val binding = weekLabels.map {
            ItemPrayResultDateNotificationBinding.inflate(
                LayoutInflater.from(context), this, false
            ).also { day ->
                day.daysInitials.text = it
                // Each cell needs a distinct id because the ConstraintSet chain below refers to
                // views by id.
                day.root.id = View.generateViewId()
                addView(day.root, LayoutParams(38.dpToPx(), 38.dpToPx()))
            }
        }

        ConstraintSet().apply {
            clone(this@NotiWeaklyActivityTracker)
            // Chains the cells from the parent's left edge to its right; CHAIN_SPREAD_INSIDE pins
            // the first and last cells to the edges and spaces the rest evenly.
            createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                binding.map { it.root.id }.toIntArray(), null, ConstraintSet.CHAIN_SPREAD_INSIDE
            )
            applyTo(this@NotiWeaklyActivityTracker)
        }
    }

    // Values are 1-based day positions within the week
    fun setThisWeekData(value: List<Int>) {
        // For example, [1, 3] marks the first and third cells; values below 1 or above childCount
        // are skipped, and duplicates just repeat the same change.
        value.forEach { index ->
            if (index > 0 && index <= childCount) {
                val view = ItemPrayResultDateBinding.bind(getChildAt(index - 1))
                ConstraintSet().apply {
                    clone(this@NotiWeaklyActivityTracker)
                    view.daysIcon.visibility = View.VISIBLE
                    view.daysInitials.visibility = View.INVISIBLE
                    applyTo(this@NotiWeaklyActivityTracker)
                }
            }
        }
    }

    /**
     * This runs after weekLabels is initialised because that property is declared above this
     * block.
     */
    init {
        buildDayViews()
    }
}
