/*
 * Feeds a RecyclerView with one chapter's verses, followed by an optional quiz row and a final
 * game-entry row. setData replaces the rows and the per-verse note, bookmark and highlight maps,
 * and the put and remove methods then change single entries and refresh one row. Verse ids key
 * every map, and a verse's adapter position is taken as its id minus 1, while onBindViewHolder
 * reads items by raw position. Taps toggle ids in a sorted selection list, and highlightItem
 * flashes one verse for a second through a main-thread Handler.
 */
package app.reader

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.DataReporter
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Highlight
import app.bible.Notation
import app.bible.Row
import app.util2.logDebug
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.web.SheepGameActivity
import androidx.recyclerview.widget.RecyclerView
import app.theme.ReaderTheme

class ChapterAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

// ========== 点击监听器 ==========

    var onMarkClickListener: ((Int, BookMark) -> Unit)? = null
    /**
     * Receives the verse id, the note, and the note's content text.
     */
    var onNoteClickListener: ((Int, BookNote, String) -> Unit)? = null
    /**
     * Called after a tap toggles selection, with the row's notation, which may be null, and the
     * tapped view.
     */
    var onItemClickListener: ((Notation?, View) -> Unit)? = null
    var onItemLongClickListener: ((View, Row) -> Unit)? = null

// ========== 图书信息 ==========

    var bookName: String = ""
    /**
     * The quiz row shows and launches this as chapter + 1, so it is held zero-based.
     */
    var chapter: Int = 0

// ========== 章节考试问题数量 ==========
    var quizCount: Int = 0


// ========== 当前选中项位置（用于高亮显示） ==========

    var highlightedPosition: Int = -1
        /**
         * Holds a verse id, not an adapter position. -1 means nothing is flashing, and only
         * highlightItem and its timed reset change it.
         */
        private set

// ========== 高亮清除相关 ==========

    private var clearHandler: Handler? = null
    /**
     * The pending reset task. Both fields are set to null once it runs.
     */
    private var clearRunnable: Runnable? = null

