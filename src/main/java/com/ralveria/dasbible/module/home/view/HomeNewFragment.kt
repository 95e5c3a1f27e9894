/*
 * Builds the home tab: a greeting that depends on the time of day, a prayer entry, and quiz, Bible
 * and devotion cards, plus a list of cards drawn by CardAdapter. HomeViewModel is shared with the
 * host activity and DevotionViewModel belongs to this fragment; observeData copies each LiveData
 * value into the adapter and rebinds every row only when that value changed. Clicks either ask the
 * activity-scoped MainViewModel to switch tabs or launch an activity directly. initView must run
 * before observeData, because the observers write into the views and into the adapter that
 * initView sets up.
 */
package com.ralveria.dasbible.module.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentNewHomeBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.home.viewmodel.HomeViewModel
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.main.viewmodel.MainViewModel
import com.ralveria.dasbible.module.mine.view.MineActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.module.pray.repository.PrayHelper
import com.ralveria.dasbible.module.pray.viewmodel.DevotionViewModel
import com.ralveria.dasbible.quiz.QuizFactory
import com.ralveria.dasbible.quiz.QuizItem
import com.ralveria.dasbible.util.singleClick
import java.util.Calendar

class HomeNewFragment : BaseFragment<FragmentNewHomeBinding>() {
    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and its
     * LiveData values.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the other two view models, so its devotion data does not
     * outlive the fragment.
     */
    private val devotionViewModel: DevotionViewModel by viewModels()
    private val activityViewModel: MainViewModel by activityViewModels()

    // Card actions: -1, 0 and 1 open the quiz tab, 2 and 3 the Bible tab
    private val cardAdapter = CardAdapter { type: Int, item: QuizItem? ->
        when (type) {
            -1, 0, 1 -> {
                activityViewModel.switchTab(3)
                // A quiz is requested only when the card carries an item and the fragment is still
                // attached; otherwise only the tab switches.
                if (item != null && activity != null) {
                    viewModel.quiz(true)
                }
            }
            2, 3 -> {
                activityViewModel.switchTab(1)
                // Type 3 goes to the same tab as type 2, then also posts "toReadBible" with 0 so a
                // listener there can act on it.
                if (type == 3) {
                    LiveEventBus.post("toReadBible", 0)
                }
            }
        }
    }

    companion object {
        fun newInstance(): HomeNewFragment {
            return HomeNewFragment()
        }
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewHomeBinding =
        FragmentNewHomeBinding::inflate

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment that is switched with show and hide does not get onStart again, so the data
        // is refreshed here when it becomes visible.
        if (!hidden) {
            viewModel.refreshData(false, true)
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.apply {
            // QuizFactory.level is read again on every resume, so a level reached on another
            // screen shows when the user returns.
            quizCard?.setSubTitleStr(getString(R.string.level_no, QuizFactory.level))
        }

    }

    override fun onStart() {
        super.onStart()
        // Uses the same arguments as onHiddenChanged, so the data is refreshed on both routes by
        // which the page becomes visible.
        viewModel.refreshData(false, true)
        DataReporter.report("prayer_page_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        viewBinding?.apply {
            // This is only a first background; the prayUIData observer replaces it using the
            // morning flag from that data.
            homePrayBg?.setImageResource(viewModel.randomBg(PrayHelper.isMorning()))
            quizCard.setJumpListener {
                activityViewModel.switchTab(3)
                DataReporter.reportParams("home_quiz_card_page_click", null, null, "card_small")
            }
            bibleCard.setJumpListener {
                goBible()
                DataReporter.reportParams("home_bible_card_page_click", null, null, "card_small")
            }
            devotionCard.setJumpListener {
                DevotionActivity.start(it.context)
                DataReporter.reportParams("home_devotion_card_page_click", null, null, "card_small")
            }
            devotionCard.refreshView(2, true)
            bibleCard.refreshView(1, true)
            quizCard.refreshView(3, true)
            // When homeType is 2 the quiz card shows and the Bible card is hidden; any other value
            // does the reverse, so exactly one of the two is visible.
            if (MainActivity.homeType == 2) {
                quizCard.visibility = View.VISIBLE
                bibleCard.visibility = View.GONE
            } else {
                quizCard.visibility = View.GONE
                bibleCard.visibility = View.VISIBLE
            }
            // When QuizFactory finishes, every adapter row is rebound and the quiz subtitle is set
            // with the current level. The Bible card's context supplies the string resource.
            QuizFactory.init { _, _ ->
                cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
                quizCard.setSubTitleStr(
                    bibleCard.context.getString(R.string.level_no, QuizFactory.level)
                )
            }
            noPrayLayout.singleClick {
                goPrayer()
                // The reported label follows PrayHelper.isMorning at the moment of the click, not
                // at the moment the view was built.
                DataReporter.reportParams(
                    "home_pray_card_page_click",
                    null,
                    null,
                    if (PrayHelper.isMorning()) {
                        "morning_pray"
                    } else {
                        "night_pray"
                    }
                )
            }
            meEntry.singleClick { MineActivity.launch(it.context) }
            cardList.adapter = cardAdapter
            cardList.layoutManager = LinearLayoutManager(context)
            cardList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            tvTime.text = dateStr()
        }
    }

    private fun dateStr(): String {
        // Calendar.MONTH is zero-based: MONTH 2 with DAY_OF_MONTH 5 picks the third entry of
        // month_name_simple, followed by " 5, " and the year. getOrNull keeps an array that is too
        // short from throwing.
        val cl = Calendar.getInstance()
        cl.timeInMillis = System.currentTimeMillis()
        return "${
            resources.getStringArray(R.array.month_name_simple)
                .getOrNull(cl[Calendar.MONTH])
        } ${cl[Calendar.DAY_OF_MONTH]}, ${cl[Calendar.YEAR]}"
    }

