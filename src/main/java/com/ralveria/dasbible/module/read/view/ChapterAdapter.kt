/*
 * Shows a chapter's rows in a RecyclerView, followed by one extra game entry item, and tracks
 * which rows the user has tapped as selected. setData loads the rows together with notes and marks
 * keyed by row key. Later single-row edits map a row key k to position k-1 and refresh only that
 * item. Tapping a row toggles its key in the selection and then calls onItemClick. Tapping a note
 * or mark badge passes the current entry to onNoteClick or onMarkClick. Callers read the selection
 * through getSelects and clear it with cancelSelect.
 */
package com.ralveria.dasbible.module.read.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.DataReporter
import app.bible.BookMark as Mark
import app.bible.BookNote as Note
import app.bible.Row
import com.ralveria.dasbible.module.web.SheepGameActivity

class ChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with no arguments after each row tap has toggled the selection; callers read
     * getSelects for the result.
     */
    var onItemClick: (() -> Unit)? = null
    var onNoteClick: ((Int, Note, String) -> Unit)? = null
    var onMarkClick: ((Int, Mark) -> Unit)? = null

    /**
     * Rows in display order; the row with key k is expected at index k-1, which getDataById and
     * the notify calls rely on.
     */
    private val data = mutableListOf<Row>()
    /**
     * Notes and marks are keyed by row key; a row shows its badge only while its key is present.
     */
    private val note = mutableMapOf<Int, Note>()
    private val mark = mutableMapOf<Int, Mark>()

    /**
     * Selected row keys in tap order; a tap removes a present key rather than adding it again, so
     * no key repeats.
     */
    private val select = mutableListOf<Int>()

    fun getRowCount() = data.size

    fun getNoteById(id: Int): Note? = note[id]

    fun updateNote(id: Int, n: Note) {
        note[id] = n
        // Rebinds only this row: row key 5 refreshes position 4.
        notifyItemChanged(id-1)
    }

    fun getDataById(id: Int): Row = data[id - 1]

    fun updateMark(id: Int, m: Mark) {
        mark[id] = m
        notifyItemChanged(id-1)
    }

    fun deleteNote(id: Int) {
        note.remove(id)
        notifyItemChanged(id-1)
    }

    fun deleteMark(id: Int) {
        mark.remove(id)
        notifyItemChanged(id-1)
    }

    /**
     * Sorted copy, so taps on 7, 5, 6 give [5, 6, 7]. For that list, size-1+first is 2+5=7, which
     * equals last; for [5, 7] it is 1+5=6, not 7. An empty selection yields false.
     */
    fun getSelects(): List<Int> = select.sorted()

    // True when the selected rows form one unbroken range
    fun isSelectInvalid(): Boolean =
        select.size > 0 && getSelects().let { it.size - 1 + it.first() == it.last() }

    fun cancelSelect() {
        select.clear()
        // Any number of rows may be highlighted, so every item is rebound to reset its background.
        notifyDataSetChanged()
    }

    // The extra item after the last row is the game entry (type 2), all others are rows (type 1)
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With 10 rows, positions 0 to 9 are rows and position 10 is the game entry.
            data.size -> CHAPTER_ITEM_TYPE_GAME
            else -> CHAPTER_ITEM_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHAPTER_ITEM_TYPE_GAME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chapter_read_game, parent, false)
                GameViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
                ChapterViewHolder(view)
            }
        }
    }

    /**
     * The extra slot is the game entry, so an empty chapter still counts 1.
     */
    override fun getItemCount(): Int = data.size + 1

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if (viewHolder is ChapterViewHolder) {
            val row = data.getOrNull(pos) ?: return
            viewHolder.itemView.setOnClickListener {
                // A tap recolors this holder directly; the background block below recomputes the
                // color from select on every bind, so recycled views match the selection.
                if (select.contains(row.rowKey)) {
                    select.remove(row.rowKey)
                    viewHolder.contentView?.setBackgroundColor(ContextCompat.getColor(it.context, R.color.color_translate))
                } else {
                    select.add(row.rowKey)
                    viewHolder.contentView?.setBackgroundColor(ContextCompat.getColor(it.context, R.color.color_40ffa000))
                }
                onItemClick?.invoke()
            }
            viewHolder.contentView?.apply {
                text = row.contentText
                setBackgroundColor(
                    when {
                        select.contains(row.rowKey) -> ContextCompat.getColor(context, R.color.color_40ffa000)
                        else -> ContextCompat.getColor(context, R.color.color_translate)
                    }
                )
            }
            viewHolder.contentIndexView?.apply {
                text = "${row.rowKey}."
            }
            viewHolder.noteView?.apply {
                setOnClickListener {
                    // The note is looked up at tap time, so a note deleted since binding makes the
                    // tap do nothing.
                    note[row.rowKey]?.let {
                        onNoteClick?.invoke(row.rowKey, it, row.contentText)
                    }
                }
                visibility = if (note.containsKey(row.rowKey)) View.VISIBLE else View.GONE
            }
            viewHolder.noteId?.apply {
                // Shows the span of rows the note covers, e.g. rowList [3, 4, 6] gives (3-6);
                // visible only when rowList has more than one entry.
                text = "(${note[row.rowKey]?.rowList?.first()}-${note[row.rowKey]?.rowList?.last()})"
                visibility =
                    if (note.containsKey(row.rowKey) && (note[row.rowKey]?.rowList?.size ?: 0 > 1)) View.VISIBLE else View.GONE
                setOnClickListener { note[row.rowKey]?.let { onNoteClick?.invoke(row.rowKey, it, row.contentText) } }
            }
            viewHolder.markView?.apply {
                setOnClickListener { mark[row.rowKey]?.let { onMarkClick?.invoke(row.rowKey, it) } }
                visibility = if (mark.containsKey(row.rowKey)) View.VISIBLE else View.GONE
            }
            viewHolder.markId?.apply {
                // Same label and visibility rule as the note label, taken from the mark's rowList.
                text = "(${mark[row.rowKey]?.rowList?.first()}-${mark[row.rowKey]?.rowList?.last()})"
                visibility =
                    if (mark.containsKey(row.rowKey) && (mark[row.rowKey]?.rowList?.size ?: 0 > 1)) View.VISIBLE else View.GONE
                setOnClickListener {
                    mark[row.rowKey]?.run {
                        onMarkClick?.invoke(row.rowKey, this)
                    }
                }
            }
        } else if (viewHolder is GameViewHolder) {
            viewHolder.itemView.apply {
                setOnClickListener {
                    DataReporter.report("bible_play_click")
                    SheepGameActivity.start(context)
                }
            }
        }
    }

    /**
     * Replaces rows, notes and marks and rebinds everything; the selection is kept until
     * cancelSelect.
     */
    fun setData(d: List<Row>, notes: Map<Int, Note>, marks: Map<Int, Mark>) {
        data.clear()
        data.addAll(d)
        note.clear()
        note.putAll(notes)
        mark.clear()
        mark.putAll(marks)
        notifyDataSetChanged()
    }
}
