package com.ralveria.dasbible.module.pray

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.ralveria.dasbible.base.BaseActivity
import entity.PrayerRecord
import pray.viewmodel.BaseResultViewModel

/**
 * A result page: on creation it keeps the record of the finished prayer or devotion, then shows
 * the days of this week that have one.
 */
abstract class BaseResultActivity<T : ViewBinding> : BaseActivity<T>() {

    private val resultViewModel: BaseResultViewModel by viewModels()

    abstract fun buildRecord(): PrayerRecord

    abstract fun initView()

    open fun showWeekData(value: List<Int>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        resultViewModel.weekData.observe(this) { showWeekData(it) }
        resultViewModel.record(buildRecord())
    }
}
