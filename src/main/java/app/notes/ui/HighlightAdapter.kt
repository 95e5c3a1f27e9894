package app.notes.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bible.Highlight
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.R

/**
 * Lists highlights by their selected text. Deleting and opening are left to the caller's
 * callbacks.
 */
class HighlightAdapter(
    private val onDeleteClick: (Highlight, Int) -> Unit,
    private val onItemClick: (Highlight) -> Unit
) : ListAdapter<Highlight, HighlightAdapter.HighlightViewHolder>(HighlightDiffCallback()) {

    // ViewHolder (holds references to the views in a list item layout)
    class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView = itemView.findViewById<TextView>(R.id.highlight_tv_content)
        private val tvCancel = itemView.findViewById<TextView>(R.id.highlight_tv_cancel)

        fun bind(
            item: Highlight,
            position: Int,
            onDeleteCLick: (Highlight, Int) -> Unit,
            onItemClick: (Highlight) -> Unit
        ) {

            contentView.text = item.selectedText

            // Listeners are set on every bind so they capture this item. The position they report
            // is the one from this bind.
            tvCancel.setDebouncedClickListener {
                onDeleteCLick(item, position)
            }
            itemView.setDebouncedClickListener {
                onItemClick(item)
            }
        }
    }

    // Called to create a new ViewHolder instance for a new list item view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the layout's params resolve against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_highlight, parent, false)
        return HighlightViewHolder(view)
    }

    // Called to populate data into an existing ViewHolder (when RecyclerView needs to show data)
    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = getItem(position) // Fetch the data item for this position
        holder.bind(item,position,  onDeleteClick, onItemClick)
    }

    // Items are compared by id; contents by id and selected text
    class HighlightDiffCallback : DiffUtil.ItemCallback<Highlight>() {
        override fun areItemsTheSame(oldItem: Highlight, newItem: Highlight): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents are equal only when both id and selectedText match, so a changed selectedText
         * under the same id is redrawn by the diff.
         */
        override fun areContentsTheSame(oldItem: Highlight, newItem: Highlight): Boolean {
            return oldItem.id == newItem.id && oldItem.selectedText == newItem.selectedText
        }
    }
}