// ========== 章节数据集合 ==========

    /** 主数据列表（章节内容项） */
    private val items = mutableListOf<Row>()

    /** 笔记数据，键为节 ID，便于快速判断是否有笔记 */
    private val notes = mutableMapOf<Int, BookNote>()

    /** 书签数据，键为节 ID，便于快速判断是否被标记 */
    private val marks = mutableMapOf<Int, BookMark>()

    /** 高亮数据，键为节 ID */
    private val highlights = mutableMapOf<Int, Highlight>()



    /** 问题模式下选中的节 ID 列表 */
    private val selectedQuizIds = mutableListOf<Int>()


    // ========== 数据操作方法 ==========
    /**
     * 设置新的数据集。
     * 会清空并重新填充主数据列表、笔记、高亮和书签数据。
     *
     * @param d  新的章节内容列表
     * @param notes  该章节的笔记集合，键为节 ID
     * @param marks  该章节的书签集合，键为节 ID
     * @param Highlights 该章节的高亮集合，键为节 ID
     * @param q  章节考试问题数量
     */
    fun setData(
        d: List<Row>,
        notes: Map<Int, BookNote>,
        marks: Map<Int, BookMark>,
        Highlights: Map<Int, Highlight>,
        q: Int,
    ) {
        // The list and maps are replaced rather than appended to, so they stay in step with the
        // one chapter shown.
        items.clear()
        items.addAll(d)
        this.notes.clear()
        this.notes.putAll(notes)
        this.marks.clear()
        this.marks.putAll(marks)
        // quizCount changes getItemCount and the view type of the second-to-last row, so it must
        // be set before the notify below.
        quizCount=q;
        // 使用延迟版本
        logDebug({ "setData quizCount = $q" })

        highlights.clear()
        highlights.putAll(Highlights)
        // A full refresh is used because the row count and every verse's decorations may have
        // changed.
        notifyDataSetChanged()
    }
    /**
     * 高亮显示指定节并在1秒后自动清除高亮。
     *
     * @param position 需要高亮的节位置
     */
    fun highlightItem(position: Int) {
        // 取消之前的高亮清除任务
        clearHandler?.removeCallbacksAndMessages(null)

        // 设置新高亮位置
        highlightedPosition = position

        // The argument is a verse id: id 5 refreshes adapter position 4, and ids outside the list
        // are skipped.
        if ( position -1 in 0 until itemCount) {
            notifyItemChanged(position - 1)
        }

        // 创建新的清除任务，1秒后执行
        clearHandler = Handler(Looper.getMainLooper())
        // Captures this call's id. A later highlightItem cancels this task through
        // removeCallbacksAndMessages before it can clear the newer flash.
        clearRunnable = Runnable {
            highlightedPosition = -1
            if (position - 1 in 0 until itemCount) {
                notifyItemChanged(position - 1)
            }
            clearHandler = null
            clearRunnable = null
        }
        // Runs on the main looper after 1000 ms, resetting to -1 and redrawing the row.
        clearHandler?.postDelayed(clearRunnable!!, 1000)
    }




    /**
     * 更新或添加单个高亮。
     *
     * @param position 节位置
     * @param h     高亮数据
     */
    fun putHighlight(position: Int, h: Highlight) {
        // Keyed by verse id. Here position means verse id, so the row redrawn is id - 1.
        highlights[position] = h
        notifyItemChanged(position - 1)
    }

    /**
     * 更新或添加单个书签。
     *
     * @param position 节位置
     * @param m     书签数据
     */
    fun putMark(position: Int, m: BookMark) {
        // Same keying as putHighlight. An existing bookmark for the id is replaced.
        marks[position] = m
        notifyItemChanged(position - 1)
    }

    /**
     * 更新或添加单个笔记。
     *
     * @param position 节位置
     * @param n     笔记数据
     */
    fun putNote(position: Int, n: BookNote) {
        // An existing note for the same verse is overwritten.
        notes[position] = n
        notifyItemChanged(position - 1)
    }

    /**
     * 获取总项数。
     *
     * 注意：总数 = 内容项数量 + 1（游戏入口项），有考试问题时再加 1（考试项）。
     * 当 items 为空时返回 0。
     *
     * @return 列表项总数
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else
        items.size + 1 + (if (quizCount > 0) 1 else 0)

    /**
     * 获取指定位置的项类型。
     *
     * 注意：根据 position 判断视图类型：
     * - GAME（2）：最后一项（position == itemCount-1）
     * - QUIZ（3）：有考试问题时的倒数第二项（position == itemCount-2）
     * - CHAPTER（1）：其余的普通内容项
     *
     * @param position 项索引
     * @return 视图类型，ViewTypes.CHAPTER、ViewTypes.GAME 或 ViewTypes.QUIZ
     */
    override fun getItemViewType(position: Int): Int {
        // Positions are checked from the end. With 10 verses and quizCount 3, itemCount is 12:
        // position 11 is GAME, 10 is QUIZ and 0 to 9 are verses.
        return when (position) {
            itemCount-1 -> ViewTypes.GAME
            // With quizCount 0 and 10 verses, itemCount is 11, so position 9 lands here and stays
            // a verse.
            itemCount-2 -> if (quizCount > 0) ViewTypes.QUIZ else ViewTypes.CHAPTER
            else -> ViewTypes.CHAPTER
        }
    }

    // ========== 问题选择管理方法 ==========

    /**
     * 清除问题模式下的选中列表。
     */
    fun clearQuizSelection() {
        selectedQuizIds.clear()
        // Every row may show the selection tint, so all rows are rebound.
        notifyDataSetChanged()   // 刷新可见项的选中状态
    }


    /**
     * 获取数据集大小（仅返回内容项数量，不包括游戏项）。
     *
     * @return 内容项总数
     */
    @JvmName("getDataSize")
    fun getDataSize(): Int = items.size

    /**
     * 移除指定节的高亮。
     */
    fun removeHighlight(id: Int) {
        highlights.remove(id)
        // Redraws the row at id - 1, like the put methods.
        notifyItemChanged(id - 1)
    }

    /**
     * 移除指定节的书签。
     */
    fun removeMark(id: Int) {
        marks.remove(id)
        notifyItemChanged(id - 1)
    }

    /**
     * 移除指定节的笔记。
     */
    fun removeNote(id: Int) { notes.remove(id)
        // Removing an absent id changes nothing, but the row is still refreshed.
        notifyItemChanged(id - 1) }

    /**
     * 获取指定位置的章节内容项。
     *
     * @param position 节位置（从 1 开始）
     * @return 该位置的 [Row] 数据对象
     */
    fun getItem(position: Int) = items[position - 1]

    /**
     * 获取指定节的高亮数据。
     *
     * @return 对应节的高亮数据或 null
     */
    fun getHighlight(position: Int) = highlights[position]

    /**
     * 获取指定节的笔记数据。
     *
     * @return 对应节的笔记数据或 null
     */
    fun getNote(position: Int) = notes[position]

    // ========== 问题相关方法 ==========

    /**
     * 获取指定位置的问题 ID。
     *
     * @param position UI 位置（包含游戏项）
     * @return 问题 ID，如果不是问题项则返回 -1
     */
    fun getQuizIdAt(position: Int): Int {
        // Quiz and game rows return -1, and so do chapter positions beyond items, through
        // getOrNull.
        return if (getItemViewType(position) == ViewTypes.CHAPTER) {
            // Unlike getItem, this indexes items by the zero-based adapter position.
            items.getOrNull(position)?.rowKey ?: -1
        } else {
            -1
        }
    }

    /**
     * 获取所有已选中的问题 ID。
     *
     * @return 选中问题 ID 的只读列表
     */
    fun getSelectedQuizIds(): List<Int> = selectedQuizIds.toList()

    /**
     * 判断指定节是否被点击处于高亮状态。
     *
     * @param position 节位置
     * @return 如果该节被点击则为 true，否则为 false
     */
    private fun isHighlighted(position: Int): Boolean {
        // Compared with a row's rowKey in onBindViewHolder.
        return highlightedPosition == position
    }


    /**
     * 判断多选的问题项是否在 UI 上连续（从第一个到最后一个中间无跳项）。
     *
     * @return 如果选中的问题 ID 在列表中的位置是连续的，则为 true；否则为 false
     */
    fun isSelectedRangeContiguous(): Boolean {
        // An empty selection counts as not contiguous.
        if (selectedQuizIds.size <= 0) return false
        val list = getSelectedQuizIds()

        // The tap handler keeps the list sorted and free of duplicates, so the ids form a run only
        // if first + (size - 1) equals last. For [3, 4, 5], 3 + 2 = 5 gives true; for [3, 5], 3 +
        // 1 = 4 gives false.
        return list.first()+(list.size-1)==list.last()
    }


    // ========== 视图创建与绑定 ==========
    /**
     * 创建视图持有者。
     *
     * 根据 viewType 选择对应的布局：
     * - GAME（2）：游戏入口项布局
     * - QUIZ（3）：章节考试项布局
     * - 其他（1）：普通内容项布局
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 新创建的 RecyclerView.ViewHolder 实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so the GAME and QUIZ layouts appear only in the
        // last two positions.
        return when (viewType) {
            ViewTypes.GAME -> GameViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_chapter_read_game, parent, false)
            )
            ViewTypes.QUIZ -> QuizViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_chapter_read_quiz, parent, false)
            )
            else -> ChapterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
            )
        }
    }

    /**
     * 绑定数据到视图持有者。
     *
     * 根据 viewType 决定绑定逻辑：
     * - CHAPTER：绑定章节内容和高亮，并设置点击与长按监听
     * - GAME：设置游戏项的点击监听，上报事件并打开游戏页面
     * - QUIZ：绑定书名与章节信息
     *
     * @param viewHolder   视图持有者
     * @param position 数据索引
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ChapterViewHolder -> {
                // Verse positions beyond the list are left unbound.
                val row = items.getOrNull(position) ?: return

                // 1. 项点击事件
                viewHolder.itemView.setOnClickListener {
                    // A tap selects or unselects the verse for the bookmark and note tools.
                    if (!selectedQuizIds.remove(row.rowKey)) {
                        // remove returns false when the id was not selected, so a tap either drops
                        // the id or adds it and never duplicates it.
                        selectedQuizIds.add(row.rowKey)
                        // Sorting keeps the order that isSelectedRangeContiguous depends on.
                        selectedQuizIds.sort()
                    }
                    // Redraws only this verse, so its tint follows the new selection state.
                    notifyItemChanged(row.rowKey - 1)
                    onItemClickListener?.invoke(row.notation, viewHolder.itemView)
                }
                // 2. 项长按事件
                viewHolder.itemView.setOnLongClickListener {
                    onItemLongClickListener?.invoke(it!!, row)
                    // Returning true consumes the long press, so no click follows.
                    true
                }

                viewHolder.contentView?.apply {
                    // Lines are shown only when the row carries a notation.
                    setShowLines(row.notation != null)

                    val span = SpannableString(row.contentText)
                    val highlight = this@ChapterAdapter.highlights[row.rowKey]
                    // A fully transparent color is used when the verse has no saved highlight. The
                    // stored string goes through Color.parseColor, which throws on a malformed
                    // value.
                    val bgColor = highlight?.color ?: "#00000000"

                    // 检查是否被点击高亮
                    if (isHighlighted(row.rowKey)) {
                        // 被点击：半透明红色背景
                        setBackgroundColor(Color.parseColor("#80E26060"))
                        // 文字背景设为透明
                        val gradientSpan = BackgroundColorSpan(Color.parseColor("#00000000"))
                        // While flashing, the row gets a red-tinted background and a transparent
                        // text span, which hides any saved highlight color.
                        span.setSpan(gradientSpan, 0, row.contentText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        // 未被点击：原来的高亮颜色
                        setBackgroundColor(if (row.rowKey in selectedQuizIds) Color.parseColor("#40FFA000") else Color.TRANSPARENT)
                        // Otherwise the saved highlight color spans the whole text, over a tinted
                        // background only when the verse is selected.
                        val backgroundSpan = BackgroundColorSpan(Color.parseColor(bgColor))
                        span.setSpan(backgroundSpan, 0, row.contentText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    text = span
                    // Theme values are reapplied on every bind because recycled views keep the
                    // previous row's styling.
                    setTextColor(ReaderTheme.getTextColor())
                    setTextSize(ReaderTheme.getTextSize())
                    setTypeface(ReaderTheme.getTypeface())
                }

                viewHolder.indexView?.apply {
                    setTextColor(ReaderTheme.getIndexColor())
                    // Shows the verse id followed by a dot, e.g. "12.".
                    text = "${row.rowKey}."
                }
                val mark = marks[row.rowKey]
                viewHolder.markIcon?.apply {
                    setImageResource(R.drawable.chapter_item_bookmark)
                    // GONE is used, so the icon takes no space when the verse has no bookmark.
                    visibility = if (mark != null) View.VISIBLE else View.GONE
                    // The listener passes on the bookmark captured at this bind, and does nothing
                    // if there was none.
                    setOnClickListener { mark?.let { onMarkClickListener?.invoke(row.rowKey, it) } }
                }
                val note = notes[row.rowKey]
                viewHolder.noteIcon?.apply {
                    setImageResource(R.drawable.icon_note_black)
                    visibility = if (note != null) View.VISIBLE else View.GONE
                    // Passes the verse id, the note and its content text.
                    setOnClickListener { note?.let { onNoteClickListener?.invoke(row.rowKey, it, it.content) } }
                }
            }
            is GameViewHolder -> {
                viewHolder.itemView.setOnClickListener {
                    // The click event is reported before the game screen starts.
                    DataReporter.reportEvent("bible_play_click")
                    SheepGameActivity.start(viewHolder.itemView.context)
                }
            }

            is QuizViewHolder -> {
                // Quiz rows take the adapter's current bookName and chapter, not a verse.
                viewHolder.bind(bookName ,chapter)
            }
        }
    }

}
