/*
 * Holds the title and selection mark of one book row in the directory list.
 */
package com.ralveria.dasbible.module.directory.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R

class BookViewHolder(view: View) :RecyclerView.ViewHolder(view) {
    /**
     * Nullable because findViewById returns null when the id is missing from the row layout.
     */
    val title:TextView? = view.findViewById(R.id.directory_book_item_title)
    val sign:ImageView? = view.findViewById(R.id.directory_book_item_select)
}
