package com.ralveria.dasbible.module.dreams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.DataReporter
import com.ralveria.dasbible.base.BaseActivity
import dreams.ui.DreamAdapter
import dreams.ui.DreamsViewModel
import ui.binding.InterpretDreamsListBinding

/**
 * The list of dreams from the dream.json asset; a tap opens the dream's details.
 */
class InterpretDreamsListActivity : BaseActivity<InterpretDreamsListBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> InterpretDreamsListBinding =
        InterpretDreamsListBinding::inflate

    private val viewModel: DreamsViewModel by viewModels()
    private val dreamAdapter = DreamAdapter { dream ->
        InterpretDreamsDetailsActivity.start(this, dream)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataReporter.reportEvent("dream_page_show")
        viewBinding.dreamsListBack.setOnClickListener { finish() }
        viewBinding.dreamsList.layoutManager = LinearLayoutManager(this)
        viewBinding.dreamsList.adapter = dreamAdapter
        viewModel.getDreams().observe(this) { dreamAdapter.setDreams(it) }
        viewModel.loadDreamList()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InterpretDreamsListActivity::class.java))
        }
    }
}
