/*
 * Shows the user's own page: prayer count and study duration from MineViewModel, the avatar and
 * name from UserInfoSimple, and entries that open other screens. onViewCreated wires click
 * handlers and LiveData observers once per view. onStart and onHiddenChanged ask the view model to
 * refresh, and onResume reloads the profile fields. The prayer and study entries post a
 * LiveEventBus event and finish the host activity.
 */
package com.ralveria.dasbible.module.mine.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentMineBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.communite.data.UserInfoSimple
import com.ralveria.dasbible.module.communite.view.UserInfoEditActivity
import com.ralveria.dasbible.module.mine.viewmodel.MineViewModel
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.util.setSingleClickListener
import com.ralveria.dasbible.util.singleClick

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Refers to the UserInfoSimple object itself, so onResume reads its current name and avatar
     * each time.
     */
    private val userInfo = UserInfoSimple
    private val viewModel by viewModels<MineViewModel>()

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding
        get() = FragmentMineBinding::inflate

    private fun initObserve() {
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed; a
        // null value is skipped and the last shown text stays.
        viewModel.run {
            prayCount
                .observe(viewLifecycleOwner) { count ->
                    count?.let {
                        viewBinding?.tvPrayCount?.text = it.toString()
                    }
                }

            readDuration
                .observe(viewLifecycleOwner) { duration ->
                    duration?.let {
                        viewBinding?.tvStudyDuration?.text = it
                    }
                }
        }
    }

    private fun initView() {
        viewBinding?.run {

            llPrayer.setSingleClickListener { goPrayer() }

            llStudy.setSingleClickListener {
                activity?.finish()
                LiveEventBus.post("mineEnterBible", 1)
            }

            nodesOptionView.setSingleClickListener { goNotes() }

            bookmarksOptionView.setSingleClickListener { goBookmarks() }

            settingOptionView.setSingleClickListener { goSettings() }

            permission.setSingleClickListener { goPermission() }

            userInfoClick.singleClick { UserInfoEditActivity.launch(it.context) }

            ivBack.singleClick { activity?.finish() }

        }
    }

    private fun goNotes() {
        startActivity(Intent(context, NoteActivity::class.java))
    }

    private fun goBookmarks() {
        startActivity(Intent(context, BookmarkActivity::class.java))
    }

    private fun goSettings() {
        startActivity(Intent(context, SettingActivity::class.java))
    }

    private fun goPermission() {
        startActivity(Intent(context, PermissionActivity::class.java))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment switched with hide and show gets no new onStart, so showing it again
        // refreshes here as well.
        if (!hidden) {
            viewModel.refreshDataWithTimeInterval()
        }
    }

    /**
     * isPrayNow chooses InPrayerActivity over PrayActivity; the host activity is finished after
     * the launch, so Back does not return to this page.
     */
    private fun goPrayer() {
        LiveEventBus.post("enterPray", 1)

        if (viewModel.isPrayNow) {
            InPrayerActivity.launchPray(requireContext())
        } else {
            PrayActivity.start(requireContext())
        }

        activity?.finish()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so edits made in UserInfoEditActivity appear when the user comes
        // back.
        viewBinding?.let {
            UserInfoSimple.glidedLoadAvant(it.userAvant, userInfo.userAvant)
            it.userName.text = userInfo.userName
        }

    }

    override fun onStart() {
        super.onStart()
        // Refreshes the counts and logs mine_page_show on every start, including on return from
        // the screens launched here.
        viewModel.refreshDataWithTimeInterval()
        DataReporter.report("mine_page_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers and observers are set up once per view, after the binding exists.
        initView()
        initObserve()
    }
}
