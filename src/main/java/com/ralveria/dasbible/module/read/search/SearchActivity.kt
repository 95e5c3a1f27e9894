/*
 * Runs a search screen: typing into the input asks the view model to filter words, and each match
 * appears as a suggestion row in the result list. Submitting (keyboard action, search button, or
 * tapping a recent, suggested or filtered word) opens a progress dialog and calls findWord. The
 * results then replace the suggestions with highlighted verse rows, and tapping one opens the
 * reader at that row. Two pieces of state link the parts: textWatcherEnabled silences the watcher
 * while the input is set in code, and the result list's visibility decides whether back hides the
 * results or closes the screen.
 */
package com.ralveria.dasbible.module.read.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.Row
import app.util2.PopupManager
import app.util2.SnackbarHelper
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import analytics.DataReporter
import database.ReaderNavigator
import java.util.regex.Pattern
import ui.binding.ActivitySearchBinding
import ui.binding.ItemSearchFilterBinding
import ui.binding.SearchResultItemBinding

class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    companion object Launcher {
        const val KEY_BOOK_ID = "boo_id"
        const val KEY_CHAPTER_ID = "chapter_id"
        const val KEY_ROW_ID = "row_id"

        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Launches through the caller's registered launcher, so the caller's result callback runs
         * once this activity finishes.
         */
        fun startForResult(context: Context, resultLaunch: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, SearchActivity::class.java)
            resultLaunch.launch(intent)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySearchBinding = ActivitySearchBinding::inflate

    private val viewModel: SearchViewModel by viewModels()
    /**
     * False only while performSearch writes into the input, so that text set in code does not
     * start filterWords and turn the list back into suggestions.
     */
    private var textWatcherEnabled = true

    /**
     * Recent and suggested words are both searched directly through performSearch, which copies
     * the word into the input first.
     */
    private val recentAdapter = RecentAdapter { text ->
        if (text != null) {
            performSearch(text)
        }
    }
    private val suggestAdapter = RecentAdapter { text ->
        if (text != null) {
            performSearch(text)
        }
    }
    /**
     * A non-null text means a suggestion row was tapped and is searched; otherwise the result row
     * opens the reader, and finish() drops this screen from the back stack.
     */
    private val resultAdapter = SearchResultAdapter { text, rowData ->
        if (text != null) {
            performSearch(text)
        } else if (rowData != null) {
            ReaderNavigator.openReader(
                this,
                rowData.bookKey,
                rowData.chapterIndex,
                rowData.rowKey,
                true
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recent words start collapsed to two flexbox rows; where the rows break depends on
        // measured chip widths, so the cut-off is recomputed after every layout pass.
        viewBinding.recentList.apply {
            adapter = recentAdapter.apply { collapsed = true }
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            viewTreeObserver.addOnGlobalLayoutListener {
                recentAdapter.updateCollapsedCount(this)
            }
        }
        viewBinding.suggestList.apply {
            adapter = suggestAdapter
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
        }
        viewBinding.resultList.apply {
            adapter = resultAdapter
            layoutManager = LinearLayoutManager(this@SearchActivity)
        }

        viewModel.loadRecentAndSuggest()

        viewBinding.searchInput.apply {
            addTextChangedListener(object : TextWatcher {
                // The clear button follows the text even when the watcher is disabled; only
                // filtering and result-list visibility obey textWatcherEnabled, and empty text
                // hides the list.
                override fun afterTextChanged(p0: Editable?) {
                    val text = p0.toString()
                    viewBinding.clearInput.visibility =
                        if (text.isNotEmpty()) View.VISIBLE else View.GONE

                    if (textWatcherEnabled) {
                        if (text.isEmpty()) {
                            viewBinding.resultList.visibility = View.GONE
                        } else {
                            viewBinding.resultList.visibility = View.VISIBLE
                            viewModel.filterWords(text)
                        }
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })

            // Done, Enter or an unknown key code all trigger a search; returning false leaves the
            // event unconsumed so the default editor handling still runs.
            setOnEditorActionListener { _, actionId, event ->
                logDebug({ "setOnEditorActionListener actionId = $actionId event = $event" })
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_UNKNOWN) ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    performSearch()
                }
                false
            }
        }

        viewBinding.searchTv.setGlobalDebouncedClickListener {
            performSearch()
        }

        // The highlight key is the input's current untrimmed text; bindRow splits and trims it
        // itself. This observer is what closes the dialog opened in performSearch.
        viewModel.results.observe(this) { data ->
            viewBinding.resultList.visibility = View.VISIBLE
            resultAdapter.showResults(data, viewBinding.searchInput.text.toString())
            PopupManager.dismissDialog()

            if (data.isEmpty()) {
                SnackbarHelper.showSnackbar(this, getString(R.string.no_search_result))
            }
        }

        viewModel.recent.observe(this) {
            recentAdapter.setItems(it)
            viewBinding.ivDelete.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            viewBinding.recentTv.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            viewBinding.recentList.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.suggest.observe(this) { items ->
            suggestAdapter.setItems(items)
        }

        // setSuggestions also switches the adapter out of result mode, so a new filter list
        // replaces any shown results; an empty list leaves visibility unchanged.
        viewModel.filtered.observe(this) { list ->
            resultAdapter.setSuggestions(list)
            if (list.isNotEmpty()) {
                viewBinding.resultList.visibility = View.VISIBLE
            }
        }
        // setText("") passes through the enabled watcher, which hides the result list before the
        // suggestions are cleared.
        viewBinding.clearInput.setGlobalDebouncedClickListener {
            viewBinding.searchInput.setText("")
            resultAdapter.setSuggestions(null)
            DataReporter.reportEvent("search_clear_input_click")
        }
        viewBinding.ivBack.setGlobalDebouncedClickListener {
            closeSearch("back_btn")
        }

        viewBinding.ivRefresh.setGlobalDebouncedClickListener {
            viewModel.fillSuggestions()
            DataReporter.reportEvent("search_refresh_click")
        }
        viewBinding.ivDelete.setGlobalDebouncedClickListener {
            // Deletion runs only from the dialog's confirm callback, while the tap itself is
            // reported immediately.
            RecentDeleteDialog.show(supportFragmentManager) {
                viewModel.deleteAllRecent()
                DataReporter.reportEvent("search_delete_recent")
            }
            DataReporter.reportEvent("search_delete_click")
        }

        // System back goes through closeSearch, so a visible result list is dismissed before the
        // activity closes.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeSearch("sys_btn")
            }
        })
    }

