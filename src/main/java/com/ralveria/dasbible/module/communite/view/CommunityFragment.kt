package com.ralveria.dasbible.module.communite.view

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.BaseBindingFragment
import analytics.DataReporter
import app.util2.dpToPx
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.communite.CommunityHttp
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.databinding.FragmentCommunityBinding
import com.ralveria.dasbible.eventbus.LiveEventBus as EventBus
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.random.Random

class CommunityFragment : BaseBindingFragment<FragmentCommunityBinding>() {
    var animator: ValueAnimator? = null
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCommunityBinding
        get() = FragmentCommunityBinding::inflate

    private val viewModel by viewModels<CommunityViewModel>()

    init {
        CommunityHttp.checkLocalData()
    }

    private fun setupAnimator() {
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0.5f).apply {
            duration = 1000 // 动画时长
            repeatMode = ValueAnimator.REVERSE // 反向播放
            repeatCount = ValueAnimator.INFINITE // 无限循环
            addUpdateListener { animation ->
                binding?.ivStars?.alpha = animation.animatedValue as Float // 更新 Alpha
            }
        }
        animator = alphaAnimator
    }

    private fun onCreateComment(i: Int) {
        showStatusViews()
    }

    private fun onCommentChanged(i: Int) {
        viewModel.unReadingCount()
    }

    private fun hideStatusViews() {
        binding?.tvSuccess?.visibility = View.GONE
        binding?.ivSuccess?.visibility = View.GONE
    }

    private fun onCommentCountChanged(integer: Int) {
        if (integer > 0) {
            binding?.communityRedPoint?.text = integer.toString()
            binding?.communityRedPoint?.visibility = View.VISIBLE
        } else {
            binding?.communityRedPoint?.visibility = View.GONE
        }
    }

    private fun onHelpClick(view: View) {
        //为他人提供祷告帮助
        DataReporter.reportEvent("assist_page_tohelp_click")
        lifecycleScope.launch {
            val activity: FragmentActivity? = activity
            viewModel.jumpToActivity(activity, isToHelp = true, "assist")
        }
    }

    private fun onGetHelpClick(view: View) {
        DataReporter.reportEvent("assist_page_gethelp_click")
        lifecycleScope.launch {
            val activity: FragmentActivity? = activity
            viewModel.jumpToActivity(activity, isToHelp = false, "assist")
        }
    }

    private fun onMessageClick(view: View) {
        DataReporter.reportEvent("assist_page_message_click")
        CommunityListActivity.start(view.context)
    }

    fun showJoinedCount() {
        var input = (Random.nextFloat() * 62961 + 51728).toInt().toString()
        input = input.reversed()
        // Group the reversed digits in threes, then reverse back to get thousands separators
        val tempStr = StringBuilder()
        var i = 0
        while (i < input.length) {
            val tempIndex = min(i + 3, input.length)
            val temp = input.substring(i, tempIndex)
            tempStr.append(temp)
            if (tempIndex < input.length) {
                tempStr.append(",")
            }
            i += 3
        }
        tempStr.reverse()
        val countStrLength = tempStr.length
        val textByIdString = getString(R.string.joined)
        tempStr.append(" $textByIdString")
        val spannableStringBuilder = SpannableStringBuilder(tempStr)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#25b40b"))
        spannableStringBuilder.setSpan(
            colorSpan, 0, countStrLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding?.joinedUser?.text = spannableStringBuilder
    }

    fun showStatusViews() {
        binding?.tvSuccess?.visibility = View.VISIBLE
        binding?.ivSuccess?.visibility = View.VISIBLE
        binding?.ivSuccess?.postDelayed({ hideStatusViews() }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            binding?.toHelpRemaining?.text =
                getString(R.string.number_remaining, viewModel.remainCount(true).toString())
            binding?.getHelpRemaining?.text =
                getString(R.string.number_remaining, viewModel.remainCount(false).toString())
            binding?.tvToHelpAd?.visibility =
                if (viewModel.showAdView(true)) View.VISIBLE else View.GONE
            binding?.tvGetHelpAd?.visibility =
                if (viewModel.showAdView(false)) View.VISIBLE else View.GONE
        }
        viewModel.unReadingCount()
        animator?.start()
    }

    override fun onStart() {
        super.onStart()
        DataReporter.reportEvent("assist_page_show")
        lifecycleScope.launch {
            val context = context ?: return@launch
            if (viewModel.showAdView(true)) {
                viewModel.showRewardAd(context, true)
            }
            if (viewModel.showAdView(false)) {
                viewModel.showRewardAd(context, false)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivToHelpBg?.setGlobalDebouncedClickListener { onHelpClick(it) }
        binding?.ivGetHelpBg?.setGlobalDebouncedClickListener { onGetHelpClick(it) }
        val context = view.context
        val shadowRadius = dpToPx(2).toFloat()
        val shadowColor = "#0b2399".toColorInt()
        binding?.getHelpTitle?.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        binding?.toHelpTitle?.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        binding?.ivHistory?.setGlobalDebouncedClickListener { onMessageClick(it) }
        showJoinedCount()
        EventBus.observe<Int>(this, "create_comment") { onCreateComment(it) }
        viewModel.unReadCount.observe(viewLifecycleOwner) { onCommentCountChanged(it) }
        setupAnimator()
        EventBus.observe<Int>(this, "comment_change") { onCommentChanged(it) }
    }
}
