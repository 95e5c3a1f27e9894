/*
 * Draws one section row in either a locked or an unlocked state. It switches the visibility of two
 * view groups and fills the title and content views that belong to the visible state. Both states
 * show the same title and content text, each state in its own pair of views. Only the locked state
 * wires the lock button, whose debounced tap calls the supplied callback.
 */
package dreams.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.dreams.data.Section

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(data: Section, onLockClick: (() -> Unit)?) {
        // Both groups are set on every bind because recycled views keep the visibility left by
        // their previous row.
        if (data.is_unlocked) {
            itemView.findViewById<Group>(R.id.group_item_dreams_details_lock)!!.visibility = View.GONE
            itemView.findViewById<Group>(R.id.group_item_dreams_details_unlock)!!.visibility =
                View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_details_title)!!.text =
                data.title
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_details_content)!!.text =
                data.content
        } else {
            itemView.findViewById<Group>(R.id.group_item_dreams_details_lock)!!.visibility =
                View.VISIBLE
            itemView.findViewById<Group>(R.id.group_item_dreams_details_unlock)!!.visibility =
                View.GONE
            itemView.findViewById<View>(R.id.bt_item_dreams_details_lock_btn)!!
                .setGlobalDebouncedClickListener(
                    {
                        // A null callback makes the button tap do nothing.
                        onLockClick?.invoke()
                    }
                )
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_details_lock_title)!!.text =
                data.title
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_details_lock_content)!!.text =
                data.content
        }
    }
}