    override fun onStart() {
        super.onStart()
        DataReporter.reportEvent("search_page_show")
    }

    /**
     * When text is given, the watcher is disabled around setText and the cursor is moved to the
     * end. Example: tapping the chip "love" sets the input to "love" without calling filterWords,
     * shows the dialog, and calls findWord("love"). An empty query is still passed to findWord.
     */
    private fun performSearch(text: String? = null) {
        if (text != null) {
            textWatcherEnabled = false
            viewBinding.searchInput.setText(text)
            viewBinding.searchInput.setSelection(text.length)
            textWatcherEnabled = true
        }
        PopupManager.showDialog(this@SearchActivity)

        val query = viewBinding.searchInput.text.toString().trim()
        if (query.isNotEmpty()) {
            viewBinding.resultList.visibility = View.VISIBLE
        }
        viewModel.findWord(query)
    }

    /**
     * Back works in two steps: the first press hides a visible result list and clears it, and the
     * next press finishes. The reported "type" records which of the two states was open.
     */
    private fun closeSearch(from: String) {
        val data = Bundle()
        data.putString("from", from)
        data.putString(
            "type",
            if (viewBinding.resultList.visibility == View.VISIBLE) "resultList" else "searchView"
        )
        DataReporter.reportEvent("search_close_click", data)


        if (viewBinding.resultList.visibility == View.VISIBLE) {
            resultAdapter.setSuggestions(null)
            viewBinding.resultList.visibility = View.GONE
        } else {
            finish()
        }
    }

    /**
     * The base holder is used as-is for the expand item; onBindViewHolder tells the two kinds
     * apart with an is-check on RecentViewHolder.
     */
    private open class ExpandViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class RecentViewHolder(view: View) : ExpandViewHolder(view) {
        val contentText = view.findViewById<TextView>(R.id.content_tv)
    }

