/*
 * Runs the chapter reader tab. A ViewPager2 of chapters is fed from ReadViewModel LiveData
 * (chapters, pageIndex, pageStatus), and each page selection goes back through saveReadStatus and
 * pageChange. Audio play state drives the play icon, a progress bar refreshed once a second by a
 * main-looper Handler, and an automatic turn to the next chapter. onResume, onPause and
 * onHiddenChanged start and stop the view model's count, a delayed reward action and
 * ReadingTimeTracker, and gate a one-time opening animation and guide. Interstitial ads appear
 * every few page changes, and a shared result launcher brings search and highlight jumps back into
 * the pager.
 */
package app.reader

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.module.directory.DirectoryActivity
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.mine.view.HighlightActivity
import com.ralveria.dasbible.module.read.search.SearchActivity
import com.ralveria.dasbible.player.AudioDataFactory
import com.ralveria.dasbible.player.AudioPlayer
import com.ralveria.dasbible.player.BibleReadingActivity
import app.home.HomeDataStorage
import app.keys.ReadSettingDialog
import app.read.viewmodel.ReadViewModel
import app.reading.DelayedAction
import app.reading.ReadingTimeTracker
import app.setting.ReadSettings
import com.ralveria.dasbible.eventbus.LiveEventBus as EventBus
import app.util2.DataStoreHelper
import app.util2.DayUtils
import app.util2.TaskToastUtil
import app.util2.isFragmentActive
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import analytics.BaseBindingFragment
import analytics.CloudConfigure
import analytics.DataReporter
import ui.binding.FragmentReadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * binding is nullable outside the view lifecycle, so every view access here goes through binding?.
 * and quietly does nothing once the view is gone.
 */
