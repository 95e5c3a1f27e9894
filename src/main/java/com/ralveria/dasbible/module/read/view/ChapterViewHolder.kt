/*
 * Holds the views of one chapter row item, looked up once when the holder is created. Each one is
 * null when the layout lacks it, and ChapterAdapter skips null views.
 */
package com.ralveria.dasbible.module.read.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R

class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val contentView: TextView? = view.findViewById(R.id.row_content)
    val contentIndexView: TextView? = view.findViewById(R.id.row_index)
    val noteView: ImageView? = view.findViewById(R.id.row_note)
    val noteId: TextView? = view.findViewById(R.id.row_note_id)
    val markView: ImageView? = view.findViewById(R.id.row_mark)
    val markId: TextView? = view.findViewById(R.id.row_mark_id)
}
