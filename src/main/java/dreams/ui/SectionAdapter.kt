/*
 * Shows Section rows that are locked or unlocked and leaves the row layout to SectionViewHolder.
 * setSections replaces the adapter's list and redraws everything. markUnlocked flips one section's
 * flag and redraws only that row. A tap on a locked row reports its position, which the caller can
 * turn into a Section with getSection.
 */
package dreams.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.dreams.data.Section

class SectionAdapter(private val onItemClick: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<SectionViewHolder>() {
    private val sections: ArrayList<Section> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_interpret_dreams_details, parent, false)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val data = sections[position]
        holder.bind(data) {
            // The position is captured at bind time. Both list changes trigger a rebind, which
            // refreshes it.
            onItemClick?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    fun setSections(list: List<Section>) {
        this.sections.clear()
        this.sections.addAll(list)
        notifyDataSetChanged()
    }

    fun getSection(position: Int): Section? {
        // Out-of-range positions, such as -1 or the list size, return null instead of throwing.
        return if (position in 0 until sections.size) {
            sections[position]
        } else {
            null
        }
    }

    fun markUnlocked(position: Int) {
        if (position in 0 until sections.size) {
            // The flag is set on the same Section object that was passed to setSections, because
            // addAll copies references, not objects.
            sections[position].is_unlocked = true
            notifyItemChanged(position)
        }
    }
}