    /**
     * While collapsed with expandPosition > 0, the count is cut to expandPosition and its last
     * slot becomes the expand item (view type 1). Example: with chips at 0–2 on row one, 3–5 on
     * row two and 6 starting row three, expandPosition is 6, positions 0–4 show chips and 5 shows
     * the expand item.
     */
    private class RecentAdapter(val click: (String?) -> Unit) :
        RecyclerView.Adapter<ExpandViewHolder>() {
        var collapsed = false
        private var items: List<String> = emptyList()
        private var expandPosition = 0;

        fun setItems(list: List<String>) {
            items = list
            // Resetting to 0 shows the full list until the next layout measures the rows again.
            expandPosition = 0
            notifyDataSetChanged()
        }

        /**
         * Walks the laid-out children in position order and treats a child whose top is greater
         * than the previous row's top as the start of a new row. Children on the same row are
         * skipped without updating lastTop. At the first child of a third row, its index becomes
         * expandPosition and the list is rebound. Once expanded, this returns early, so later
         * layouts leave the list whole.
         */
        fun updateCollapsedCount(recyclerView: RecyclerView) {
            if (!collapsed) return
            val layoutManager = recyclerView.layoutManager ?: return

            var lastTop = 0
            var rowCount = 0

            // 第三行的第一个位置作为展开按钮所在处，只保留两行
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.findViewByPosition(i) ?: continue
                val top = child.top

                if (i == 0) {
                    rowCount = 1
                } else {
                    if (top <= lastTop) continue
                    if (rowCount >= 2) {
                        expandPosition = i
                        notifyDataSetChanged()
                        return
                    }
                    rowCount++
                }
                lastTop = top
            }
        }

        /**
         * After the expand item sets collapsed to false, showExpandRow is false and every item is
         * shown.
         */
        override fun getItemCount() = if (showExpandRow()) expandPosition else items.size
        override fun getItemViewType(position: Int): Int {
            return if (showExpandRow() && position == expandPosition - 1) 1 else 0
        }

        /**
         * Tapping the expand item clears collapsed, so getItemCount returns items.size and all
         * words are rebound.
         */
        override fun onBindViewHolder(holder: ExpandViewHolder, position: Int) {
            if (holder !is RecentViewHolder) {
                holder.itemView.setGlobalDebouncedClickListener {
                    collapsed = false
                    DataReporter.reportEvent("search_recent_expand_click")
                    notifyDataSetChanged()
                }
            } else {
                val item = items.getOrElse(position) { "" }
                holder.contentText.text = item
                holder.itemView.setGlobalDebouncedClickListener {
                    click(item)
                }
            }
        }

