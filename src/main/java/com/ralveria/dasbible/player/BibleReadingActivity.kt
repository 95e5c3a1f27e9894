/*
 * Shows a chapter's rows in a list and drives audio playback for them, with controls for speed,
 * download, single-row loop, sleep timer, sound type, play/pause and chapter stepping. The chapter
 * comes from the launch intent and is passed to the view model. The view model's LiveData for
 * rows, selected row, loop flag, download state and count, and play state then update the views
 * through the observers. Repeating work (auto-advance, progress ticks, timer countdown and scroll
 * retries) runs as delayed messages on one main-looper handler. Each time a row set loads or a row
 * is selected, the current chapter index and selected row are stored as the result intent.
 */
package com.ralveria.dasbible.player

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.Chapter
import app.bible.Row
import ui.binding.BibleReadingBinding
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.checkNetwork
import app.util2.formatDuration
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener

// 圣经阅读播放 Activity

class BibleReadingActivity : BaseActivity<BibleReadingBinding>() {

    /**
     * Created on first access. Within onCreate, the first access is in observeViewModel, which
     * runs before parseIntent hands it the chapter.
     */
    private val viewModel: BibleReadingViewModel by lazy {
        BibleReadingViewModel.create()
    }

    /**
     * Set only by parseIntent, and only when the intent holds a non-empty book id and a chapter id
     * of 0 or more. onDownloadClick falls back to it when the view model has no current chapter.
     */
    private var currentBookId = ""
    private var currentBookName = ""
    /**
     * One handler serves all four MSG_ codes, and onDestroy clears every message still pending on
     * it.
     */
    private val handler = ActivityHandler(this)
    /**
     * Loads the current chapter into the player. It is replaced in onStart and cancelled in
     * onStop, so a stopped screen keeps no load running.
     */
    private var loadJob: Job? = null

