/*
 * Shows one chapter of a book as a list of verse rows, where the reader can select verses, add
 * marks and notes, and return to a saved position. onViewCreated reads chapter, bookId and
 * bookName from the arguments and attaches the adapter. It then asks ChapterViewModel to load
 * rows, and each rowData result fills the adapter and then scrolls. Adapter callbacks set in init
 * open ReadToolsDialog and the note and mark dialogs, which write through the view model and then
 * update the matching adapter row. A local broadcast receiver, registered in onCreateView and
 * removed in onDestroyView, drops notes or marks deleted elsewhere, while "jumpVerse" events
 * either scroll at once or queue a verse until the rows arrive.
 */
package com.ralveria.dasbible.module.read.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.databinding.FragmentChapterBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.directory.view.dp
import com.ralveria.dasbible.module.fivestar.FiveStarDialogFragment
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.read.bean.Mark
import com.ralveria.dasbible.module.read.bean.Note
import com.ralveria.dasbible.module.read.dialog.MarkDeleteDialog
import com.ralveria.dasbible.module.read.dialog.NoteDeleteDialog
import com.ralveria.dasbible.module.read.dialog.NoteInputDialog
import com.ralveria.dasbible.module.read.dialog.ReadToolsDialog
import com.ralveria.dasbible.module.read.model.ReaderManager
import com.ralveria.dasbible.module.read.viewmodel.ChapterViewModel
import com.ralveria.dasbible.util.logDebug

/**
 * 阅读页单个章节
 */
class ChapterFragment : BaseFragment<FragmentChapterBinding>() {

    /**
     * Holds the tool bar only while it is open; each close path sets it back to null so the next
     * selection builds a new one.
     */
    private var readToolsDialog: ReadToolsDialog? = null
    /**
     * Value of the "chapterIndex" argument; a "jumpVerse" event acts on this page only when its
     * first element equals it, and it stays -1 without arguments.
     */
    private var chapterIndex = -1

    /**
     * 所属Books Id
     */
    var bookId = ""

    /**
     * Books的名字
     */
    private var bookName = ""

    /**
     * 当前页所属章节
     */
    var chapter = 1

    /**
     * Verse row queued by a "jumpVerse" event that came before any rows were loaded; -1 means
     * nothing is queued, and jumpToVerse clears it after one use.
     */
    private var needJumpVerse = -1

    private val viewModel: ChapterViewModel by viewModels()

    /**
     * 圣经内容列表适配器
     */
    val chapterAdapter = ChapterAdapter()

    /**
     * Listeners are attached when the fragment is constructed, before any view exists; inside run,
     * `this` is the adapter, and each handler receives it as an argument.
     */
    init {
        chapterAdapter.run {
            // 段落点击显示阅读工具栏
            setOnItemClick {
                onChapterItemClick(this)
            }
            //删除标记
            setOnMarkClick { position, mark ->
                confirmDeleteMark(position, mark, this)
            }
            //点击笔记打开对话框
            setOnNoteClick { position, note, _ ->
                showNoteDeleteDialog(position, this, note)
            }
        }
    }

    override val inflater
        get() = FragmentChapterBinding::inflate

    /**
     * A broadcast changes the adapter only when both its bookId and chapterId extras equal this
     * page's; a missing chapterId or rowId extra is read as -1.
     */
    private val brReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bkId = intent?.getStringExtra("bookId")
            val chapterId = intent?.getIntExtra("chapterId", -1) ?: -1
            val rowId = intent?.getIntExtra("rowId", -1) ?: -1