        private fun showExpandRow() = collapsed && expandPosition > 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandViewHolder {
            return if (viewType == 1) {
                val expandView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_expand, parent, false)
                ExpandViewHolder(expandView)
            } else {
                val recentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_recent, parent, false)
                RecentViewHolder(recentView)
            }
        }

    }

    /**
     * No-op defaults let the adapter call either bind method on the base type; each subclass
     * overrides only the one it displays.
     */
    private open class SearchResultHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bindRow(rowData: SearchManager.SearchResult?, key: String) {}
        open fun bindText(content: String) {}
    }

    private class ResultViewHolder(val viewBinding: ItemSearchFilterBinding) :
        SearchResultHolder(viewBinding.root) {
        override fun bindText(content: String) {
            viewBinding.contentTv.text = content
        }
    }

    private class SearchResultVH(val viewBinding: SearchResultItemBinding) :
        SearchResultHolder(viewBinding.root) {


        /**
         * Highlights each keyword from the search text in the verse and writes the reference as
         * "bookName chapter:row". The key is split on spaces, trimmed, and parts with no letter or
         * digit are dropped, so "God  love !" yields ["God", "love"]. With nothing left, the plain
         * text is shown.
         */
        override fun bindRow(rowData: SearchManager.SearchResult?, key: String) {
            if (rowData == null) return

            val contentText: String = rowData.row.contentText
            val spannable = SpannableStringBuilder(contentText)

            // ✅ 分割关键词并过滤特殊符号/空字符串
            val keywords = key.split(" ")
                .map { it.trim() }
                .filter { it.isNotEmpty() && it.containsLetterOrDigit() }

            if (keywords.isEmpty()) {
                // 没有有效关键字，直接显示原始内容
                viewBinding.contentTv.text = contentText
                viewBinding.refTv.text =
                    "${rowData.bookName} ${rowData.row.chapterIndex}:${rowData.row.rowKey}"
                return
            }

            // ✅ 关键字按长度降序排序
            val sortedKeywords = keywords.sortedByDescending { it.length }

            // ✅ 构造正则表达式
            val regexPattern =
                sortedKeywords.joinToString(separator = "|") { Pattern.quote(it) }
            val regex = Regex(regexPattern, RegexOption.IGNORE_CASE)

            // ✅ 收集匹配区间（跳过重叠）
            val ranges = mutableSetOf<IntRange>()

            // A match range is kept only if it intersects no range already collected.
            for (match in regex.findAll(contentText)) {
                val newRange = match.range
                // 与已有区域重叠则跳过
                if (ranges.none { it.first <= newRange.last && it.last >= newRange.first }) {
                    ranges.add(newRange)
                }
            }

            // ✅ 应用样式：红色 + 加粗
            for (range in ranges) {
                val start = range.first
                // IntRange is inclusive while spans use an exclusive end, so a match over 3..5
                // becomes span 3 to 6. The bounds check keeps the span arguments inside the text.
                val end = range.last + 1

                if (start >= 0 && end <= spannable.length && start < end) {
                    spannable.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // ✅ 显示结果
            viewBinding.contentTv.text = spannable
            viewBinding.refTv.text =
                "${rowData.bookName} ${rowData.row.chapterIndex}:${rowData.row.rowKey}"
        }

        /**
         * 判断字符串是否包含字母或数字（支持中文）
         */
        private fun String.containsLetterOrDigit(): Boolean {
            return any { it.isLetterOrDigit() }
        }

        companion object {
            /**
             * Parsed once for the class and shared by every result holder.
             */
            private val highlightColor: Int = Color.parseColor("#e26060")

            fun color(): Int {
                return highlightColor
            }
        }
    }

    /**
     * Shows either suggestion strings or search results, never both. showResults switches to
     * result mode and stores the highlight key; setSuggestions switches back, and a null list
     * becomes empty. Every position gets the same view type from that flag.
     */
    private class SearchResultAdapter(val click: (String?, Row?) -> Unit) :
        RecyclerView.Adapter<SearchResultHolder>() {

        private var suggestions: List<String> = emptyList()
        private var results: List<SearchManager.SearchResult> = emptyList()
        private var showSuggestions = true
        private var key = ""

        fun showResults(searchResultRows: List<SearchManager.SearchResult>, key: String) {
            this.results = searchResultRows
            this.showSuggestions = false
            this.key = key
            logDebug({ "rowData size = ${searchResultRows.size}" })
            notifyDataSetChanged()
        }

        fun setSuggestions(list: List<String>?) {
            this.suggestions = list ?: emptyList()
            this.showSuggestions = true
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (showSuggestions) suggestions.size else results.size
        }

        override fun getItemViewType(position: Int): Int =
            if (showSuggestions) 0 else 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SearchResultHolder {
            return if (viewType == 0) {
                ResultViewHolder(
                    ItemSearchFilterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                SearchResultVH(
                    SearchResultItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * Result rows are bound with the stored key, and a click passes the row. Suggestion rows
         * pass their text, which the activity's callback searches.
         */
        override fun onBindViewHolder(
            holder: SearchResultHolder,
            position: Int
        ) {
            if (holder !is ResultViewHolder) {
                holder.bindRow(results.getOrNull(position), key)
                holder.itemView.setGlobalDebouncedClickListener {
                    click(null, results.getOrNull(position)?.row)
                }
            } else {
                val item = suggestions.getOrElse(position) { "" }
                holder.bindText(item)
                holder.itemView.setGlobalDebouncedClickListener {
                    click(suggestions.getOrNull(position), null)
                }
            }
        }


    }
}