    private fun observeData() {
        // Each observer below compares the new value with the adapter's copy and calls
        // notifyItemRangeChanged over all rows only when the two differ. An equal value delivered
        // again therefore causes no rebind.
        viewModel.prayUIData.observe(viewLifecycleOwner) {
            it ?: return@observe
            viewBinding?.apply {
                // The index is wrapped in em dashes, so an index of 7 shows as "— 7 —".
                prayFromTv?.text = "— ${it.index} —"
                homePrayBg?.setImageResource(viewModel.randomBg(it.isMorning))
            }

            if (cardAdapter.prayData != it) {
                cardAdapter.prayData = it
                cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
            }
        }
        viewModel.apply {
            // quizLiveData is nullable; when it is null no observer is registered and the adapter
            // keeps its current quizItem.
            quizLiveData?.observe(viewLifecycleOwner) {
                if (cardAdapter.quizItem != it) {
                    cardAdapter.quizItem = it
                    cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
                }
            }
            devotionViewModel.apply {
                devotionUIData.observe(viewLifecycleOwner) {
                    if (cardAdapter.devotionData != it) {
                        cardAdapter.devotionData = it
                        cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
                    }
                    viewBinding?.apply {
                        // When the devotion data is null the subtitle falls back to an empty
                        // string.
                        devotionCard?.setSubTitleStr((it?.index ?: ""))
                    }
                }
                // Called after the observer is registered, so the loaded result reaches it.
                getDevotionUIData()
            }
            readChapter?.observe(viewLifecycleOwner) {
                viewBinding?.apply {
                    // The subtitle is the book name and chapter id followed by verse 1, so
                    // "Genesis" with id 3 shows "Genesis 3:1".
                    bibleCard?.setSubTitleStr("${it?.bookName} ${it?.id}:1")
                }
                // chapterSize is copied from the view model on every emission, even when the
                // chapter itself is unchanged and no rebind follows.
                cardAdapter.chapterSize = chapterSize
                if (cardAdapter.chapter != it) {
                    cardAdapter.chapter = it
                    cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
                }
            }
            readRow?.observe(viewLifecycleOwner) {
                if (cardAdapter.row != it) {
                    cardAdapter.row = it
                    cardAdapter.notifyItemRangeChanged(0, cardAdapter.itemCount)
                }
            }
            prayState.observe(viewLifecycleOwner) {
                it ?: return@observe
                viewBinding?.apply {
                    if (it.isMorning) {
                        tvHiTime.text = getString(R.string.hi_time, getString(R.string.morning))
                        ivTimeIcon.setImageResource(R.drawable.home_morning_new)
                        prayTitleTv.setText(R.string.home_morning_prayer)
                    } else {
                        ivTimeIcon.setImageResource(R.drawable.home_night_new)
                        tvHiTime.text = getString(R.string.hi_time, getString(R.string.night))
                        prayTitleTv.setText(R.string.home_night_prayer)
                    }
                    // The "not prayed" entry is hidden while isPrayNow is true and shown
                    // otherwise.
                    noPrayLayout.visibility =
                        if (it.isPrayNow) View.GONE else View.VISIBLE
                }
            }
            readState.observe(viewLifecycleOwner) {
                // Apart from the null check, the emitted value is not used; any non-null emission
                // only redraws the Bible card.
                it ?: return@observe
                viewBinding?.apply {
                    bibleCard?.refreshView(1, true)
                }
            }
        }
    }

    private fun goBible() {
        // The read state is updated before the switch to the Bible tab.
        viewModel.updateReadState()
        activityViewModel.switchTab(1)
    }

    private fun goPrayer() {
        viewModel.updatePrayState()
        // Nothing is launched if prayUIData holds no value yet. Otherwise InPrayerActivity opens
        // when prayState reports isPrayNow as true, and PrayActivity opens in every other case,
        // including a null state.
        viewModel.prayUIData.value?.apply {
            if (viewModel.prayState.value?.isPrayNow == true) {
                InPrayerActivity.launchPray(requireContext())
            } else {
                PrayActivity.start(requireContext())
            }
        }
    }

}
