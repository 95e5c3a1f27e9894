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
import app.ui.BookmarkUIData
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.R
import app.util2.dpToPx

/**
 * Shows bookmarks in a list. Delete and item taps go to the two callbacks and are not handled
 * here.
 */
class BookmarkAdapter(
    private val onDeleteClick: (BookmarkUIData, Int) -> Unit,
    private val onItemClick: (BookmarkUIData) -> Unit
) : ListAdapter<BookmarkUIData, BookmarkAdapter.BookmarkViewHolder>(BookmarkDiffCallback()) {

    // ViewHolder (holds references to the views in a list item layout)
    class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private val quoteView = itemView.findViewById<TextView>(R.id.tvQuote)
        private val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        private val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)
        private val cardView = itemView.findViewById<CardView>(R.id.cvNodeItem)

        /**
         * The first row gets a 16dp top margin and every other row gets 6dp.
         */
        fun bind(item: BookmarkUIData, position: Int, onDeleteCLick: (BookmarkUIData,  Int) -> Unit, onItemClick: (BookmarkUIData ) -> Unit) {
            //updates the margin top
            if (position == 0){
                // The cast assumes the card is the root of item_bookmark, whose params
                // RecyclerView supplies. Any other params type throws ClassCastException.
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.topMargin = dpToPx(16)
                cardView.layoutParams = params
            }else{
                // Holders are recycled, so a holder last bound at row 0 would keep its 16dp margin
                // at other rows without this reset.
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.topMargin = dpToPx(6)
                cardView.layoutParams = params
            }

            titleView.text = item.title
            quoteView.text = item.quote
            dateView.text = item.date

            // The position passed to onDeleteClick is fixed at this bind. If rows shift without a
            // rebind, the old index is sent.
            ivDelete.setDebouncedClickListener {
                onDeleteCLick(item, position)
            }
            itemView.setDebouncedClickListener {
                onItemClick(item)
            }
        }
    }

    // Called to create a new ViewHolder instance for a new list item view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bookmark, parent, false)
        return BookmarkViewHolder(view)
    }

    // Called to populate data into an existing ViewHolder (when RecyclerView needs to show data)
    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val item = getItem(position) // Fetch the data item for this position
        holder.bind(item,position,  onDeleteClick, onItemClick)
    }

    // Items are compared by id; contents also compare the shown fields
    class BookmarkDiffCallback : DiffUtil.ItemCallback<BookmarkUIData>() {
        override fun areItemsTheSame(oldItem: BookmarkUIData, newItem: BookmarkUIData): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Ids, titles, quotes and dates are compared, so an item that keeps its id is rebound
         * when its title, quote or date changed.
         */
        override fun areContentsTheSame(oldItem: BookmarkUIData, newItem: BookmarkUIData): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.title == newItem.title &&
                oldItem.quote == newItem.quote &&
                oldItem.date == newItem.date
        }
    }
}
