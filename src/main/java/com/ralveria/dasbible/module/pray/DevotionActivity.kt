package com.ralveria.dasbible.module.pray

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import analytics.DataReporter
import com.ralveria.dasbible.base.BaseActivity
import devotion.loadAvatarFromActivity
import pray.viewmodel.DevotionViewModel
import ui.binding.ActivityDevotionBinding

/**
 * Today's devotion; Amen goes on to the praying page and then the devotion result.
 */
class DevotionActivity : BaseActivity<ActivityDevotionBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityDevotionBinding =
        ActivityDevotionBinding::inflate

    private val viewModel: DevotionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.devotionBack.setOnClickListener { finish() }
        viewBinding.devotionBottomBtnBg.setOnClickListener {
            DataReporter.reportEvent("devotion_page_amen_click")
            InPrayerActivity.launchDevotion(this)
            finish()
        }
        viewModel.devotionData.observe(this) { data ->
            viewBinding.tvTitle.text = data?.title
            viewBinding.devotionContentFrom.text = data?.index
            viewBinding.devotionContent.text = data?.daily
            viewBinding.devotionContentDetail.text = data?.content
            viewBinding.devotionAuthorName.text = data?.authorName
            viewBinding.tvPrayerStr.text = data?.prayer
            data?.loadAvatarFromActivity(this, viewBinding.devotionAuthorAvatar)
        }
        viewModel.getDevotionUIData()
        DataReporter.reportEvent("devotion_page_show")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DevotionActivity::class.java))
        }
    }
}
