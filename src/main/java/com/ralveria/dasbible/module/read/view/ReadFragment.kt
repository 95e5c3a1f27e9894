/*
 * Runs the chapter-reading screen: a pager shows one chapter per page, and the bottom bar's book
 * and chapter labels and the saved read position follow the selected page. Audio read-aloud is
 * driven from here too. ReadViewModel supplies chapter data, target page and verse, play state and
 * progress as LiveData, all observed in onViewCreated. The Previous and Next buttons, the END play
 * state and the reading screen's result all move the pager, and each move returns through
 * pageChangeCallback. A main-looper Handler polls playback progress every second while the
 * progress bar is visible, and an interstitial ad is shown every few page changes.
 */
package com.ralveria.dasbible.module.read.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.ad.AdShowListener
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentReadBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.directory.DirectoryActivity
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.read.viewmodel.ReadViewModel
import com.ralveria.dasbible.player.BibleAudioDataFactory
import com.ralveria.dasbible.player.BibleReadingActivity
import com.ralveria.dasbible.player.BibleReadingUtil
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.logDebug
import com.ralveria.dasbible.util.logError
import com.ralveria.dasbible.util.singleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadFragment : BaseFragment<FragmentReadBinding>() {

    /**
     * What code of the progress-polling message; the handler calls refreshProgress only for
     * messages carrying this code.
     */
    private val MSG_ID = 111

    override val inflater = FragmentReadBinding::inflate

    private val viewModel: ReadViewModel by viewModels()

    private var adapter: ChapterPagerAdapter? = null

    /**
     * Index last reported by pageChangeCallback; the Previous/Next buttons, END auto-advance and
     * toReading all read it instead of the pager's currentItem.
     */
    private var page = 0

    /**
     * Starts at -1 so the first reported page brings it to 0; with the default gap of 3 the ad
     * condition holds at counts 2, 5 and 8, that is on the 3rd, 6th and 9th page selection.
     */
    private var pageChangeTimes = -1

    /**
     * Target state of the last hideBottom call, used to skip requests that would not change
     * anything.
     */
    private var bottomHided = false

    /**
     * True while a bottom-bar animation runs; hideBottom ignores calls during that time so
     * animations never overlap.
     */
    private var bottomAnimatorPlaying = false

    /**
     * Invoked for every page selection: updates the labels, saves book and chapter, tells the view
     * model, then counts the change toward the ad gap.
     */
    private val pageChangeCallback = ReadPageChangeCallback { position ->
        this.page = position
        val item = adapter?.getItemData(position)
        item?.let {
            viewBinding?.tabbarBookName?.text = it.bookName
            viewBinding?.tabbarChapterName?.text = it.id.toString()

            viewModel.saveReadStatus(it.bookId, it.id)

            viewModel.pageChange(it)

            pageChangeTimes++
            val showAdGap = CloudConfigure.getInt("bible_next_page_inter_page_gap", 3)
            logDebug({ "pageChangeCallback, pageChangeTimes=$pageChangeTimes, showAdGap=$showAdGap" }, { "BibleTag" })
            // Show an interstitial once every showAdGap page changes
            if (showAdGap > 0 && pageChangeTimes % showAdGap == showAdGap - 1) {
                logDebug({ "pageChangeCallback, need show inter ad" }, { "BibleTag" })

                activity?.let { act ->
                    AdManager.showInterstitialAd(act, "WB_nextchapter_Inter", object:AdShowListener(){
                        // Preloads the next interstitial when the ad closes, but only while
                        // alive() holds, because requireContext throws once the fragment has no
                        // context.
                        override fun onClose() {
                            super.onClose()
                            if(alive()){
                                AdManager.loadInterstitialAd(requireContext(), "WB_nextchapter_Inter")
                            }
                        }
                    }, lifecycle)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding?.readChapterList?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewModel.removeListenPlayer()
        // Drops any pending progress poll so none fires after the view is destroyed.
        handle.removeCallbacksAndMessages(null)
    }

    /**
     * Hiding or showing the fragment through a transaction pauses or resumes the view model's
     * counting.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewModel.stopCount()
        } else {
            viewModel.startCount()
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        // Counting stops only when the host is MainActivity with tab index 1 current; in any other
        // host or tab it is left running.
        if (activity is MainActivity && activity.getCurrentTabIndex() == 1) {
            viewModel.stopCount()
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is MainActivity && activity.getCurrentTabIndex() == 1) {
            viewModel.startCount()
        }

        // This reapplies the last known play state when the fragment comes back. END is skipped,
        // because its page change was already made when it was first observed.
        val state = viewModel.playState.value
        logDebug({ "onResume, play state = $state" }, { "BibleTag" })
        state?.takeIf { it != BibleReadingUtil.STATE.END }?.let {
            refreshPlayState(it)
        }

        // Preloads on every resume so an ad is ready when the page-change gap is next reached.
        AdManager.loadInterstitialAd(requireContext(), "WB_nextchapter_Inter")
    }

    override fun onStart() {
        super.onStart()
        DataReporter.report("read_page_show")

        BibleAudioDataFactory.getInstance().checkLanguage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(activity == null) return

        viewModel.listenPlayer()

        viewBinding?.readChapterList?.apply {
            // The callback is registered before the adapter is attached, so the first page the
            // pager reports also goes through it.
            registerOnPageChangeCallback(pageChangeCallback)
            val adapterIn = ChapterPagerAdapter(childFragmentManager, lifecycle)
            // The adapter is kept in the field for getItemData and itemCount lookups and is also
            // set on the pager.
            this@ReadFragment.adapter = adapterIn
            adapter = adapterIn
        }

        viewBinding?.tabbarContentSelect?.setOnClickListener {
            context?.startActivity(Intent(it.context, DirectoryActivity::class.java))
        }
        viewModel.readData.observe(viewLifecycleOwner){
            adapter?.setData(it)
        }

        viewModel.readPage.observe(viewLifecycleOwner, {
            // Jumps without animation; the page callback still fires and updates labels and saved
            // status.
            viewBinding?.readChapterList?.setCurrentItem(it, false)
        })
        viewModel.readLine.observe(viewLifecycleOwner, {
            // Pairs the verse with the pager's current item, or -1 if the binding is gone, so
            // listeners know which chapter to scroll.
            val chapterId = viewBinding?.readChapterList?.currentItem ?: -1
            logDebug({ "LiveEventBus.post, $chapterId, $it" }, { "jumpVerse" })
            LiveEventBus.post<IntArray>("jumpVerse", intArrayOf(chapterId, it))
        })
        viewModel.loadData()

        viewBinding?.readLast?.setOnClickListener {
            // On page 0 a tip is shown instead of moving.
            if (page >= 1) {
                viewBinding?.readChapterList?.setCurrentItem(page - 1, true)
            } else {
                Toast.makeText(
                    context, R.string.first_chapter_tip, Toast.LENGTH_SHORT
                ).show()
            }
        }

        viewBinding?.readNext?.setOnClickListener {
            // With 10 chapters, page 9 is the last because 9 < 9 fails; with no adapter the bound
            // is -1, so only the toast appears.
            if (page < (adapter?.itemCount ?: 0) - 1) {
                viewBinding?.readChapterList?.setCurrentItem(page + 1, true)
            } else {
                Toast.makeText(
                    context, R.string.no_more_chapter, Toast.LENGTH_SHORT
                ).show()
            }
        }

        viewModel.playState.observe(viewLifecycleOwner, Observer {
            logDebug({ "onViewCreated.viewModel.playState, play state = $it" }, { "BibleTag" })
            refreshPlayState(it)
        })

        viewBinding?.ivBiblePlay?.singleClick {
            // While playing, the tap toggles the player through switchPlayingState; any other
            // state opens the reading screen.
            if (viewModel.playState.value == BibleReadingUtil.STATE.PLAYING) {
                viewModel.bibleReadingUtil.switchPlayingState()
            } else {
                toReading(it.context)
            }
        }

        viewModel.playProgress.observe(viewLifecycleOwner) {
            // Scaled by 100 and truncated, so a value of 0.425 gives 42.
            viewBinding?.bibleReadProgress?.setProgress((it * 100).toInt())
        }

        LiveEventBus.observe(viewLifecycleOwner, "reloadReadBible") { reload: Boolean ->
            if (reload) {
                viewModel.loadData()
            }
        }

        LiveEventBus.observe(viewLifecycleOwner, "toReadBible") { _: Int ->
            context?.let {
                toReading(it)
            }
        }
    }

    /**
     * END moves forward one page only when oneLooper is false and the current page is not the
     * last. PLAYING resets and shows the bar and starts polling, and every other state hides the
     * bar, which stops the polling because refreshProgress only reschedules while the bar is
     * visible.
     */
    private fun refreshPlayState(it: BibleReadingUtil.STATE) {
        if (it == BibleReadingUtil.STATE.END && !viewModel.bibleReadingUtil.oneLooper) {
            if (page < (adapter?.itemCount
                    ?: 0) - 1
            ) {
                viewBinding?.readChapterList?.setCurrentItem(page + 1, true)
            }
        } else if (it == BibleReadingUtil.STATE.PLAYING) {
            viewBinding?.bibleReadProgress?.progress = 0
            viewBinding?.bibleReadProgress?.visibility = View.VISIBLE
            refreshProgress()
        } else {
            viewBinding?.bibleReadProgress?.visibility = View.GONE
        }
        viewBinding?.ivBiblePlay?.setImageResource(
            if (it == BibleReadingUtil.STATE.PLAYING)
                R.drawable.icon_playing
            else
                R.drawable.icon_paused
        )
    }

    private val handle = Handler(Looper.getMainLooper()) {
        if (it.what == MSG_ID) {
            refreshProgress()
        }
        // Returns true for every message, so the handler consumes each one whether or not its code
        // matches.
        true
    }

    internal fun refreshProgress() {
        viewModel.refreshProgress()
        if (viewBinding?.bibleReadProgress?.isVisible == true) {
            // Removing first leaves at most one pending poll, even when refreshPlayState starts
            // polling again while one is queued.
            handle.removeMessages(MSG_ID)
            handle.sendEmptyMessageDelayed(MSG_ID, 1000)
        }
    }

    fun refreshData() {
        viewModel.loadData()
    }

    /**
     * For a 120 px bar, hiding animates translationY from 0 to -120 over 500 ms and showing
     * animates it from -120 back to 0; the content-select button moves by the same amount.
     */
    fun hideBottom(hide: Boolean) {
        viewBinding?.tabbarBackground?.let { bottom ->
            if (bottomAnimatorPlaying) return
            if (hide == bottomHided) return

            bottomHided = hide

            logError({ "hideBottom $hide" })
            val animator = if (!hide) {
                ValueAnimator.ofInt(bottom.height, 0)
            } else {
                ValueAnimator.ofInt(0, bottom.height)
            }
            animator.duration = 500
            animator.addUpdateListener {
                val value = (it.animatedValue as Int)
                bottom.translationY = -value.toFloat()
                viewBinding?.tabbarContentSelect?.translationY = -value.toFloat()
            }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    bottomAnimatorPlaying = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    bottomAnimatorPlaying = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            animator.start()
        }
    }

    val resultLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result is handled only with RESULT_CANCELED and non-null data. The pager jumps to
        // current_chapter if it is non-negative, and a jumpVerse event follows only if
        // current_verse is also non-negative.
        if (it.resultCode == Activity.RESULT_CANCELED) {
            it.data?.let { data ->
                val index = data.getIntExtra("current_chapter", -1)
                logDebug({ "registerForActivityResult index = $index" })
                if (index >= 0) {
                    viewBinding?.readChapterList?.setCurrentItem(index, false)
                    val verse = data.getIntExtra("current_verse", -1)
                    if (verse >= 0) {
                        logDebug({ "LiveEventBus.post, $index, $verse" }, { "jumpVerse" })
                        LiveEventBus.post<IntArray>("jumpVerse", intArrayOf(index, verse))
                    }
                }
            }
        }
    }

    /**
     * Launches with the current page's item. When no item exists, because the adapter is missing
     * or has no data yet, it calls the overload that takes this fragment, from a new main-thread
     * coroutine.
     */
    fun toReading(context: Context) {
        val item = adapter?.getItemData(page)
        if (item != null) {
            BibleReadingActivity.launch(context, resultLaunch, item)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                BibleReadingActivity.launch(context, this@ReadFragment, resultLaunch)
            }
        }
    }

    companion object
}
