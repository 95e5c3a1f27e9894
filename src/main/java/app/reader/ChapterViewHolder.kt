/*
 * Looks up a verse row's views once per holder, so the adapter can bind them directly.
 */
package app.reader

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.read.widget.LineTextView

class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    // 公开所有 view 引用，给 Adapter 直接操作
    val indexView: TextView? = view.findViewById(R.id.row_index)
    /**
     * Each lookup is nullable, and the adapter reaches these views through safe calls, so a layout
     * without one of them is still bound.
     */
    val contentView: LineTextView? = view.findViewById(R.id.row_content)
    val noteIcon: ImageView? = view.findViewById(R.id.row_note)
    val noteIdView: TextView? = view.findViewById(R.id.row_note_id)
    val markIcon: ImageView? = view.findViewById(R.id.row_mark)
    val markIdView: TextView? = view.findViewById(R.id.row_mark_id)

}
