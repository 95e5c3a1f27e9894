/*
 * Lists the books with alternating row colors and marks the selected one. The selection is tracked
 * by book id, not position, so it follows the book whatever its index. A tap stores the id,
 * redraws the whole list so the old mark clears, and hands the Book to the callback. setData
 * replaces the list and the selection together.
 */
package com.ralveria.dasbible.module.directory.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.read.bean.Book

class DirectoryBookAdapter(private val bookSelect: ((Book) -> Unit)?) :
    RecyclerView.Adapter<BookViewHolder>() {
    /**
     * Empty until setData, so no row is marked before then.
     */
    private var select = ""

    private val data = ArrayList<Book>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.directory_item_book, parent, false)
        return BookViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BookViewHolder, pos: Int) {
        // Skips binding if the position is outside the current list.
        val book = data.getOrNull(pos) ?: return
        // Even positions are white and odd ones are f3f4f8; for example, row 3 gets f3f4f8.
        val color =
            if (pos % 2 == 0) ContextCompat.getColor(holder.itemView.context, R.color.white) else
                ContextCompat.getColor(holder.itemView.context, R.color.color_f3f4f8)
        holder.itemView.apply {
            setOnClickListener {
                select = book.id
                // A full redraw, because the previously marked row's position is not kept.
                notifyDataSetChanged()
                bookSelect?.invoke(book)
            }
            setBackgroundColor(color)
        }
        holder.title?.text = book.name
        holder.sign?.isVisible = select == book.id
    }

    /**
     * The books are copied into this adapter's own list, so later changes to the caller's list do
     * not show here.
     */
    fun setData(d: List<Book>, defId: String) {
        this.select = defId
        this.data.clear()
        this.data.addAll(d)
        notifyDataSetChanged()
    }
}