            when (intent?.action) {
                "deleteNote" -> {
                    logDebug(
                        { "delete note, current page {$bookId - $chapter}, delete date {$bkId - $chapterId}" },
                        { "readchapter" })
                    if (bkId == bookId && chapterId == chapter) {
                        chapterAdapter.deleteNote(rowId)
                    }
                }
                "deleteBookmark" -> {
                    logDebug(
                        { "delete mark, current page {$bookId - $chapter}, delete date {$bkId - $chapterId}" },
                        { "readchapter" })
                    if (bkId == bookId && chapterId == chapter) {
                        chapterAdapter.deleteMark(rowId)
                    }
                }
            }
        }
    }

    /**
     * The receiver is registered here and unregistered in onDestroyView, so it is active only
     * while the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val instance = LocalBroadcastManager.getInstance(requireContext())
        val filter = IntentFilter("deleteNote").apply {
            addAction("deleteBookmark")
        }
        instance.registerReceiver(brReceiver, filter)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val instance = LocalBroadcastManager.getInstance(requireContext())
        instance.unregisterReceiver(brReceiver)

        // Detaches the scroll listener, whose idle handler calls requireActivity, from the list of
        // the view being destroyed.
        viewBinding?.chapterList?.removeOnScrollListener(onScrollListener)
        readToolsDialog = null
    }

    /**
     * Leaving the page closes the tool bar and clears the verse selection, so no half-finished
     * selection remains when the page is shown again.
     */
    override fun onPause() {
        super.onPause()
        readToolsDialog?.dismissAllowingStateLoss()
        chapterAdapter.cancelSelect()
        readToolsDialog = null
    }

    /**
     * 直接加载数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chapterIndex = arguments?.getInt("chapterIndex") ?: -1

        arguments?.let {
            chapter = it.getInt("chapter")
            // If bookId or bookName is missing, this return leaves onViewCreated early, so the
            // adapter, observers and data load are never set up.
            bookId = it.getString("bookId") ?: return
            bookName = it.getString("bookName") ?: return
            viewBinding?.chapterList?.run rv@{
                this@rv.adapter = chapterAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Adds 20dp above row 0 and 90dp below the last row; with a single row
                        // only the first branch runs, so that row gets no bottom space.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            outRect.top = dp(20)   //first item item space
                        } else if (position == chapterAdapter.itemCount - 1) {
                            outRect.bottom = dp(90) //last item empty space
                        }
                    }
                })
                //滚动监听
                this@rv.addOnScrollListener(onScrollListener)
            }

            // The three parts of the Triple go straight to setData; the scroll is posted so it
            // runs after the list has laid out the new rows.
            viewModel.rowData.observe(viewLifecycleOwner) { triple ->
                chapterAdapter.setData(triple.first, triple.second, triple.third)
                viewBinding?.chapterList?.post {
                    jumpToVerse(triple)
                }
            }
            viewModel.loadData(bookId, chapter)

            // The payload is [page index, verse row], and shorter arrays are ignored. If no rows
            // have loaded, the target is queued; otherwise it scrolls only when 0 <= target <
            // rowCount, so a target of 30 with 30 rows is dropped.
            LiveEventBus.observe(viewLifecycleOwner, "jumpVerse") { verse: IntArray ->
                //recv jump verse message
                if (verse.size >= 2) {
                    logDebug(
                        { "LiveEventBus.observe, my page index is $chapterIndex, ${verse[0]}, ${verse[1]}" },
                        { "jumpVerse" })
                    if (verse[0] == chapterIndex) {
                        val target = verse[1]
                        val rowCount = chapterAdapter.rowCount
                        logDebug(
                            { "LiveEventBus.observe, target verse $target, verse count $rowCount" },
                            { "jumpVerse" })
                        if (rowCount <= 0) {
                            // 数据还没加载完，加载完成后再跳转
                            needJumpVerse = target
                        } else if (target >= 0 && target < rowCount) {
                            logDebug({ "LiveEventBus.observe, jump to verse $target" }, { "jumpVerse" })
                            viewBinding?.chapterList?.scrollToPosition(target)
                        }
                    }
                }
            }
        }
    }

    /**
     * 段落被选中回调
     */
    private fun onChapterItemClick(chapterAdapter: ChapterAdapter) {
        //没有选中段落时关闭阅读工具栏
        if (chapterAdapter.selects.isEmpty()) {
            readToolsDialog?.dismissAllowingStateLoss()
            readToolsDialog = null
            return
        }
        // The flag is read on every click and passed to the dialog, whether it is new or already
        // open, so its buttons follow the current selection.
        val valid = chapterAdapter.isSelectInvalid
        // Only one tool bar exists at a time. Mark and close clear the selection, but note leaves
        // it in place for the note dialog, whose close handler clears it.
        if (readToolsDialog == null) {
            createReadToolsDialog({
                //笔记
                onReadToolsDialogNote(chapterAdapter)
                readToolsDialog = null
            }, {
                //标记
                onReadToolsDialogMark(chapterAdapter)
                readToolsDialog = null
                chapterAdapter.cancelSelect()
            }, {
                readToolsDialog = null
                chapterAdapter.cancelSelect()
            })
        }
        readToolsDialog?.updateButtonStatus(valid)
    }

    /**
     * 弹出读取工具栏
     */
    private fun createReadToolsDialog(
        noteAction: () -> Unit, markAction: () -> Unit, closeAction: () -> Unit
    ) {
        val fragmentManager = childFragmentManager
        val dialog = ReadToolsDialog()
        dialog.setOnNoteClick(noteAction)
        dialog.setOnMarkClick(markAction)
        dialog.setOnClose(closeAction)
        // The field is set before show, so a later selection click reuses this dialog instead of
        // opening a second one.
        readToolsDialog = dialog
        dialog.show(fragmentManager, "readTools")
    }

    //标记
    private fun onReadToolsDialogMark(chapterAdapter: ChapterAdapter) {
        //标记
        if (chapterAdapter.isSelectInvalid) {
            // saveMark gets the whole selection, but the returned mark is placed on the first
            // selected row only; for selection [3, 4, 5], row 3 gets it.
            val select = chapterAdapter.selects
            //save mark
            val mark = viewModel.saveMark(bookId, bookName, chapter, select)
            chapterAdapter.updateMark(select.first(), mark)
        }
    }

    //笔记
    private fun onReadToolsDialogNote(chapterAdapter: ChapterAdapter) {
        //笔记
        val act = activity ?: return
        if (chapterAdapter.isSelectInvalid) {
            val select = chapterAdapter.selects

            // Only the first selected row's text goes to the note dialog, while the title covers
            // first to last, for example "bookName 3:2-5" for rows 2 to 5.
            val verseContent = chapterAdapter.getDataById(select.first()).content
            // The tool bar is dismissed here, and the caller's lambda then clears the field after
            // this returns.
            readToolsDialog?.dismissAllowingStateLoss()

            val title: String = if (select.size > 1) {
                "$bookName $chapter:${select.first()}-${select.last()}"
            } else {
                "$bookName $chapter:${select.first()}"
            }

            // An existing note on the first selected row fills the dialog, and it is the note
            // removed if the user saves empty text or deletes.
            val note = chapterAdapter.getNoteById(select.first())
            createNoteInputDialog(
                act,
                "save",
                title,
                verseContent,
                note?.content,
                select.first(),
                select,
                note
            )
        }
    }

    //编辑笔记对话框
    private fun createNoteInputDialog(
        act: FragmentActivity,
        type: String,
        title: String,
        content: String,
        noteStr: String?,
        rowId: Int,
        select: List<Int>,
        n: Note? = null
    ) {
        val dialog = NoteInputDialog()
        dialog.arguments = bundleOf(
            "title" to title,
            "content" to content,
            "note" to noteStr,
            "type" to type
        )
        dialog.setOnClose {
            chapterAdapter.cancelSelect()
        }

        //保存笔记
        dialog.setOnSaveNote {
            // Saving empty text with no existing note does nothing. Non-empty text saves with the
            // full selection and updates the row at the first selected index.
            if (it.isEmpty()) {
                //没有输入则说明笔记设置为空，当前存在则删除
                if (n != null) {
                    viewModel.deleteNote(n)
                    //删除通知item
                    chapterAdapter.deleteNote(rowId)
                }
            } else {
                val note = viewModel.saveNote(bookId, bookName, chapter, select, it)
                //更新通知item
                chapterAdapter.updateNote(rowId, note)
            }
        }
        //删除笔记
        dialog.setOnDelete {
            if (n != null) {
                viewModel.deleteNote(n)
                //删除通知item
                chapterAdapter.deleteNote(rowId)
            }
        }
        dialog.show(childFragmentManager, "noteInput")
    }

    //显示笔记
    private fun showNoteDeleteDialog(position: Int, chapterAdapter: ChapterAdapter, note: Note) {
        // Row ids are parsed from the note. An entry " 4" becomes 4, and one that does not parse
        // becomes 0 instead of stopping the dialog.
        val ids = note.rows().map {
            try {
                it.trim().toInt()
            } catch (e: Exception) {
                0
            }
        }
        activity?.let {
            val dialog = NoteDeleteDialog()
            dialog.arguments = bundleOf("content" to note.content)
            dialog.setDeleteAction {
                viewModel.deleteNote(note)
                //删除笔记删除item
                chapterAdapter.deleteNote(position)
            }
            dialog.setSaveAction {
                if (it.isEmpty()) {
                    viewModel.deleteNote(note)
                    //删除笔记删除item
                    chapterAdapter.deleteNote(position)
                } else {
                    // The note is changed in place and the same instance goes to the adapter,
                    // while the save uses the parsed ids and the new text.
                    note.content = it
                    //更新笔记
                    viewModel.saveNote(bookId, bookName, chapter, ids, it)
                    chapterAdapter.updateNote(position, note)
                }
            }
            dialog.show(childFragmentManager, "noteDelete")
        }
    }

    /**
     * dy from the previous onScrolled call; it is reset to 0 whenever scrolling stops.
     */
    private var lastDy = 0

    private fun confirmDeleteMark(position: Int, mark: Mark, chapterAdapter: ChapterAdapter) {
        // The dialog is shown only while an activity is attached; position is the adapter position
        // reported by the click.
        activity?.let {
            val dialog = MarkDeleteDialog()
            dialog.setDeleteAction {
                viewModel.deleteMark(mark)
                //删除标记删除item
                chapterAdapter.deleteMark(position)
            }
            dialog.show(childFragmentManager, "markDelete")
        }

    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // When scrolling stops, the first visible position plus one is saved, so position
                // 0 saves 1. An empty list reports -1 and saves 0. The five-star dialog helper is
                // called on every stop.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    lastDy = 0
                    val index = (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        it.findFirstVisibleItemPosition()
                    } ?: 0
                    viewModel.saveReadStatus(bookId, chapter, index + 1)
                    FiveStarDialogFragment.show(requireActivity())
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            //隐藏底部工具栏
            if (dy - lastDy > 5) {
                //上滑隐藏工具栏
                (activity as? MainActivity)?.hideBottom(dy > 0)
                (parentFragment as? ReadFragment)?.hideBottom(dy > 0)
            }
            lastDy = dy
        }
    }

    //跳转到指定位置
    private fun jumpToVerse(triple: Triple<List<*>, *, *>) {
        // A verse queued by a "jumpVerse" event is used once and then cleared. When nothing
        // is queued, the saved row index for this book and chapter is used instead.
        var jumpVerse = needJumpVerse
        if (jumpVerse >= 0) {
            needJumpVerse = -1
        } else {
            jumpVerse = ReaderManager.getCurrentRowIndex(bookId, chapter)
        }
        val recyclerView = viewBinding?.chapterList
        // Rows within 6 of the end stack from the bottom: with 40 rows, jumpVerse 34 gives 34 + 6
        // = 40 >= 40 and shows the last row, while 33 scrolls to row 33. stackFromEnd stays set
        // for later loads on this manager.
        val itemCount = triple.first.size
        (recyclerView?.layoutManager as? LinearLayoutManager)?.run manager@{
            //如果要跳过的段落数过大说明需要滚动到最后
            if (jumpVerse + 6 >= itemCount) {
                this@manager.stackFromEnd = true
                scrollToPositionWithOffset(itemCount - 1, -1)
            } else {
                scrollToPositionWithOffset(jumpVerse, -1)
            }
        }
    }
}