    /**
     * Adds 60 dp of bottom space under the last row only. Example: at density 2.75 the gap is 60 ×
     * 2.75 = 165 px. Every other row gets 0, which also clears the gap on a recycled view that was
     * last before.
     */
    private class LastItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = parent.adapter?.itemCount ?: 0
            // With an empty adapter, itemCount - 1 is -1, so no child matches.
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.bottom = (60 * view.resources.displayMetrics.density).toInt()
            } else {
                outRect.bottom = 0
            }
        }
    }

    /**
     * One full turn per second around the view's centre, repeating until cleared. It is started on
     * the play/pause icon while playback is loading.
     */
    private val spinAnimation: RotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
    private val player: AudioPlayer = AudioPlayer.create()

    companion object {
        const val EXTRA_BOOK_ID = "book_id"
        const val EXTRA_CHAPTER_ID = "chapter_id"
        const val EXTRA_BOOK_NAME = "book_name"
        const val EXTRA_CURRENT_CHAPTER = "current_chapter"
        const val EXTRA_CURRENT_VERSE = "current_verse"

        // Message codes handled by ActivityHandler. Each sender removes its code before resending,
        // so at most one of each is queued.
        const val MSG_AUTO_ADVANCE = 123
        const val MSG_PROGRESS = 124
        const val MSG_TIMER = 125
        const val MSG_SCROLL = 126

        // Starts the screen for a result with the chapter's book key, index and title. runCatching
        // swallows any failure while building or launching the intent, so a failed launch does
        // nothing visible.
        fun launch(context: Context, resultLaunch: ActivityResultLauncher<Intent>, chapter: Chapter) {
            runCatching {
                Intent(context, BibleReadingActivity::class.java).apply {
                    putExtra(EXTRA_BOOK_ID, chapter.bookKey)
                    putExtra(EXTRA_CHAPTER_ID, chapter.index)
                    putExtra(EXTRA_BOOK_NAME, chapter.title)
                }.apply {
                    resultLaunch.launch(this)
                }
            }
        }
    }

    private val rowAdapter = RowAdapter()

    override fun getBindingInflater(): (LayoutInflater) -> BibleReadingBinding = BibleReadingBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudioDataFactory.resetOnLanguageChange()
        setupViews()
        observeViewModel()
        parseIntent()
        // The player is initialised after the view model has received the intent's chapter.
        // onStart then loads that chapter into it.
        player.initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending tick so nothing touches the views after destruction, and stops the
        // spinning icon.
        handler.removeCallbacksAndMessages(null)
        viewBinding.ivChangePlaying.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the handler loops and re-reads the speed label and sound type name. These two
        // are not observed, so they are refreshed on every resume.
        scheduleAutoAdvance()
        updateProgress()
        updateTimer()
        viewModel.setActive(true)
        val soundTypeName = viewModel.soundTypeName()
        viewBinding.soundTypeName.text = soundTypeName
        viewBinding.tvPlaySpeed.text = viewModel.speedLabel
        // Skipped while loopOne has no value yet. The updateLoopIcon observer sets the same icon
        // once a value arrives.
        viewModel.loopOne.value?.let { loopOne ->
            viewBinding.ivOneLooper.setImageResource(
                if (loopOne) R.drawable.icon_looper_one else R.drawable.icon_read_loop
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancels any earlier load before starting another, so only one load job is live at a
        // time.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            player.loadChapter(viewModel.currentChapter, false)
        }
    }

    override fun onStop() {
        loadJob?.cancel()
        super.onStop()
    }

    private fun setupViews() = with(viewBinding) {
        tvPlaySpeed.setGlobalDebouncedClickListener { onSpeedClick() }
        toolbar.setTitleColor(Color.WHITE)
        ivDownload.setGlobalDebouncedClickListener { onDownloadClick() }
        ivOneLooper.setGlobalDebouncedClickListener { onLooperClick() }
        ivTimer.setGlobalDebouncedClickListener { onTimerClick() }
        ivSoundType.setGlobalDebouncedClickListener { onSoundTypeClick() }
        ivChangePlaying.setGlobalDebouncedClickListener { onChangePlayingClick() }
        ivPlayNext.setGlobalDebouncedClickListener { onPlayNextClick() }
        ivPlayPrev.setGlobalDebouncedClickListener { onPlayPrevClick() }
        toolbar.onLeftIconClick = { onBackClick() }
        recyclerView.adapter = rowAdapter
        recyclerView.layoutManager = LinearLayoutManager(this@BibleReadingActivity)
        recyclerView.addItemDecoration(LastItemSpacingDecoration())
        playSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags move the player. Passing false refreshes the labels without
                // queuing another MSG_PROGRESS tick.
                if (fromUser) {
                    player.seekTo(progress)
                    updateProgress(false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                player.startSeek()
            }

            // The drag changed the position, so auto-advance is rescheduled with a fresh delay.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player.stopSeek()
                scheduleAutoAdvance()
            }
        })
    }

    private fun onSpeedClick() {
        BibleReadSettingDialog.show(
            this, BibleReadSettingDialog.SettingType.SPEED,
            onOptionConfirmed = { type, confirmed ->
                viewBinding.tvPlaySpeed.text = viewModel.speedLabel
            }
        )
    }

    private fun onDownloadClick() {
        val state = viewModel.downloadState.value
        // A tap while downloading cancels the download instead of opening the dialog.
        if (state == BibleReadingViewModel.DownloadState.DOWNLOADING) {
            viewModel.cancelDownload()
            return
        }
        checkNetwork()
        // Fallback chapter with index 0, built from the book id and name taken from the intent.
        val chapter = viewModel.currentChapter ?: Chapter(0, currentBookId, currentBookName, 0)
        BibleReadSettingDialog.show(
            this, BibleReadSettingDialog.SettingType.DOWNLOAD,
            chapter = chapter,
            onOptionConfirmed = { type, confirmed ->
                if (confirmed) {
                    val downloadCount = viewModel.startDownload()
                    logDebug({ "download count = $downloadCount" })
                    // onDownloadCountChanged sets the max only while it is 0 or less, so this
                    // value stands once set.
                    viewBinding.downloadProgress.max = downloadCount
                } else {
                    viewModel.cancelDownload()
                }
            }
        )
    }

    private fun onLooperClick() {
        viewModel.toggleLoopOne()
    }

    private fun onTimerClick() {
        BibleReadSettingDialog.show(
            this, BibleReadSettingDialog.SettingType.TIMER,
            onOptionConfirmed = { type, confirmed ->
                updateTimer()
            }
        )
    }

    private fun onSoundTypeClick() {
        // The same which is passed to both setSoundType and soundTypeName, so the label matches
        // the chosen entry.
        BibleReadingStyleDialog.show(this, player.getSoundTypes()) { which ->
            viewModel.setSoundType(which)
            viewBinding.soundTypeName.text = viewModel.soundTypeName(which)
        }
    }

    private fun onChangePlayingClick() {
        player.togglePlayPause()
    }

    private fun onPlayNextClick() {
        viewModel.nextChapter()
    }

    private fun onPlayPrevClick() {
        viewModel.previousChapter()
    }

    private fun onBackClick() {
        finish()
    }

    private fun observeViewModel() {
        viewModel.rows.observe(this, ::handleRowsLoaded)

        viewModel.selectedRow.observe(this, ::handleRowSelected)

        viewModel.loopOne.observe(this, ::updateLoopIcon)

        viewModel.downloadState.observe(this, ::updateDownloadState)

        viewModel.downloadCount.observe(this, ::onDownloadCountChanged)

        viewModel.playState.observe(this) { state ->
            logDebug({ "viewModel.playState.observe $state" })
            // PLAYING restarts the auto-advance and progress loops, since the progress loop stops
            // rescheduling itself whenever playback is not PLAYING. LOADING spins the icon. Any
            // other state, null included, shows the paused icon.
            when (state) {
                AudioPlayer.PlayState.PLAYING -> {
                    scheduleAutoAdvance()
                    updateProgress()
                    viewBinding.ivChangePlaying.clearAnimation()
                    viewBinding.ivChangePlaying.setImageResource(R.drawable.icon_playing_red)
                }
                AudioPlayer.PlayState.LOADING -> {
                    viewBinding.ivChangePlaying.setImageResource(R.drawable.icon_play_loading_red)
                    viewBinding.ivChangePlaying.startAnimation(spinAnimation)
                }
                else -> {
                    viewBinding.ivChangePlaying.clearAnimation()
                    viewBinding.ivChangePlaying.setImageResource(R.drawable.icon_paused_red)
                }
            }
        }
    }

    private fun updateLoopIcon(loopOne: Boolean) {
        viewBinding.ivOneLooper.setImageResource(
            if (loopOne) R.drawable.icon_looper_one else R.drawable.icon_read_loop
        )
    }

    private fun updateDownloadState(state: BibleReadingViewModel.DownloadState?) {
        logDebug({ "downloadState = $state" })
        // Null and any state other than SUCCESS or DOWNLOADING show the plain icon. The progress
        // bar is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        val icon = when (state) {
            BibleReadingViewModel.DownloadState.SUCCESS -> R.drawable.icon_download_success
            BibleReadingViewModel.DownloadState.DOWNLOADING -> R.drawable.icon_downloading
            else -> R.drawable.icon_download
        }
        viewBinding.downloadProgress.visibility =
            if (state == BibleReadingViewModel.DownloadState.DOWNLOADING) View.VISIBLE else View.INVISIBLE
        viewBinding.ivDownload.setImageResource(icon)
    }

    /**
     * A delay of 0 or less schedules nothing and leaves any pending MSG_AUTO_ADVANCE in place.
     * When the message fires, ActivityHandler calls this method again, which reads a fresh delay.
     */
    private fun scheduleAutoAdvance() {
        val delay = viewModel.getAutoAdvanceDelay()
        logDebug({ "findTime diff time = $delay" })
        if (delay > 0) {
            handler.removeMessages(MSG_AUTO_ADVANCE)
            handler.sendEmptyMessageDelayed(MSG_AUTO_ADVANCE, delay)
        }
    }

    /**
     * The seekbar max and progress use the same player values as the labels. Example: a duration
     * of 125000 and a position of 30000 give max 125000 and progress 30000. The 1-second
     * reschedule happens only while PLAYING, so the loop ends by itself on pause.
     */
    private fun updateProgress(scheduleNext: Boolean = true) {
        val duration = player.getDuration()
        val position = player.getPosition()
        viewBinding.tvCurrent.text = formatDuration(position)
        viewBinding.tvTotal.text = formatDuration(duration)
        viewBinding.playSeekbar.max = duration.toInt()
        viewBinding.playSeekbar.progress = position.toInt()
        if (scheduleNext && viewModel.playState.value == AudioPlayer.PlayState.PLAYING) {
            handler.removeMessages(MSG_PROGRESS)
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
        }
    }

    private fun updateTimer() {
        // Counts down to the timer end in wall-clock milliseconds. Example: an end 90500 ms ahead
        // shows 90500 and queues another tick in 1000 ms. Once the interval reaches 0 or below,
        // the label clears and no tick is queued.
        val interval = player.getTimerEnd() - System.currentTimeMillis()
        if (interval > 0) {
            viewBinding.tvTimerTxt.text = formatDuration(interval)
            handler.removeMessages(MSG_TIMER)
            handler.sendEmptyMessageDelayed(MSG_TIMER, 1000)
        } else {
            viewBinding.tvTimerTxt.text = ""
        }
    }

    private fun parseIntent() {
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        val chapterId = intent.getIntExtra(EXTRA_CHAPTER_ID, -1)
        currentBookName = intent.getStringExtra(EXTRA_BOOK_NAME) ?: ""
        // Needs a non-empty book id and a chapter id of 0 or more, where -1 is the default when
        // the extra is absent. Otherwise nothing is set or loaded and the toolbar title is left
        // alone.
        if (!bookId.isNullOrEmpty() && chapterId >= 0) {
            currentBookId = bookId
            logDebug({ "parseIntent bookId = $bookId , chapterId= $chapterId" })
            val chapter = Chapter(chapterId, bookId, currentBookName, 0)
            viewModel.setChapter(chapter)
            viewModel.loadChapters(bookId, chapterId)
            viewModel.loadRows()
            with(viewBinding.toolbar) {
                // The chapter id is the chapter's number, as in the title set once the rows load.
                setTitle("$currentBookName $chapterId")
            }
        }
    }

    // 将选中行滚动到屏幕约 30% 高度处；行尚未布局时先定位，稍后重试
    private fun scrollToRow(row: Int? = viewModel.selectedRow.value) {
        // Returns when nothing is selected or the index lies outside the loaded rows, which
        // includes the case where no rows have loaded yet.
        if (row == null || row !in 0 until rowAdapter.itemCount) return
        val range = viewBinding.recyclerView
        val currentRowHolder = range.findViewHolderForAdapterPosition(row)
        // The target line sits at 30% of the display height. Example: a 2400 px display gives 720.
        val topPosition = windowManager.defaultDisplay.height * 0.3
        val location = IntArray(2)
        // getLocationOnScreen returns Unit, so this is true exactly when a view holder for the row
        // is bound and location has been filled in.
        val located = currentRowHolder?.itemView?.getLocationOnScreen(location) != null
        // If the row has no bound view, or its top is at or above the screen top, the list jumps
        // to it. A retry follows in 100 ms through MSG_SCROLL, which calls this method again with
        // the current selectedRow.
        if (!located || location[1] <= 0) {
            range.scrollToPosition(row)
            handler.removeMessages(MSG_SCROLL)
            handler.sendEmptyMessageDelayed(MSG_SCROLL, 100)
            return
        }
        // A positive value moves the content up. Example: a row top at 1500 with a target of 720
        // scrolls by 780 px, while a row top at 500 gives -220 and scrolls down.
        val scroll = (location[1] - topPosition).toInt()
        range.post {
            range.smoothScrollRow(scroll)
        }
    }

    private fun handleRowsLoaded(rows: List<Row>) {
        // setRows keeps selectedIndex as it is, so the stored verse is whatever row was selected
        // before the load.
        rowAdapter.setRows(rows)
        Intent().apply {
            putExtra(EXTRA_CURRENT_CHAPTER, viewModel.getCurrentChapterIndex ())
            putExtra(EXTRA_CURRENT_VERSE, rowAdapter.getSelectedIndex())
        }.apply { setResult(RESULT_CANCELED, this) }
        scheduleAutoAdvance()
        updateProgress()
        viewModel.currentChapter?.let { chapter ->
            viewBinding.toolbar.setTitle("${chapter.title} ${chapter.index}")
        }
    }

    /**
     * Selections outside the loaded rows are ignored and leave the adapter unchanged.
     */
    private fun handleRowSelected(row: Int) {
        val count = rowAdapter.itemCount
        if (row in 0 until count) {
            rowAdapter.setSelectedIndex(row)
            scrollToRow(row)
            // 更新返回时的章节和句子信息
            Intent().apply {
                putExtra(EXTRA_CURRENT_CHAPTER, viewModel.getCurrentChapterIndex())
                putExtra(EXTRA_CURRENT_VERSE, rowAdapter.getSelectedIndex())
            }.apply { setResult(RESULT_CANCELED, this) }
        }
    }

    /**
     * The bar's max normally comes from onDownloadClick. While it is still 0 or less, the size of
     * the download manager's currentDownloads is used instead.
     */
    private fun onDownloadCountChanged(count: Int) {
        logDebug({ "downloadCount = $count max = ${viewBinding.downloadProgress.max}" })
        viewBinding.downloadProgress.progress = count
        if (count >= 0 && viewModel.downloadState.value == BibleReadingViewModel.DownloadState.DOWNLOADING) {
            viewBinding.downloadProgress.visibility = View.VISIBLE
        }
        if (viewBinding.downloadProgress.max <= 0) {
            viewBinding.downloadProgress.max =
                AudioComponents.downloadManager.currentDownloads.size
        }
    }

    /**
     * Holds the rows and a single selected index. The index starts at 0, so the first row is
     * styled as selected until a selection arrives.
     */
    private class RowAdapter : RecyclerView.Adapter<RowViewHolder>() {
        private var rows: List<Row> = emptyList()
        private var selectedIndex = 0

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_bible_reading_row, parent, false)
            return RowViewHolder(root)
        }

        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            val row = rows.getOrNull(position) ?: return
            // Row numbers shown are 1-based: position 0 is displayed as "1.".
            holder.bind(row, position + 1, selectedIndex == position)
        }

        override fun getItemCount(): Int = rows.size

        fun setRows(newRows: List<Row>) {
            rows = newRows
            notifyDataSetChanged()
        }

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
            // Rebinds every row, because both the previously selected row and the newly selected
            // one must change style.
            notifyItemRangeChanged(0, rows.size)
        }
    }

    private class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val contentView: TextView = view.findViewById(R.id.row_content)

        fun bind(row: Row, index: Int, selected: Boolean) {
            // The index is prefixed to the row text. textSize below is set in sp, and both
            // branches set size and colour so a recycled view never keeps the other style.
            contentView.text = index.toString() + "." + row.contentText
            val textSize: Float
            val selectedColor: Int
            if (!selected) {
                textSize = 16.0f
                selectedColor = R.color.white_40a
            } else {
                textSize = 20.0f
                selectedColor = R.color.color_fffbf0
            }
            contentView.textSize = textSize
            contentView.setTextColor(contentView.context.getColor(selectedColor))
        }
    }

    /**
     * Runs on the main looper and holds the activity only weakly. A message still queued after the
     * activity is gone finds a null reference and does nothing.
     */
    private class ActivityHandler(activity: BibleReadingActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<BibleReadingActivity> = WeakReference(activity)

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_AUTO_ADVANCE -> activityRef.get()?.rescheduleAutoAdvance()
                MSG_PROGRESS -> activityRef.get()?.updateProgress()
                MSG_TIMER -> activityRef.get()?.refreshTimer()
                MSG_SCROLL -> activityRef.get()?.scrollToRow()
            }
        }

        /**
         * MSG_AUTO_ADVANCE and MSG_TIMER reach scheduleAutoAdvance and updateTimer through these,
         * and each of those methods queues its own next message.
         */
        private fun BibleReadingActivity.rescheduleAutoAdvance() {
            scheduleAutoAdvance()
        }

        private fun BibleReadingActivity.refreshTimer() {
            updateTimer()
        }
    }
}

/**
 * Scrolls vertically by value pixels over 200 ms at a constant speed. A negative value moves
 * toward the top of the list.
 */
private fun RecyclerView.smoothScrollRow(value: Int) {
    smoothScrollBy(0, value, LinearInterpolator(), 200)
}