class ReadFragment : BaseBindingFragment<FragmentReadBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReadBinding =
        FragmentReadBinding::inflate

    private val viewModel: ReadViewModel by viewModels()

    /**
     * Starts at -1 so the first page selection brings it to 0. With the default gap of 3, the ad
     * check passes at counts 2, 5, 8 and so on, which means the third, sixth and ninth selections.
     */
    private var pageChangeTimes = -1

    @SuppressLint("SetTextI18n")
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Kept for the previous/next buttons, handlePlayState and openReadingActivity, which
            // all index the adapter from this value.
            currentPage = position
            val chapter = pagerAdapter?.getItem(position)
            chapter?.let { current ->
                binding?.tabbarBookChapterName?.text = "${current.title} ${current.index}"
                binding?.tabbarBookChapterName?.isSelected = true
                // Each selected page saves its book key and chapter index through the view model
                // before the change is reported.
                viewModel.saveReadStatus(current.bookKey, current.index)
                viewModel.pageChange(current)
                pageChangeTimes++
                val showAdGap = CloudConfigure.getInt("bible_next_page_inter_page_gap",3)
                logDebug(
                    {"pageChangeCallback, pageChangeTimes=$pageChangeTimes, showAdGap=$showAdGap"},
                    { "BibleTag" }
                )
                // Example with gap 3: a count of 5 gives 5 % 3 = 2, which equals 3 - 1, so an ad
                // is due. With gap 1, every count gives 0 == 0, so an ad comes on each change.
                if(showAdGap > 0 && pageChangeTimes % showAdGap == showAdGap - 1) {
                    logDebug({"pageChangeCallback, need show inter ad"}, { "BibleTag" })
                    activity?.let {
                        AdManager.showInterstitialAd2(
                            it,
                            "WB_nextchapter_Inter",
                            object : ads.AdCallback(){

                                override fun onAdClosed() {
                                    // After the ad closes, the next interstitial is preloaded off
                                    // the main thread and then the chapter is reloaded on the main
                                    // thread. The isDestroyed != false check also exits when
                                    // activity is null, because null != false is true.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        if (activity?.isDestroyed != false) return@launch
                                        AdManager.loadInterstitialAd2(requireContext(), "WB_nextchapter_Inter")
                                        withContext(Dispatchers.Main) {
                                            reloadChapter()
                                        }
                                    }
                                }

                                // On a failed show, only the reload of the next interstitial is
                                // done; the chapter is not reloaded.
                                override fun onAdFailed() {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        if (activity?.isDestroyed != false) return@launch
                                        AdManager.loadInterstitialAd2(requireContext(), "WB_nextchapter_Inter")
                                    }
                                }

                                // Pauses the view model's count while the interstitial covers the
                                // reader.
                                override fun onAdShowed() {
                                    viewModel.stopCount()
                                }
                            },
                            lifecycle
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The what code of the self-rescheduling progress tick handled by ReadHandler.
         */
        const val MSG_PROGRESS_TICK = 111
    }

    /**
     * Shared by search, the reading activity and the fallback open path. A result is acted on only
     * when its code is RESULT_CANCELED. Its data holds either current_chapter (a pager position,
     * plus an optional current_verse) or boo_id, chapter_id and row_id for loading another place.
     */
    private val highlightLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { it ->
        logDebug({
            "registerForActivityResult it.resultCode  = ${it.resultCode },it.data:${it.data}"
        })
        if (it.resultCode == Activity.RESULT_CANCELED) {
            val data = it.data
            data?.let { intent ->
                val position = intent.getIntExtra("current_chapter", -1)
                logDebug({
                    "registerForActivityResult index = $position"
                })
                // A missing current_chapter reads as -1, which falls through to the book/chapter
                // branch.
                if (position >= 0) {
                    binding?.readChapterList?.setCurrentItem(position, false)
                    val verse = intent.getIntExtra("current_verse", -1)
                    if (verse >= 0) {
                        logDebug({"LiveEventBus.post, $position, $verse"}, { "jumpVerse" })
                        // Posting the verse jump to the pager's queue lets the jump to position be
                        // applied before jumpVerse goes out. The payload is [position, verse].
                        binding?.readChapterList?.post {
                            EventBus.post("jumpVerse", intArrayOf(position, verse))
                        }
                    }
                } else {
                    // intent.getStringExtra can return null, but Kotlin infers it as String (platform type)
                    // We use Elvis operator (?: "") to convert null to empty string
                    val bookId: String = (intent.getStringExtra("boo_id")) ?: ""
                    val chapterId = intent.getIntExtra("chapter_id", -1)
                    val rowId = intent.getIntExtra("row_id", -1)
                    // Absent extras read as -1 or "", so nothing loads unless both a positive
                    // chapter id and a book id are present. A row id of -1 is passed through as
                    // is.
                    if (chapterId > 0 && bookId.isNotEmpty()) {
                        viewModel.loadData(bookId, chapterId, rowId, intent.getBooleanExtra("highlight", false))
                    }
                }
            }
        }
    }

    // Create a Handler to manage the periodic updates
    private val handler = ReadHandler(this)

    // Volatile for thread-safe flags used in coroutines
    @Volatile
    private var openAniShown: Boolean = false
    @Volatile
    private var readGuideShown: Boolean = false
    /**
     * bottomBarHidden holds the state the last accepted animation moves toward, and
     * bottomAnimating blocks a new one while one runs.
     */
    private var bottomBarHidden: Boolean = false
    private var bottomAnimating: Boolean = false

    /**
     * Created in onViewCreated. Until then getItem lookups and itemCount resolve through null to
     * null and 0.
     */
    private var pagerAdapter: ChapterPagerAdapter? = null

    private var currentPage: Int = 0

    /**
     * True only for backgrounds 2 and 3. applyBackground sets it and updateNavButtons reads it.
     */
    private var darkBackground: Boolean = false

    /**
     * Built in onViewCreated to call showBibleAd once its scheduled delay elapses.
     */
    private var readingTimer: DelayedAction? = null

    /**
     * Reloads the view model's current data, optionally with highlighting. It runs after an
     * interstitial closes.
     */
    fun reloadChapter(withAnimation: Boolean = false) {
        viewModel.loadData(highlight = withAnimation)
    }

    /**
     * An END without repeat hides the bar and moves one page forward, except on the last chapter.
     * PLAYING resets the bar to 0, shows it and starts the tick loop. Any other state hides the
     * bar, which also ends the loop. The icon shows playing only for PLAYING.
     */
    private fun handlePlayState(state: AudioPlayer.PlayState) {
        // Auto flip to next chapter when play completes
        if (state == AudioPlayer.PlayState.END && !viewModel.player.isRepeating()) {
            binding?.bibleReadProgress?.visibility = View.GONE
            // Example: with 50 chapters and currentPage 49, 49 < 49 is false, so playback ending
            // on the last chapter does not move the pager.
            if (currentPage < (pagerAdapter?.itemCount ?: 0) - 1) {
                binding?.readChapterList?.setCurrentItem(currentPage + 1, true)
            }
        } else if (state == AudioPlayer.PlayState.PLAYING) {
            binding?.bibleReadProgress?.progress = 0
            binding?.bibleReadProgress?.visibility = View.VISIBLE
            scheduleProgressTick()
        } else {
            binding?.bibleReadProgress?.visibility = View.GONE
        }
        binding?.ivBiblePlay?.setImageResource(
            if (state == AudioPlayer.PlayState.PLAYING) {
                R.drawable.icon_playing
            } else {
                R.drawable.icon_paused
            }
        )
    }

    /**
     * Each tick refreshes progress and then schedules the next one a second later, but only while
     * the bar is visible. Removing pending ticks first keeps one loop even when PLAYING is handled
     * several times.
     */
    private fun scheduleProgressTick() {
        viewModel.refreshProgress()
        if (binding?.bibleReadProgress?.visibility == View.VISIBLE) {
            handler.removeMessages(MSG_PROGRESS_TICK)
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000)
        }
    }

    /**
     * Schedules the reward action for the rest of five minutes minus the bibleStep kept in home
     * data. It is scheduled only if that much time remains before the end of the day and the read
     * tab is on screen.
     */
    private fun startReadingTimer() {
        lifecycleScope.launch {
            val homeData = HomeDataStorage.getHomeData()
            val currentTime = System.currentTimeMillis()
            // Five minutes in milliseconds minus bibleStep. For example, 300000 - 120000 =
            // 180000 ms. Zero or a negative result means nothing is scheduled.
            val delay =  5 * 60 * 1000L - homeData.bibleStep
            // Example: a delay of 180000 ms with 100000 ms left before the day ends schedules
            // nothing.
            if(delay > 0 && DayUtils.endOfDay(currentTime) - currentTime >= delay){
                val mainActivity = activity as? MainActivity
                // Tab index 1 is the tab this fragment is checked against in onPause and onResume
                // too. The fragment must also be visible and not hidden.
                if (mainActivity?.getCurrentTab() == 1 && this@ReadFragment.isVisible && !this@ReadFragment.isHidden){
                    readingTimer?.schedule(delay)
                }
            }
        }
    }

    private fun stopReadingTimer() {
        readingTimer?.cancel()
    }

    /**
     * Opens the reading activity with the current chapter.
     *
     * @param context The context to use for starting the activity.
     */
    fun openReadingActivity(context: Context) {
        // Null when the adapter is unset or still empty. In that case the open is handed to
        // openBibleReadingDelayed on the main thread instead.
        val currentChapter = pagerAdapter?.getItem(currentPage)
        if (currentChapter != null) {
            BibleReadingActivity.launch(context, highlightLauncher, currentChapter)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                openBibleReadingDelayed(context, this@ReadFragment)
            }
        }
    }

    /**
     * The readGuideShown flag limits this fragment instance to one decision. Non-English locales
     * go straight to showGuideNotEnglish. English locales show the guide only when
     * appFirstInstallVer equals 76 and the persisted bible_read_guide_shown flag is still unset.
     */
    internal fun tryShowGuide() {
        logDebug({"tryShowGuide, readGuideShown = $readGuideShown"}, { "BibleTag" })
        if (readGuideShown) return
        val language = Locale.getDefault().language
        if (!"en".equals(language, true)) {
            readGuideShown = true
            CoroutineScope(Dispatchers.IO).launch {
                showGuideNotEnglish()
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val requestVersion = DataStoreHelper.getInt("appFirstInstallVer", 0)
            if(requestVersion != 76) {
                readGuideShown = true
                return@launch
            }
            val guideShown = DataStoreHelper.getBoolean("bible_read_guide_shown", false)
            if (guideShown) {
                readGuideShown = true
                return@launch
            }
            // The flag is stored before the guide is shown, so any later check, even in a new
            // process, skips it.
            DataStoreHelper.putBoolean("bible_read_guide_shown", true)
            MainScope().launch {
                showGuideSuspend(this@ReadFragment)
            }
        }
    }

    /**
     * Uses the same gating as tryShowGuide with its own persisted flag. When the animation is
     * skipped or was already shown, it moves straight on to tryShowGuide. When the animation is
     * started here, the guide is not tried from this method.
     */
    private fun tryShowOpenAni() {
        logDebug({"tryShowOpenAni, openAniShown = $openAniShown"}, { "BibleTag" })
        if (openAniShown) {
            tryShowGuide()
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val requestVersion = DataStoreHelper.getInt("appFirstInstallVer", 0)
            if(requestVersion != 76) {
                openAniShown = true
                tryShowGuide()
                return@launch
            }
            val aniShown = DataStoreHelper.getBoolean("bible_open_ani_shown", false)
            if (aniShown) {
                openAniShown = true
                tryShowGuide()
                return@launch
            }
            DataStoreHelper.putBoolean("bible_open_ani_shown", true)
            MainScope().launch {
                showOpenAniSuspend(this@ReadFragment)
            }
        }
    }

    /**
     * A screenBrightness of -1f lets the window follow the system brightness. It is used when the
     * tab is hidden, and the saved reader brightness applies otherwise. The cast needs the
     * fragment attached to an Activity.
     */
    private fun applyScreenBrightness(usePlatform: Boolean = false) {
        val hostActivity = (context as Activity)
        val layoutParams = hostActivity.window.getAttributes()
        if (usePlatform) {
            layoutParams.screenBrightness = -1f
        } else {
            layoutParams.screenBrightness = ReadSettings.readBrightness()
        }
        hostActivity.window.setAttributes(layoutParams)
    }

    /**
     * Dark backgrounds get the dark button background with a white tint. Light ones get the
     * default background with the tint cleared.
     */
    private fun updateNavButtons() {
        if (darkBackground) {
            binding?.readLast?.setBackgroundResource(R.drawable.bg_bible_next_btn2)
            binding?.readLast?.setColorFilter(Color.WHITE)
            binding?.readNext?.setBackgroundResource(R.drawable.bg_bible_next_btn2)
            binding?.readNext?.setColorFilter(Color.WHITE)
        } else {
            binding?.readLast?.setBackgroundResource(R.drawable.bg_bible_next_btn)
            binding?.readLast?.clearColorFilter()
            binding?.readNext?.setBackgroundResource(R.drawable.bg_bible_next_btn)
            binding?.readNext?.clearColorFilter()
        }
    }

    /**
     * Requests made while an animation runs, or for the state already reached, are dropped, not
     * queued. Hiding animates from 0 to the bar height over 500 ms and showing runs back to 0.
     * Example with a height of 120: hidden leaves the tab bar background at translationY -120 and
     * the play, previous and next buttons at +120.
     */
    fun animateBottomBar(hide: Boolean) {
        val bg = binding?.tabbarBackground ?: return
        if (bottomAnimating) {
            return
        }
        if (hide == bottomBarHidden) {
            return
        }
        // The target state is recorded before the animation starts, so a second call with the same
        // value returns early even after it ends.
        bottomBarHidden = hide
        logDebug({ "hideBottom $hide" })
        val animator = if (!hide) {
            ValueAnimator.ofInt(bg.height, 0)
        } else {
            ValueAnimator.ofInt(0, bg.height)
        }
        animator.duration = 500
        animator.addUpdateListener { valueAnimator ->
            val value: Float = (valueAnimator.animatedValue as Int).toFloat()
            bg.translationY = -value
            binding?.ivBiblePlay?.translationY = value
            binding?.readLast?.translationY = value
            binding?.readNext?.translationY = value
        }
        // If the animation is cancelled, the Android animator still calls onAnimationEnd, which
        // clears bottomAnimating.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                bottomAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                bottomAnimating = false
                // The view may be gone when the 500 ms run finishes, so the button restyling is
                // skipped.
                if (!this@ReadFragment.isFragmentActive()) {
                    return
                }
                // Once hidden, the buttons always take the dark style whatever the background.
                // Showing again restores the style that matches the background.
                if (hide) {
                    binding?.readLast?.setBackgroundResource(R.drawable.bg_bible_next_btn2)
                    binding?.readLast?.setColorFilter(Color.WHITE)
                    binding?.readNext?.setBackgroundResource(R.drawable.bg_bible_next_btn2)
                    binding?.readNext?.setColorFilter(Color.WHITE)
                } else {
                    updateNavButtons()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Undoes what onViewCreated set up, so no callback, listener or pending tick reaches a
     * fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.readChapterList?.unregisterOnPageChangeCallback(pageChangeCallback)
        // Paired with viewModel.attachListener() in onViewCreated.
        viewModel.detachListener()
        // A null token removes every pending message and callback, which ends the progress tick
        // loop.
        handler.removeCallbacksAndMessages(null)
        ReadingTimeTracker.pauseTracking()
    }

    /**
     * Tab switches arrive here as hide/show. Hiding stops the count, the reward timer and
     * tracking, and returns brightness to the system. Showing reverses each of these and then
     * tries the opening animation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        logDebug({"onHiddenChanged, hidden = $hidden"}, { "BibleTag" })
        if(hidden){
            viewModel.stopCount()
            stopReadingTimer()
            applyScreenBrightness(true)
            ReadingTimeTracker.stopTracking()
        } else {
            viewModel.startCount()
            startReadingTimer()
            applyScreenBrightness()
            ReadingTimeTracker.startTracking()
            tryShowOpenAni()
        }
    }

    /**
     * The count and reward timer are stopped only if the read tab is current. Tracking is stopped
     * in every case.
     */
    override fun onPause() {
        super.onPause()
        // stop the reading count while the read tab is paused
        val mainActivity = activity as? MainActivity
        if (mainActivity?.getCurrentTab() == 1) {
            viewModel.stopCount()
            stopReadingTimer()
        }
        ReadingTimeTracker.stopTracking()
    }

    /**
     * The count restarts only when the read tab is current, mirroring onPause.
     */
    override fun onResume() {
        super.onResume()
        logDebug({"onResume, isVisible = $isVisible, isHidden = $isHidden"}, { "BibleTag" })
        val mainActivity = activity as? MainActivity
        if (mainActivity?.getCurrentTab() == 1) {
            // start the timer when app return to the tab
            viewModel.startCount()
        }
        // processing the status of play button when returning to app
        val playState = viewModel.playState.value
        logDebug({"onResume, play state = $playState"}, { "BibleTag" })
        // Restores the play button, progress bar and tick loop after returning to the app. An end is
        // not handled again: the observer hears it (on start, when it came meanwhile) and turns one page.
        playState?.takeIf { it != AudioPlayer.PlayState.END }?.let {
            handlePlayState(it)
        }
        // Tracking, the opening animation and the reward timer resume only when this fragment is
        // actually shown.
        if (isVisible && !isHidden) {
            ReadingTimeTracker.startTracking()
            tryShowOpenAni()
            // start the ad timer when app return to the tab
            startReadingTimer()
        }
        // Preloads the next-chapter interstitial on every resume, so it is ready by the time the
        // page gap comes round.
        AdManager.loadInterstitialAd2(requireContext(), "WB_nextchapter_Inter")
    }

    override fun onStart() {
        super.onStart()
        DataReporter.reportEvent("read_page_show")
        AudioDataFactory.resetOnLanguageChange()
    }

    /**
     * Runs when the reward timer fires. It shows the task toast only when the remote home flag is
     * enabled.
     */
    private fun showBibleAd(){
        if(CloudConfigure.isHomeV4Enabled()){
            TaskToastUtil.show(activity, 3)
        }
    }

    /**
     * Order matters here. The page callback is registered before the adapter is set, the LiveData
     * observers are attached before loadData, and the saved look settings are read synchronously
     * before the view is first drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) {
            return
        }
        readingTimer = DelayedAction { showBibleAd() }

        // Paired with viewModel.detachListener() in onDestroyView.
        viewModel.attachListener()

        binding?.readChapterList?.let { pager ->
            pager.registerOnPageChangeCallback(pageChangeCallback)
            // The adapter uses the child fragment manager and this fragment's lifecycle for the
            // chapter pages.
            pagerAdapter = ChapterPagerAdapter(childFragmentManager, lifecycle)
            pager.setAdapter(pagerAdapter)
        }

        // Click on book content opens the Directory (choose book) page
        binding?.tabbarContentSelect?.setOnClickListener {
            DataReporter.reportEvent("bible_choosebook_click")
            context?.startActivity(Intent(it.context, DirectoryActivity::class.java))
        }
        // New chapter lists replace the adapter items, and a pageIndex value jumps there without
        // animation.
        viewModel.chapters.observe(viewLifecycleOwner, { chapters ->
            pagerAdapter?.setItems(chapters)
        })
        viewModel.pageIndex.observe(viewLifecycleOwner, { page ->
            binding?.readChapterList?.setCurrentItem(page, false)
        })
        viewModel.pageStatus.observe(viewLifecycleOwner, { p ->
            val chapter = p.first
            val shouldHighlight = p.second
            // Uses the pager's current item when the status arrives, or -1 when the binding is
            // gone.
            val index = binding?.readChapterList?.currentItem ?: -1
            logDebug({jumpVerseLogMessage(index, chapter, shouldHighlight)}, { "jumpVerse" })
            // Sent after the pager's next layout, which makes the page of a chapter not shown
            // before; sent at once, it reached no page (a search hit in another chapter opened at
            // the chapter's saved place, unhighlighted).
            binding?.readChapterList?.post {
                EventBus.post("jumpVerse", intArrayOf(index, chapter, if(shouldHighlight) 1 else 0))
            }
        })
        // Loads with default arguments only after all observers above are attached, so the first
        // results are received.
        viewModel.loadData()

        binding?.readLast?.setOnClickListener {
            DataReporter.reportEvent("bible_previous_click")
            // The previous button works only from page 1 onward. On page 0 it shows a toast.
            if (currentPage >= 1) {
                binding?.readChapterList?.setCurrentItem(currentPage - 1, true)
            } else {
                Toast.makeText(context, R.string.first_chapter_tip, Toast.LENGTH_SHORT).show()
            }
        }
        binding?.readNext?.setOnClickListener {
            DataReporter.reportEvent("bible_next_click")
            // Example: with 10 chapters, next works up to currentPage 8. On page 9 it shows the
            // no-more-chapter toast.
            if (currentPage < (pagerAdapter?.itemCount ?: 0) - 1) {
                binding?.readChapterList?.setCurrentItem(currentPage + 1, true)
            } else {
                Toast.makeText(context, R.string.no_more_chapter, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.playState.observe(viewLifecycleOwner, { state ->
            logDebug({playStateLogMessage(state)}, { "BibleTag" })
            handlePlayState(state)
        })
        binding?.ivBiblePlay?.setGlobalDebouncedClickListener {
            DataReporter.reportEvent("bible_listen_click")
            // Tapping while playing pauses in place. Any other state opens the reading activity
            // instead of resuming here.
            if (viewModel.playState.value == AudioPlayer.PlayState.PLAYING) {
                viewModel.player.pause()
            } else {
                openReadingActivity(it.context)
            }
        }

        binding?.searchIv?.setGlobalDebouncedClickListener {
            DataReporter.reportEvent("bible_search_click")
            SearchActivity.startForResult(it.context, highlightLauncher)
        }
        // The search entry stays visible unless the reading_search_entry remote flag is false.
        binding?.searchIv?.visibility = if(CloudConfigure.getBoolean("reading_search_entry", true)){
            View.VISIBLE } else { View.GONE }
        binding?.readLlSetting?.setGlobalDebouncedClickListener {
            // Each tap builds a new dialog. Every listener applies the change, stores it in
            // ReadSettings and, for background, font and size, posts an EventBus event to its
            // observers.
            val settings = ReadSettingDialog()
            settings.bgListener = {
                applyBackground(it as Int)
                ReadSettings.setBackground(it)
                EventBus.post("modifyVerseColor", 0)
            }
            settings.fontListener = {
                ReadSettings.setFont(it as Int)
                EventBus.post("reloadReadBibleFont", it)
            }
            settings.fontSizeListener = {
                ReadSettings.setFontSize(it as Int)
                EventBus.post("reloadReadBibleFontSize", it)
            }
            settings.brightnessListener = {
                ReadSettings.setBrightness(it)
                applyScreenBrightness()
            }
            settings.show(childFragmentManager, "ReadSetting")
        }
        // Settings are stored as Long and converted to Int, with defaults of 0 for background and
        // font and 24 for size. The apply block stores the background in ReadSettings before
        // applyBackground paints it.
        applyBackground(DataStoreHelper.getLongBlocking("read_setting_bg", 0L).toInt().apply {
            ReadSettings.setBackground(this)
        })
        ReadSettings.setFont(DataStoreHelper.getLongBlocking("read_setting_font", 0L).toInt())
        ReadSettings.setFontSize(DataStoreHelper.getLongBlocking("read_setting_font_size", 24L).toInt())

        binding?.readLlHighlight?.setGlobalDebouncedClickListener {
            startActivity(Intent(context, HighlightActivity::class.java))
        }

        // Example: 0.426f becomes 42, because toInt truncates.
        viewModel.progress.observe(viewLifecycleOwner) {
            // Progress from viewModel is 0f..1f, the indicator takes 0..100
            binding?.bibleReadProgress?.progress = (it * 100).toInt()
        }

        // Only a true value reloads; false is ignored.
        EventBus.observe<Boolean>(viewLifecycleOwner,"reloadReadBible"){
            if(it as Boolean) {
                viewModel.loadData()
            }
        }

        EventBus.observe<Any?>(viewLifecycleOwner,"toReadBible"){
            context?.let{c -> openReadingActivity(c)}
        }

        // These toggle only swipe input. Previous/next buttons and programmatic setCurrentItem
        // still change pages while swiping is off.
        EventBus.observe<Any?>(viewLifecycleOwner,"disableScroll"){
            binding?.readChapterList?.isUserInputEnabled = false
        }
        EventBus.observe<Any?>(viewLifecycleOwner,"enableScroll"){
            binding?.readChapterList?.isUserInputEnabled = true
        }
    }

    /**
     * Values 0 to 3 each set a color or drawable. Any other value leaves the root background
     * unchanged but still clears darkBackground and restyles the buttons.
     */
    private fun applyBackground(background: Int) {
        when (background) {
            0 -> {
                binding?.root?.setBackgroundColor(
                    Color.parseColor(
                        "#fcf9f0"
                    )
                )
            }

            1 -> {
                binding?.root?.background = resources.getDrawable(R.drawable.read_setting_bg_one_bg)
            }

            2 -> {
                binding?.root?.setBackgroundColor(
                    Color.parseColor(
                        "#B4D1A7"
                    )
                )
            }

            3 -> {
                binding?.root?.setBackgroundColor(
                    Color.parseColor(
                        "#0C0A29"
                    )
                )
            }
        }
        darkBackground = (background == 3 || background == 2)
        updateNavButtons()
    }

    /**
     * Runs on the main looper and holds the fragment only weakly, so pending ticks do not keep it
     * alive. Once the fragment is collected, the tick reaches nothing and the loop stops.
     */
    private class ReadHandler(readFragment: ReadFragment) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_PROGRESS_TICK -> {
                    readFragmentRef.get()?.scheduleProgressTick()
                }
            }
        }

        private val readFragmentRef: WeakReference<ReadFragment> = WeakReference(readFragment)
    }

    /**
     * The log texts are built inside logDebug lambdas, only when those lambdas run.
     */
    private fun jumpVerseLogMessage(index: Int, chapter: Int, shouldHighlight: Boolean): String =
        "LiveEventBus.post--, $index, $chapter, shouldHighlight=$shouldHighlight"

    private fun playStateLogMessage(state: Any?): String =
        "onViewCreated.viewModel.playState, play state = $state"

}
