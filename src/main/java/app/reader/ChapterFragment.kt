/*
 * Shows one chapter as a scrolling list of verse rows and connects the rows' taps to notation
 * popups, highlight menus, bookmarks and notes. Rows come from ChapterViewModel.chapterLiveData
 * and are handed to a ChapterAdapter. The adapter's callbacks then lead back here to open dialogs
 * that write through the view model and patch the adapter in place. A two-finger pinch on the list
 * changes the font size: rows are resized on a short debounce while the pinch lasts, and the final
 * size is stored and posted on the event bus when it ends. Verse jumps arrive as "jumpVerse"
 * events. They are queued in pendingJumpVerse until rows exist and then centred over several
 * posted layout passes. Deletions made on other screens arrive as local broadcasts and touch the
 * adapter only when their book and chapter match this page.
 */
package app.reader

import analytics.DataReporter
import analytics.BaseBindingFragment
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Notation
import app.bible.ReadInfo
import app.bible.Row
import app.util2.dpToPx
import com.ralveria.dasbible.eventbus.LiveEventBus as AppEventBus
import app.fivestar.FiveStarDialogFragment
import app.keys.MarkDeleteDialog
import app.keys.NoteDeleteDialog
import app.keys.NoteInputDialog
import app.keys.ToolsDialog
import app.mine.viewmodel.HighlightViewModel
import app.read.viewmodel.ChapterViewModel
import app.reader.widget.ChapterPopupMenu
import app.reader.widget.NotationPopup
import app.reading.ReadingTimeTracker
import app.setting.ReadSettings
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.ChatActivity
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.read.widget.ChapterRecyclerView
import database.BibleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ChapterBinding

