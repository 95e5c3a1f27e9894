package app.notes.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.NoteUIData
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.R
import app.util2.dpToPx

/**
 * Follows the same margin and click rules as BookmarkAdapter, with an extra note line bound to
 * tvNode.
 */
class NoteAdapter(
    private val onDeleteClick: (NoteUIData, Int) -> Unit,
    private val onItemClick: (NoteUIData) -> Unit
) : ListAdapter<NoteUIData, NoteAdapter.NoteViewHolder>(NoteDiffCallback()) {

    // ViewHolder (holds references to the views in a list item layout)
    class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private val nodeView = itemView.findViewById<TextView>(R.id.tvNode)
        private val quoteView = itemView.findViewById<TextView>(R.id.tvQuote)
        private val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        private val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)
        private val cardView = itemView.findViewById<CardView>(R.id.cvNodeItem)

        fun bind(item: NoteUIData, position: Int, onDeleteCLick: (NoteUIData,  Int) -> Unit, onItemCLick: (NoteUIData ) -> Unit) {

            //updates the margin top
            if (position == 0){
                // The cast assumes the card is the root of item_note. Any other params type throws
                // ClassCastException.
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.topMargin = dpToPx(16)
                cardView.layoutParams = params
            }else{
                // This reset is needed because a recycled holder last bound at row 0 would
                // otherwise keep the 16dp margin.
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.topMargin = dpToPx(6)
                cardView.layoutParams = params
            }


            titleView.text = item.title
            nodeView.text = item.note
            quoteView.text = item.quote
            dateView.text = item.date


            // The position is fixed when bound. If rows shift without a rebind, onDeleteCLick
            // receives the old index.
            ivDelete.setDebouncedClickListener {
                onDeleteCLick(item, position)
            }
            itemView.setDebouncedClickListener {
                onItemCLick(item)
            }
        }
    }

    // Called to create a new ViewHolder instance for a new list item view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_note, parent, false)
        return NoteViewHolder(view)
    }

    // Called to populate data into an existing ViewHolder (when RecyclerView needs to show data)
    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = getItem(position) // Fetch the data item for this position
        holder.bind(item, position, onDeleteClick, onItemClick)
    }

    // Items are compared by id; contents also compare the shown fields
    class NoteDiffCallback : DiffUtil.ItemCallback<NoteUIData>() {
        override fun areItemsTheSame(oldItem: NoteUIData, newItem: NoteUIData): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Ids, titles, notes, quotes and dates are compared, so an item that keeps its id is
         * rebound when its note, title, quote or date changed.
         */
        override fun areContentsTheSame(oldItem: NoteUIData, newItem: NoteUIData): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.title == newItem.title &&
                oldItem.note == newItem.note &&
                oldItem.quote == newItem.quote &&
                oldItem.date == newItem.date
        }
    }
}
