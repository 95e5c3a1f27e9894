/*
 * Holds the number label of one grid cell in the chapter or verse lists.
 */
package com.ralveria.dasbible.module.directory.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R

class CommonViewHolder(view: View) :RecyclerView.ViewHolder(view) {
    /**
     * Null if the layout lacks directory_item_title; callers use ?. on it.
     */
    val title:TextView? = view.findViewById(R.id.directory_item_title)
}
