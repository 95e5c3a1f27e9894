/*
 * Shows Dream items in a RecyclerView, inflating one row layout per item and leaving the drawing
 * to DreamViewHolder. The adapter owns its list, and setDreams replaces the whole list and redraws
 * every row. Tapping a row passes that row's Dream to the optional callback.
 */
package dreams.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.dreams.data.Dream

class DreamAdapter(private val onDreamClick: ((Dream) -> Unit)? = null) :
    RecyclerView.Adapter<DreamViewHolder>() {
    private val dreams: ArrayList<Dream> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DreamViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_interpret_dreams, parent, false)
        return DreamViewHolder(view)
    }

    override fun onBindViewHolder(holder: DreamViewHolder, position: Int) {
        val data = dreams[position]
        holder.bind(data)
        holder.itemView.setGlobalDebouncedClickListener(
            {
                // The Dream is looked up again when the tap happens, and a null callback makes the
                // tap do nothing.
                onDreamClick?.invoke(dreams[position])
            }
        )
    }

    override fun getItemCount(): Int {
        return dreams.size
    }

    fun setDreams(list: List<Dream>) {
        this.dreams.clear()
        this.dreams.addAll(list)
        notifyDataSetChanged()
    }
}