class ChapterFragment : BaseBindingFragment<ChapterBinding>() {
    /**
     * Created in onViewCreated and fed only the list's two-pointer touch events.
     */
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * True from onScaleBegin until 100 ms after onScaleEnd. onScrolled reads it, and the touch
     * callback pushes it into the list through setScaling.
     */
    private var isScaling = false
    /**
     * The dy of the previous onScrolled call, compared with the next one to detect a change in
     * scroll direction or speed. It is reset to 0 when scrolling goes idle.
     */
    private var lastScrollDy = 0
    /**
     * Shared by the font-size debounce runnable and the delayed isScaling reset. Any
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var bookId: String = ""
    private var bookName: String = ""
    private var chapter: Int = 1
    /**
     * Page index of this chapter, matched against the first element of "jumpVerse" payloads and
     * handed to the adapter as its chapter. It differs from the chapter number in chapter.
     */
    private var chapterIndex = -1
    /**
     * Each callback passes the adapter itself (this) to the handler, so the handler methods here
     * work on the instance that raised the event.
     */
    private val adapter = ChapterAdapter().apply {
        onItemClickListener = { data, anchor -> onNotationClick(this, data, anchor) }
        onItemLongClickListener = { anchor, data -> showNotationPopup(this, anchor,data) }
        onMarkClickListener = { rowId, bookMark -> showMarkDeleteDialog(this, rowId, bookMark) }
        onNoteClickListener = { rowId, note, content -> onNoteClick(this, rowId, note, content) }
    }
    /**
     * Handles delete events sent from other screens. A missing bookId extra gives null, and a
     * missing chapterId or rowId gives -1.
     */
    private val deleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val deleteMarkBookId = intent?.getStringExtra("bookId")
            val deleteMarkChapterId = intent?.getIntExtra("chapterId", -1)?:-1
            val pos = intent?.getIntExtra("rowId",-1) ?: -1
            when (intent?.action) {
                "deleteNote" ->{
                    logDebug({ "delete note, current page {$bookId - $chapter}, delete date {$deleteMarkBookId - $deleteMarkChapterId}" }, { "readchapter" })
                    // Only the page showing the same book and chapter removes the row; every other
                    // open chapter page ignores the broadcast.
                    if (deleteMarkBookId == bookId && deleteMarkChapterId == chapter) {
                        adapter.removeNote(pos)
                    }
                }
                "deleteHighlight" ->{
                    logDebug({ "delete highlight, current page {$bookId - $chapter}, delete date {$deleteMarkBookId - $deleteMarkChapterId}" }, { "readchapter" })
                    if (deleteMarkBookId == bookId && deleteMarkChapterId == chapter) {
                        adapter.removeHighlight(pos)
                    }
                }
                "deleteBookmark" -> {
                    logDebug({ "delete mark, current page {$bookId - $chapter}, delete date {$deleteMarkBookId - $deleteMarkChapterId}" }, { "readchapter" })
                    if (deleteMarkBookId == bookId && deleteMarkChapterId == chapter) {
                        adapter.removeMark(pos)
                    }
                }
            }
        }
    }
    /**
     * Non-null while the tools dialog is open for the current selection. onNotationClick uses null
     * to decide whether to open a new one, and every dialog action resets it to null.
     */
    private var readToolsDialog: ToolsDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ChapterBinding = ChapterBinding::inflate

    /**
     * The receiver is registered here and unregistered in onDestroyView, so each view creation is
     * paired with exactly one unregister.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val filter = IntentFilter("deleteNote").apply {
            addAction("deleteBookmark")
            addAction("deleteHighlight")
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(deleteReceiver, filter)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending font-size apply and the delayed isScaling reset so they cannot run
        // after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(deleteReceiver)
        chapterListView?.removeOnScrollListener(scrollListener)
        readToolsDialog = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page closes the tools dialog, clears the verse selection and dismisses any
        // open notation popup.
        readToolsDialog?.dismissAllowingStateLoss()
        adapter.clearQuizSelection()
        readToolsDialog = null
        NotationPopup.dismiss()
    }

    private val chapterViewModel: ChapterViewModel by viewModels()
    /**
     * The verse to scroll to once rows arrive; -1 means no jump is waiting. shouldHighlight
     * travels with it.
     */
    private var pendingJumpVerse: Int = -1
    private var shouldHighlight: Boolean = false
    internal val settingsViewModel: HighlightViewModel by viewModels()
    /**
     * Kept between minFontSize and maxFontSize; 24 is only the starting value before the stored
     * setting is read.
     */
    private var fontSize = 24
    private val minFontSize = 16
    private val maxFontSize = 30
    private var pendingScrollRunnable: Runnable? = null
    /**
     * The smallest change in pinch ratio that triggers a font recompute. For example, from a ratio
     * of 1.0 the pinch must reach 1.15 or 0.85 before anything changes.
     */
    private val scaleThreshold = 0.15f
    /**
     * Looked up from the current view on every access, so it is null before the view exists or
     * after it is released.
     */
    private val chapterListView: ChapterRecyclerView?
        get() = view?.findViewById(R.id.chapter_list)

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so -1 and the early return happen only when
        // there is no arguments bundle at all. A missing string argument also returns early,
        // before the list adapter is attached.
        chapterIndex = arguments?.getInt("chapterIndex") ?: -1
        chapter = arguments?.getInt("chapter") ?: return
        bookId = arguments?.getString("bookId") ?: return
        bookName = arguments?.getString("bookName") ?: return
        fontSize = ReadSettings.getFontSize()
        // A size of 0 counts as unset and falls back to the DataStore value, clamped. For example,
        // a stored 40 becomes 30.
        if(fontSize == 0){
            fontSize = DataStoreHelper.getLongBlocking("read_setting_font_size", 24L).toInt().coerceIn(minFontSize, maxFontSize)
        }
        fontSize = fontSize.coerceIn(minFontSize, maxFontSize)

        scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private var lastFontSize = 0
            private var fontSizeChanged = false
            private var initialDistance = 0f
            private var scaleRatio = 1.0f
            
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                
                isScaling = true
                // The size is read again at the start of each gesture, because an earlier pinch
                // may have changed it.
                fontSize = ReadSettings.getFontSize().coerceIn(minFontSize, maxFontSize)
                if(fontSize == 0){
                    fontSize = DataStoreHelper.getLongBlocking("read_setting_font_size", 24L).toInt().coerceIn(minFontSize, maxFontSize)
                }
                lastFontSize = fontSize
                scaleRatio = 1.0f
                fontSizeChanged = false
                
                
                // Finger distance is the hypotenuse of the two spans. For example, spanX 300 and
                // spanY 400 give 500.
                initialDistance = kotlin.math.sqrt(
                    detector.currentSpanX * detector.currentSpanX + 
                    detector.currentSpanY * detector.currentSpanY
                )
                
                
                // Cancels a pending font apply and the isScaling reset left by the previous
                // gesture, so isScaling stays true for this one.
                mainHandler.removeCallbacksAndMessages(null)
                
                
                // Stops any fling and hides both the activity's bottom navigation and the reader's
                // bottom bar while pinching.
                chapterListView?.stopScroll()
                val mainAct = activity as? MainActivity
                mainAct?.hideBottom(true)
                val readFragment = parentFragment as? ReadFragment
                readFragment?.animateBottomBar(true)
                logDebug({ "chapterFg onScaleBegin initialFontSize$fontSize, initialDistance:$initialDistance, threshold:$scaleThreshold" })
                return true
            }
            
            override fun onScale(detector: ScaleGestureDetector): Boolean {

                val currentDistance = kotlin.math.sqrt(
                    detector.currentSpanX * detector.currentSpanX + 
                    detector.currentSpanY * detector.currentSpanY
                )
                
                
                // A baseline of 0, after a reset in onScaleEnd or a zero span at the start, is
                // replaced by the current distance instead of being divided by.
                if (initialDistance <= 0f) {
                    initialDistance = currentDistance
                    return true
                }
                
                
                // The ratio is measured against the distance at gesture start, not the previous
                // event. For example, 500 to 600 gives 1.2, a change of 0.2 from 1.0, which passes
                // the 0.15 threshold.
                val newScaleRatio = currentDistance / initialDistance
                
                
                val scaleChange = kotlin.math.abs(newScaleRatio - scaleRatio)
                
                // Ignore small changes to avoid jitter
                if (scaleChange < scaleThreshold) {
                    return true
                }
                
                scaleRatio = newScaleRatio
                
                // fontSize stays at its gesture-start value during the pinch, so sizes do not
                // compound. For example, 24 × 1.2 = 28.8 truncates to 28, and 24 × 2.0 = 48 clamps
                // to 30.
                val newFontSize = (fontSize * scaleRatio).toInt().coerceIn(minFontSize, maxFontSize)
                
                // After clamping, repeated ratios can produce the same size; lastFontSize keeps
                // those from refreshing again.
                if (newFontSize != lastFontSize) {
                    logDebug({ "chapterFg onScale change" })
                    lastFontSize = newFontSize
                    fontSizeChanged = true
                    setFontSizeAndRefresh(newFontSize)
                }
                logDebug({ "chapterFg onScale newFontSize$newFontSize, scaleRatio:$scaleRatio, ratioChange:$scaleChange, threshold:$scaleThreshold" })
                return true
            }
            
            override fun onScaleEnd(detector: ScaleGestureDetector) {
                
                mainHandler.removeCallbacksAndMessages(null)
                
                initialDistance = 0f
                
                // Persist and broadcast the new size only when it actually changed
                if (fontSizeChanged) {
                    // Reads back the value that setFontSizeAndRefresh stored in ReadSettings
                    // during the pinch.
                    val newSize = ReadSettings.getFontSize().coerceIn(minFontSize, maxFontSize)
                    fontSize = newSize
                    ReadSettings.setFontSize(newSize)
                    // Every chapter page observing this event rebuilds its rows, this one
                    // included, so off-screen pages also pick up the size.
                    AppEventBus.post("reloadReadBibleFontSize", newSize)
                    // The DataStore copy is the fallback read when ReadSettings reports 0.
                    CoroutineScope(Dispatchers.IO).launch {
                        DataStoreHelper.putLong("read_setting_font_size", newSize.toLong())
                    }
                    logDebug({ "chapterFg onScaleEnd initialFontSize$fontSize, fontSizeChanged:true" })
                }else{
                    logDebug({ "chapterFg onScaleEnd initialFontSize$fontSize, fontSizeChanged:false, skip update" })
                }
                
                
                // isScaling stays true for 100 ms, so scroll events that trail the pinch keep the
                // bars hidden instead of counting as a user scroll.
                mainHandler.postDelayed({
                    isScaling = false
                }, 100)
            }
        })

        val listView = chapterListView
        if (listView != null) {
            listView.adapter = adapter
            adapter.bookName = bookName
            adapter.chapter = chapterIndex

            // Only events with exactly two pointers reach the detector. The callback returns false
            // in every case.
            listView.onTouchEventCallback = { event -> if (event.pointerCount == 2) {
                        scaleDetector?.onTouchEvent(event)
                        listView.setScaling(isScaling)
                    }
                false
            }

            listView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Adds 90 dp above the first row and below the last. With a single row only
                    // the top gap applies, because of the else-if.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if(itemPosition == 0) {
                        outRect.top = dpToPx(90)
                    }else if(itemPosition == adapter.itemCount -1){
                        outRect.bottom = dpToPx(90)
                    }
                }
            })
            listView.addOnScrollListener(scrollListener)
        }

        chapterViewModel.chapterLiveData.observe(
            viewLifecycleOwner,
            Observer<ReadInfo> {

                // Rows, notes, marks and highlights are replaced together. The scroll is posted so
                // the list has laid out the new rows before any position is applied.
                adapter.setData(
                    it.rows, it.notes, it.marks, it.highlights,
                    chapterViewModel.currentPage
                )
                chapterListView?.post {
                    val needJumpVerse = pendingJumpVerse
                    val isFromSearch = needJumpVerse >= 0
                    // A jump queued before the data arrived takes priority over restoring the
                    // reading position. Its flags are cleared before scrolling, so it is used only
                    // once.
                    if (isFromSearch) {
                        val highlightFlag = shouldHighlight

                        pendingJumpVerse = -1
                        shouldHighlight = false
                        logDebug({ "LiveEventBus.observe, chapterListView.post needJumpVerse=$needJumpVerse, it.rows.size=${it.rows.size}, isFromSearch=$isFromSearch, shouldHighlight=$highlightFlag" }, { "jumpVerse" })
                        val manager = chapterListView?.layoutManager as? LinearLayoutManager
                        manager?.takeIf { needJumpVerse >= 0 }?.let {
                            scrollToVerse(needJumpVerse, highlightFlag)
                        }
                    } else {
                        // Without a queued jump, the page returns to the verse index recorded for
                        // this book and chapter. If that index is within 6 rows of the end, the
                        // list stacks from the end instead. For example, with 30 rows, index 25
                        // stacks from the end and index 20 scrolls to row 20.
                        val index = BibleRepository.indexOfChapter(bookId = bookId, chapter = this.chapter)
                        logDebug({ "LiveEventBus.observe, chapterListView.post needJumpVerse=$pendingJumpVerse, it.rows.size=${it.rows.size}, isFromSearch=$isFromSearch, index=$index" }, { "jumpVerse" })
                        (chapterListView?.layoutManager as? LinearLayoutManager)?.let { manager ->
                            if (index + 6 >= it.rows.size) {
                                manager.setStackFromEnd(true)
                                manager.scrollToPositionWithOffset(it.rows.size, -1)
                            } else {
                                manager.scrollToPositionWithOffset(index, -1)
                            }
                        }
                    }
                }
            }
        )
        // Loading starts after the observer is attached, so the first result is handled by the
        // code above.
        chapterViewModel.loadData(bookId, chapter, bookName = bookName)
        // The payload is [page index, verse index, optional highlight flag]. The third value must
        // be 1 to highlight, and payloads shorter than 2 are ignored.
        AppEventBus.observe(viewLifecycleOwner, "jumpVerse") { arr: IntArray ->
            if (arr.size >= 2) {
                logDebug({ "LiveEventBus.observe, my page index is $chapterIndex, chapterIndex：${arr[0]}, verseIndex：${arr[1]}" }, { "jumpVerse" })
                if (arr[0] == chapterIndex) {
                    val verseIndex = arr[1]
                    val shouldHighlight = arr.size >= 3 && arr[2] == 1
                    val verseCount = adapter.getDataSize()
                    logDebug({ "LiveEventBus.observe, target verse $verseIndex, verse count $verseCount, shouldHighlight=$shouldHighlight" }, { "jumpVerse" })
                    // With no rows loaded yet, the jump is queued, and a later event overwrites an
                    // earlier one. With rows loaded, an index outside 0 until verseCount is
                    // ignored.
                    if (verseCount <= 0) {
                        pendingJumpVerse = verseIndex
                        this@ChapterFragment.shouldHighlight = shouldHighlight
                    } else if (verseIndex in 0 until verseCount) {
                        logDebug({ "LiveEventBus.observe, jump to verse $verseIndex, shouldHighlight=$shouldHighlight" }, { "jumpVerse" })
                        scrollToVerse(verseIndex, shouldHighlight)
                    }
                }
            }
        }

        // Font, font-size and verse-colour changes all rebind every row, so each row picks up the
        // current settings.
        AppEventBus.observe(viewLifecycleOwner, "reloadReadBibleFont") { _: Int ->
            adapter.notifyDataSetChanged()
        }
        AppEventBus.observe(viewLifecycleOwner, "reloadReadBibleFontSize") { _: Int ->
            adapter.notifyDataSetChanged()
        }
        AppEventBus.observe(viewLifecycleOwner, "modifyVerseColor") { _: Int ->
            adapter.notifyDataSetChanged()
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Position saving and the bottom checks run only when scrolling comes to rest, not on
            // every frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            lastScrollDy = 0
            val firstVerse = (recyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: 0
            // The saved verse is the first visible position plus 1. If no row is visible,
            // findFirstVisibleItemPosition gives -1 and 0 is saved; a non-linear layout manager
            // saves 1.
            chapterViewModel.saveReadStatus(bookId, chapter, firstVerse + 1)
            
            // Check if user scrolled to bottom - if so, trigger reading time check
            val lastVisible = (recyclerView.layoutManager as? LinearLayoutManager)
                ?.findLastCompletelyVisibleItemPosition() ?: -1
            val totalItems = recyclerView.adapter?.itemCount ?: 0
            // The bottom counts as reached when the last completely visible row is the final item.
            // totalItems > 0 keeps an empty list from qualifying.
            if (lastVisible >= totalItems - 1 && totalItems > 0) {
                logDebug({ "ChapterFragment: scrolled to bottom, checking reading time thresholds" })
                ReadingTimeTracker.checkAndShowToast(context)
            }
            // Five-star rating dialog check
            FiveStarDialogFragment.showIfNeeded(requireActivity())
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            logDebug({ "chapterFg onScrolled--- isScaling:$isScaling" })
            if(isScaling) {
                val mainAct = activity as? MainActivity
                mainAct?.hideBottom(true)
                val readFragment = parentFragment as? ReadFragment
                readFragment?.animateBottomBar(true)
            } else if (dy - lastScrollDy > 5) {
                val mainAct = activity as? MainActivity
                mainAct?.hideBottom(dy > 0)
                val readFragment = parentFragment as? ReadFragment
                readFragment?.animateBottomBar(dy > 0)
            }
            lastScrollDy = dy
        }
    }

    /**
     * The bookmark is deleted in the view model and then removed from the adapter row, so the list
     * updates without waiting for a reload.
     */
    internal fun deleteMarkAndRefresh(data: BookMark, adapter: ChapterAdapter, rowId: Int) {
        chapterViewModel.deleteMark(data)
        adapter.removeMark(rowId)
    }

    internal fun showMarkDeleteDialog(adapter: ChapterAdapter, rowId: Int, data: BookMark) {
        if (activity != null) {
            MarkDeleteDialog().apply {
                onConfirm = { deleteMarkAndRefresh(data, adapter, rowId) }
            }.show(childFragmentManager, "markDelete")
        }
    }

    /**
     * Used by the note dialog's delete action: the note is deleted in the view model and removed
     * from its row.
     */
    internal fun deleteNoteAndRefresh(data: BookNote, adapter: ChapterAdapter, rowId: Int) {
        chapterViewModel.deleteNote(data)
        adapter.removeNote(rowId)
    }
    /**
     * Behaves the same as deleteNoteAndRefresh. It is the one showNoteInputDialog's delete action
     * calls.
     */
    internal fun removeMarkAndRefresh(data: BookNote, adapter: ChapterAdapter, rowId: Int) {
        chapterViewModel.deleteNote(data)
        adapter.removeNote(rowId)
    }
    /**
     * Empty content deletes the existing note, if any; for a new note nothing happens. Otherwise
     * the note saved over quizIds is attached to the row at rowId.
     */
    internal fun onNoteInputSaved(base: BookNote?, quizIds: List<Int>, rowId: Int, content: String) {
        if (content.isEmpty()) {
            base?.let {
                chapterViewModel.deleteNote(it)
                adapter.removeNote(rowId)
            }
        } else {
            val saved = chapterViewModel.saveNote(
                bookId,
                bookName,
                chapter,
                quizIds,
                content
            )
            adapter.putNote(rowId, saved)
        }
    }

    internal fun clearSelection() {
        adapter.clearQuizSelection()
    }

    /**
     * Works in two stages. scrollToPosition brings the row into the layout, and centerVerse runs
     * after that layout pass, when the row's view and height can be measured.
     */
    private fun scrollToVerse(verseIndex: Int, shouldHighlight: Boolean = true) {
        logDebug({ "scrollToVerseCenter: start verseIndex=$verseIndex, shouldHighlight=$shouldHighlight" }, { "jumpVerse" })
        val listView = chapterListView ?: return
        val manager = listView.layoutManager as? LinearLayoutManager ?: return
        manager.scrollToPosition(verseIndex)
        listView.post { centerVerse(manager, verseIndex, listView, shouldHighlight) }
    }

    private fun centerVerse(
        manager: LinearLayoutManager,
        verseIndex: Int,
        listView: ChapterRecyclerView,
        shouldHighlight: Boolean
    ) {
        val targetView = manager.findViewByPosition(verseIndex)
        // Retries every 50 ms, with no limit, until the row is laid out and the list has a height.
        if (targetView == null) {
            // Target row not laid out yet, retry shortly
            listView.postDelayed({ scrollToVerse(verseIndex, shouldHighlight) }, 50L)
            return
        }
        val listHeight = listView.height
        if (listHeight <= 0) {
            listView.postDelayed({ scrollToVerse(verseIndex, shouldHighlight) }, 50L)
            return
        }
        val targetHeight = targetView.height
        val paddingTop = listView.paddingTop
        val contentHeight = listHeight - paddingTop - listView.paddingBottom
        // For example, with a 2000 px list, 100 px padding top and bottom, and a 300 px row:
        // content is 1800, centre 1000, topOffset 850. A 2200 px row gives a negative offset and
        // is top-aligned instead.
        val centerY = contentHeight / 2 + paddingTop
        val topOffset = centerY - targetHeight / 2
        if (topOffset < 0) {
            manager.scrollToPositionWithOffset(verseIndex, paddingTop)
            logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, scroll to top (item too large), topOffset=$topOffset" }, { "jumpVerse" })
            return
        }
        manager.scrollToPositionWithOffset(verseIndex, topOffset)
        listView.post {
            // After the centred layout settles, adjustVerseCenter checks whether centring is
            // possible near the top of the list and applies the highlight.
            adjustVerseCenter(manager, paddingTop, verseIndex, targetHeight, contentHeight, shouldHighlight, topOffset, listHeight)
        }
    }

    private fun adjustVerseCenter(
        manager: LinearLayoutManager,
        paddingTop: Int,
        verseIndex: Int,
        targetHeight: Int,
        contentHeight: Int,
        shouldHighlight: Boolean,
        topOffset: Int,
        listHeight: Int
    ) {
        val firstVisible = manager.findFirstVisibleItemPosition()
        val firstView = manager.findViewByPosition(firstVisible)
        // Only when row 0 is visible and sits within 10 px of the top padding can the rows above
        // the target be too short to push it to the centre.
        if (firstVisible == 0 && firstView != null) {
            val firstViewTop = firstView.top
            if (firstViewTop <= paddingTop + 10) {
                // At the top of the list the rows above may be too short to allow centering
                var totalHeightBefore = 0
                // Rows above the target that are not laid out are estimated at the target's
                // height. For example, two 200 px rows sum to 400, which is below half of 1800, so
                // the target is top-aligned.
                for (position in 0 until verseIndex) {
                    val rowView = manager.findViewByPosition(position)
                    if (rowView != null) {
                        totalHeightBefore += rowView.height
                    } else {
                        totalHeightBefore += targetHeight
                    }
                }
                val halfScreenHeight = contentHeight / 2
                if (totalHeightBefore < halfScreenHeight) {
                    manager.scrollToPositionWithOffset(verseIndex, paddingTop)
                    logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, scroll to top (not enough items before), firstVisible=$firstVisible, totalHeightBefore=$totalHeightBefore, halfScreenHeight=$halfScreenHeight" }, { "jumpVerse" })
                } else {
                    logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, scroll to center, topOffset=$topOffset, recyclerViewHeight=$listHeight, targetViewHeight=$targetHeight, firstVisible=$firstVisible, totalHeightBefore=$totalHeightBefore" }, { "jumpVerse" })
                }
            } else {
                logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, scroll to center, topOffset=$topOffset, recyclerViewHeight=$listHeight, targetViewHeight=$targetHeight, firstVisible=$firstVisible, firstViewTop=$firstViewTop" }, { "jumpVerse" })
            }
        } else {
            logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, scroll to center, topOffset=$topOffset, recyclerViewHeight=$listHeight, targetViewHeight=$targetHeight, firstVisible=$firstVisible" }, { "jumpVerse" })
        }
        // The highlight uses the row's id rather than its list position, and ids of 0 or less are
        // skipped.
        if (shouldHighlight) {
            val rowId = adapter.getQuizIdAt(verseIndex)
            logDebug({ "scrollToVerseCenter: verseIndex=$verseIndex, rowId=$rowId, shouldHighlight=$shouldHighlight" }, { "jumpVerse" })
            if (rowId > 0) {
                adapter.highlightItem(rowId)
            }
        }
    }

    /**
     * Only rows currently on screen are resized directly; other rows get the size when they are
     * rebound.
     */
    private fun applyFontSize(targetSize: Float) {
        val list = chapterListView ?: return
        val lm = list.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        
        
        for (pos in first..last) {
            (list.findViewHolderForAdapterPosition(pos) as? ChapterViewHolder)?.contentView?.textSize = targetSize
        }
    }
    private fun applyFontSizeDelayed(targetSize: Int) {
        applyFontSize(targetSize.toFloat())
    }
    /**
     * Each call stores the clamped size at once but applies it to the rows only after 20 ms.
     * Because a newer call cancels the older runnable, only the last size of a quick burst is
     * applied. An analytics event is reported on every call.
     */
    private fun setFontSizeAndRefresh(value: Int) {
        val clamped = value.coerceIn(minFontSize, maxFontSize)
        ReadSettings.setFontSize(clamped)
        

        pendingScrollRunnable?.let { mainHandler.removeCallbacks(it) }
        
        // Debounce applying the new size to the visible rows
        val scrollRunnable = Runnable {
            applyFontSizeDelayed(clamped)
        }
        
        pendingScrollRunnable = scrollRunnable
        mainHandler.postDelayed(scrollRunnable, 20)
        DataReporter.reportEvent("bible_gesture_size_click")
    }

    /**
     * The long-press menu gets a highlight repository bound to this fragment and adapter, plus the
     * row's current highlight. Its AI action opens the chat screen.
     */
    private fun showNotationPopup(adapter: ChapterAdapter, anchor: View, data: Row) {
        val popup = ChapterPopupMenu(anchor.context).apply {
            highlightRepository = chapterHighlightRepository(
                this@ChapterFragment,
                adapter
            )
            aiAction = { openChat() }
        }
        popup.showAt(anchor, data, adapter.getHighlight(data.rowKey), adapter.bookName)
    }

    private fun openChat() {
        activity?.let { ChatActivity.start(it) }
    }

    /**
     * The created dialog is kept in readToolsDialog, so later taps can update or dismiss it.
     */
    private fun showReadToolsDialog(
        noteAction: () -> Unit,
        markAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        readToolsDialog = ToolsDialog().apply {
                this.noteAction = noteAction
                this.markAction = markAction
                this.cancelAction = cancelAction
            }.also { it.show(childFragmentManager, "readTools") }
    }

    /**
     * A contiguous selection is saved as a bookmark over all selected ids and shown on the first
     * selected row. A non-contiguous selection does nothing.
     */
    private fun startNoteFromSelection(adapter: ChapterAdapter) {
        if(adapter.isSelectedRangeContiguous()) {
            val quizIds = adapter.getSelectedQuizIds()
            val savedNote = chapterViewModel.saveMark(
                bookId,
                bookName,
                chapter,
                quizIds
            )
            adapter.putMark(quizIds.first(), savedNote)
        }
    }
    private fun startNoteEdit(adapter: ChapterAdapter) {
        val activity = activity ?: return
        if (!adapter.isSelectedRangeContiguous()) return
        val quizIds = adapter.getSelectedQuizIds()
        val noteContent = adapter.getItem(quizIds.first()).contentText
        readToolsDialog?.dismissAllowingStateLoss()
        val rowId = quizIds.first()
        // The header names the book, chapter and selected range. For example, ids 5 to 7 in
        // chapter 3 give "3:5-7", and a single id 5 gives "3:5".
        val headerText = if (quizIds.size > 1) {
            "$bookName $chapter:${quizIds.first()}-${quizIds.last()}"
        } else {
            "$bookName $chapter:${quizIds.first()}"
        }
        // An existing note on the first selected row is prefilled and passed on as the base, so
        // saving replaces it and clearing deletes it.
        val existingNote = adapter.getNote(quizIds.first())
        showNoteInputDialog(activity, "save", headerText, noteContent, existingNote?.content, rowId, quizIds, existingNote)
    }

    private fun showNoteInputDialog(
        activity: FragmentActivity,
        mode: String,
        headerText: String,
        noteContent: String,
        initialContent: String?,
        rowId: Int,
        quizIds: List<Int>,
        base: BookNote? = null
    ) {
        // Closing the dialog clears the selection. Saving goes through onNoteInputSaved, and
        // delete does nothing when there is no existing note.
        NoteInputDialog().apply {
            arguments = bundleOf(
                "title" to headerText,
                "content" to noteContent,
                "note" to initialContent,
                "type" to mode
            )
            setOnDismissAction { clearSelection() }
            setSaveCallbackForInput { content ->
                onNoteInputSaved(base, quizIds, rowId, content)
            }
            setOnDeleteAction {
                base?.let { removeMarkAndRefresh(it, adapter, rowId) }
            }
        }.show(childFragmentManager, "noteInput")
    }

    /**
     * A null notation counts as a tap outside any notation and brings the bottom bars back. A
     * notation opens its popup and reports analytics only when both bookId and chapterName are
     * non-empty.
     */
    private fun handleNotation(data: Notation?, anchor: View, adapter: ChapterAdapter) {
        if (data != null) {
            if (!data.bookId.isNullOrEmpty() && !data.chapterName.isNullOrEmpty()) {
                NotationPopup.show(
                    anchor,
                    data.bookId!!,
                    data.chapterName!!
                )

                // Analytics: notation click
                DataReporter.reportEvent(
                    "bible_notation_click",
                    bundleOf("id_tag" to data.content, "page_name" to data.chapter.toString(), "page_column" to data.verse.toString())
                )
            }
        } else {
            val mainAct = activity as? MainActivity
            mainAct?.hideBottom(false)
            val readFragment = parentFragment as? ReadFragment
            readFragment?.animateBottomBar(false)
        }
    }

    private fun onNotationClick(adapter: ChapterAdapter, data: Notation?, anchor: View) {
        handleNotation(data, anchor, adapter)
        // The tools follow the selection: they open with the first selected verse and close when
        // none is left.
        if (adapter.getSelectedQuizIds().isEmpty()) {
            readToolsDialog?.dismissAllowingStateLoss()
            readToolsDialog = null
        } else if (readToolsDialog == null) {
            showReadToolsDialog(
                { startNoteEdit(adapter); readToolsDialog = null },
                { startNoteFromSelection(adapter); clearSelection(); readToolsDialog = null },
                { clearSelection(); readToolsDialog = null }
            )
        } else {
            // While the dialog is open, each tap only refreshes whether the current selection is
            // contiguous.
            readToolsDialog?.updateSelection(adapter.isSelectedRangeContiguous())
        }
    }

    private fun onNoteClick(adapter: ChapterAdapter, rowId: Int, note: BookNote, content: String) {
        // Note rows are stored as strings. Each one is trimmed and parsed, so " 5" becomes 5 and
        // any unparsable entry becomes 0.
        val quizIds = java.util.ArrayList<Int>(10)
        for (number in note.rowList) {
            val toInt = try {
                number.trim().toInt()
            } catch (e: Exception) {
                0
            }
            quizIds.add(toInt)
        }
        if (activity != null) {
            NoteDeleteDialog().apply {
                arguments = bundleOf("content" to note.content)
                deleteAction = { deleteNoteAndRefresh(note, adapter, rowId) }
                saveCallback = { newContent ->
                    saveNoteEdit(note, adapter, rowId, quizIds, newContent)
                }
            }.show(childFragmentManager, "noteDelete")
        }
    }

    /**
     * Empty content deletes the note. Otherwise the base note's content is changed in place, saved
     * over quizIds, and that same base object is put back on the row.
     */
    private fun saveNoteEdit(
        base: BookNote,
        adapter: ChapterAdapter,
        rowId: Int,
        quizIds: List<Int>,
        content: String
    ) {
        if (content.isEmpty()) {
            chapterViewModel.deleteNote(base)
            adapter.removeNote(rowId)
        } else {
            base.content = content
            chapterViewModel.saveNote(
                bookId,
                adapter.bookName,
                chapter,
                quizIds,
                content
            )
            adapter.putNote(rowId, base)
        }
    }
}
