/*
 * Shows a grid of numbers from 1 to size and highlights one of them. select holds the 0-based
 * position, while callers deal in 1-based numbers. Tapping the highlighted cell just re-fires the
 * callback. Tapping another cell moves the highlight: it rebinds the old cell, restyles the tapped
 * one in place, then fires. Example: setData(50, 3) draws cells "1" to "50" with position 2 ("3")
 * highlighted; tapping "7" (position 6) calls itemSelect(7).
 */
package com.ralveria.dasbible.module.directory.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R

class CommonAdapter(
    var size: Int,
    private var itemSelect: ((type: Int) -> Unit)?
) : RecyclerView.Adapter<CommonViewHolder>() {
    /**
     * A 0-based position. Before setData it is 0, but size is also 0, so nothing shows.
     */
    private var select: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.directory_item_common, parent, false)
        return CommonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, pos: Int) {
        holder.itemView.apply {
            setBackgroundResource(if (select == pos) R.drawable.bg_dir_selected else R.drawable.bg_dir_unselected)
            setOnClickListener {
                if (select == pos) {
                    // Posted, so the callback runs after this click handler returns.
                    it.post { itemSelect?.invoke(pos + 1) }
                    return@setOnClickListener
                }
                val lastSelect = select
                select = pos
                // Only the old cell is rebound; the tapped cell is restyled directly below, not
                // through notify.
                notifyItemChanged(lastSelect)
                setBackgroundResource(R.drawable.bg_dir_selected)
                holder.title?.setTextColor(
                    ContextCompat.getColor(it.context, R.color.black_121212)
                )
                it.post { itemSelect?.invoke(pos + 1) }
            }
        }
        holder.title?.apply {
            text = (pos + 1).toString()
            setTextColor(
                if (select == pos) ContextCompat.getColor(context, R.color.black_121212) else
                    ContextCompat.getColor(context, R.color.gray_999999)
            )
        }
    }

    override fun getItemCount(): Int {
        return size
    }

    fun setData(s: Int, defId: Int) {
        this.size = s
        // defId is 1-based. A defId of 0 gives -1, so no cell is highlighted.
        this.select = defId - 1
        notifyDataSetChanged()
    }
}
