/*
 * Drives the home screen, which has a four-page card pager, three shortcut cards, a greeting and
 * today's date. Data from the activity-shared HomeViewModel, a fragment-scoped DevotionViewModel
 * and QuizFactory callbacks is copied into fields of HomeCardAdapter. Each change handler compares
 * the new value with the old one, notifies the affected adapter items, and logs a banner-show
 * event only if the changed page is the one on screen. Navigation either switches MainViewModel
 * tabs or starts activities. initView runs before observeData, so the adapter is attached before
 * any handler tries to log.
 */
package com.ralveria.dasbible.module.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentHomeBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.home.data.PrayState
import com.ralveria.dasbible.module.home.data.PrayUIData
import com.ralveria.dasbible.module.home.data.ReadState
import com.ralveria.dasbible.module.home.viewmodel.HomeViewModel
import com.ralveria.dasbible.module.main.viewmodel.MainViewModel
import com.ralveria.dasbible.module.mine.view.MineActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.module.pray.data.DevotionUIData
import com.ralveria.dasbible.module.pray.repository.PrayHelper
import com.ralveria.dasbible.module.pray.viewmodel.DevotionViewModel
import com.ralveria.dasbible.module.read.bean.Chapter
import com.ralveria.dasbible.module.read.bean.Row
import com.ralveria.dasbible.quiz.QuizFactory
import com.ralveria.dasbible.quiz.QuizGameActivity
import com.ralveria.dasbible.quiz.QuizItem
import com.ralveria.dasbible.util.singleClick
import java.util.Calendar

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * Scoped to the host activity, so this instance is shared with anything else using it there,
     * while devotionViewModel lives and dies with this fragment.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    private val devotionViewModel: DevotionViewModel by viewModels()
    private val activityViewModel: MainViewModel by activityViewModels()

    /**
     * Called by pager cards with the page position. Positions 0 and 1 go to tab 3 and, if both the
     * item and the host activity exist, start a quiz. Positions 2 and 3 go to tab 1. Any other
     * position does nothing.
     */
    private val cardAdapter: HomeCardAdapter = HomeCardAdapter { index, item ->
        when (index) {
            0, 1 -> {
                activityViewModel.switchTab(3)
                val hostActivity = activity
                if (item != null && hostActivity != null) {
                    viewModel.quiz()
                    QuizGameActivity.launchOutside(hostActivity, item, index, QuizGameActivity.currLevelQuizNO)
                }
            }
            2, 3 -> {
                activityViewModel.switchTab(1)
                if (index == 3) {
                    // Only position 3 posts this event, with value 0, after the tab switch.
                    LiveEventBus.post("toReadBible", 0)
                }
            }
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding
        get() = FragmentHomeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before observers fire, because logBannerShow returns early while
        // the pager has no HomeCardAdapter.
        initView()
        observeData()
    }


    private fun goBible() {
        // The read state is updated before the tab switch.
        viewModel.updateReadState()
        activityViewModel.switchTab(1)
    }

    private fun goPrayer() {
        viewModel.updatePrayState()
        // Nothing happens until prayUIData has a value. Otherwise the in-progress prayer screen or
        // the normal prayer screen opens, depending on isPrayNow.
        if (viewModel.prayUIData.value != null) {
            if(viewModel.prayState.value?.isPrayNow == true){
                InPrayerActivity.launchPray(requireContext())
            }else{
                PrayActivity.start(requireContext())
            }
        }
    }

    private fun homeCard(){
        if(viewModel.prayState.value?.isPrayNow == true){

            // While prayer is in progress, the pager jumps to page 1 without animation. The safe
            // calls make this a no-op once the view is gone.
            if(viewBinding?.viewPager?.currentItem != 1 || viewBinding==null || viewBinding?.viewPager == null)
            viewBinding?.viewPager?.setCurrentItem(1,false)
        }
        // Called with no expected index, so it logs whichever page is current, even without a
        // jump.
        logBannerShow()
    }

    private fun onPrayDataChanged(data: PrayUIData?){
        // Null data is ignored. Equal data skips the refresh, so repeated emissions neither redraw
        // nor log again.
        if (data != null && cardAdapter.prayData != data){
            cardAdapter.prayData = data
            cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size)
            // The event is logged only if page 1 is showing right now.
            logBannerShow(1)
        }
    }

    /**
     * With the default -1, the current page is logged. Otherwise the call is a no-op unless the
     * current page matches. For example, expectIndex 3 while on page 1 returns without reporting.
     */
    private fun logBannerShow(expectIndex:Int=-1){
        val pager = viewBinding?.viewPager?.adapter as? HomeCardAdapter ?: return
        val index = viewBinding?.viewPager?.currentItem ?: return
        if(expectIndex>=0){
            if(expectIndex!=index) return
        }
        when(index){
            0 -> {
                if (pager.quizItem != null) {
                    DataReporter.report("home_quiz_banner_show")
                }
            }
            1 -> {
                // The prayer banner is logged only when prayData exists. It carries the data tag
                // and PrayHelper's morning flag.
                val data = pager.prayData ?: return
                val bundle = Bundle().apply {
                    putString("tag",data.data.tag)
                    putBoolean("isMorning",PrayHelper.isMorning)
                }

                DataReporter.report("home_pray_banner_show",bundle)
            }
            2 -> {
                if (pager.devotionData != null) {
                    DataReporter.report("home_devotion_banner_show")
                }
            }
            3 -> {
                if (pager.chapter != null) {
                    DataReporter.report("home_bible_banner_show")
                }
            }
        }
    }

    private fun initView(){
       viewBinding?.let { binding ->
           binding.quizCard.setJumpListener {
               activityViewModel.switchTab(3)
               DataReporter.report("home_quiz_card_click")
           }
           binding.bibleCard.setJumpListener {
               goBible()
               DataReporter.report("home_bible_card_click")
           }
           binding.devotionCard.setJumpListener { view ->
               DevotionActivity.start(view.context)
               DataReporter.report("home_devotion_card_click")
           }
           // Each shortcut card is refreshed with its own code: quiz 3, devotion 2, bible 1.
           binding.quizCard.refreshView(3)
           binding.devotionCard.refreshView(2)
           binding.bibleCard.refreshView(1)
           binding.viewPager.adapter = cardAdapter
           // The pager starts on page 1 without animation. A limit of 2 keeps up to two
           // neighbouring pages on each side built.
           binding.viewPager.setCurrentItem(1,false)
           binding.viewPager.offscreenPageLimit = 2

           // The strategy is empty, so tabs get no text or icon and act only as page indicators.
           TabLayoutMediator(binding.tabLayout, binding.viewPager,
               TabLayoutMediator.TabConfigurationStrategy { _, _ ->
               }).attach()
           binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
               override fun onPageSelected(position: Int) {
                   super.onPageSelected(position)
                   // Every page selection logs the newly shown page, including the initial one.
                   logBannerShow()
               }
           })
           binding.meEntry.singleClick { view ->
               MineActivity.launch(view.context)
           }

           // On each QuizFactory callback, all pages are redrawn and the quiz card subtitle is
           // rebuilt from the current level.
           QuizFactory.init { _, _ ->
               cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size)
               binding.quizCard.setSubTitleStr(binding.bibleCard.context.getString(R.string.level_no, QuizFactory.level))
           }

           binding.tvTime.text = dateStr()
       }

    }

    private fun dateStr():String{
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val month = cal.get(Calendar.MONTH)
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so it indexes the array directly. For example, month 2,
        // day 5 gives the third name followed by " 5, " and the year.
        val monthArray = resources.getStringArray(R.array.month_name_simple)
        return "${monthArray.getOrNull(month)} $day, $year"

    }

    private fun onReadChapterChanged(chapter: Chapter?){
        // The subtitle is rewritten on every emission. The adapter is updated only when the
        // chapter differs.
        viewBinding?.bibleCard?.setSubTitleStr("${chapter?.bookName}:${chapter?.id}")
        if (cardAdapter.chapter != chapter){
            cardAdapter.chapter = chapter
            // Only page 3 is redrawn and only page 3 is logged.
            cardAdapter.notifyItemChanged(3)
            logBannerShow(3)
        }
    }
    private fun onQuizChanged(item: QuizItem?){
        if (cardAdapter.quizItem != item){
            cardAdapter.quizItem = item
            // A quiz change redraws just page 0.
            cardAdapter.notifyItemChanged(0)
            logBannerShow(0)
        }
    }
    private fun onDevotionDataChanged(data: DevotionUIData?){
        if (cardAdapter.devotionData != data){
            cardAdapter.devotionData = data
            // Unlike the chapter and quiz handlers, this one redraws every page, yet it logs only
            // page 2.
            cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size)
            logBannerShow(2)
        }
        // A null index shows an empty subtitle.
        viewBinding?.devotionCard?.setSubTitleStr(data?.index?:"")

    }
    private fun onPrayStateChanged(state: PrayState?){
        // Without a view there is nothing to update, so null states and post-destroy emissions are
        // dropped.
        if(state == null || viewBinding == null) return
        homeCard()
        // isMorning set to false or null both count as night.
        if(state.isMorning == true){
            viewBinding?.let {
                it.tvHiTime.text = getString(R.string.hi_time,getString(R.string.morning))
                it.ivTimeIcon.setImageResource(R.drawable.home_morning)
            }
        }else{
            viewBinding?.let {
                it.ivTimeIcon.setImageResource(R.drawable.home_night)
                it.tvHiTime.text = getString(R.string.hi_time,getString(R.string.night))
            }
        }
    }
    private fun onReadRowChanged(row: Row?){
        if (cardAdapter.row!= row){
            cardAdapter.row = row
            // Row changes redraw all pages but log nothing.
            cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size)
        }
    }
    private fun onReadStateChanged(state:ReadState?){
        // Any non-null read state refreshes the bible card. The state's content itself is not read
        // here.
        if(state !=null){
            viewBinding?.bibleCard?.refreshView(1)
        }
    }

    private fun observeData(){
        viewModel.prayUIData.observe(viewLifecycleOwner) { onPrayDataChanged(it) }
        viewModel.quizLiveData?.observe(viewLifecycleOwner) { onQuizChanged(it) }
        devotionViewModel.devotionUIData.observe(viewLifecycleOwner) { onDevotionDataChanged(it) }
        // The fetch runs after the observer is registered, so its result reaches
        // onDevotionDataChanged.
        devotionViewModel.getDevotionUIData()
        // readChapter, readRow and quizLiveData may be null. In that case those observers are
        // simply not registered.
        viewModel.readChapter?.observe(viewLifecycleOwner) { onReadChapterChanged(it) }
        viewModel.readRow?.observe(viewLifecycleOwner) { onReadRowChanged(it) }
        viewModel.prayState.observe(viewLifecycleOwner) { onPrayStateChanged(it) }

        viewModel.readState.observe(viewLifecycleOwner) { onReadStateChanged(it) }

    }

    /**
     * This runs when the fragment is shown or hidden by a transaction rather than by a lifecycle
     * change. On show, it refreshes data and re-applies the prayer-page jump.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refreshData()
            homeCard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume redraws all pages and refreshes the level subtitle, since quiz progress may
        // have changed elsewhere.
        cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size)
        viewBinding?.quizCard?.setSubTitleStr(getString(R.string.level_no, QuizFactory.level))
        homeCard()
    }

    override fun onStart() {
        super.onStart()
        // Data is refreshed on every start, and a page-show event is reported each time.
        viewModel.refreshData()
        DataReporter.report("prayer_page_show")
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
