package com.ralveria.dasbible.module.communite.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGlobalDebouncedClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.data.UserInfoSimple
import ui.binding.CommunityHistoryBinding
import ui.binding.CommunityHistoryItemBinding
import ui.binding.ItemCommunitySampleBinding

/** The help history: my prayer requests (tab 0) and the comments written under them (tab 1). */
class CommunityListActivity : BaseActivity<CommunityHistoryBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> CommunityHistoryBinding
        = CommunityHistoryBinding::inflate

    private val viewModel by viewModels<CommunityViewModel>()

    /** One row: avatar, name, text, time; a click marks a comment as read. */
    private class Row(val image: String?, val name: String?, val content: String, val time: Long?, val onClick: () -> Unit)

    private val pages = listOf(ArrayList<Row>(), ArrayList<Row>())

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CommunityListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setGlobalDebouncedClickListener { finish() }
        viewBinding.viewPager.adapter = PageAdapter()
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, i ->
            tab.setText(if (i == 0) R.string.my_helpers else R.string.those_help)
        }.attach()
        viewModel.myHelpers.observe(this) { posts ->
            pages[0].clear()
            posts.forEach { pages[0].add(Row(it.userImageOrDefault(), it.userName, it.content, it.createTime) {}) }
            viewBinding.viewPager.adapter?.notifyItemChanged(0)
        }
        viewModel.comments.observe(this) { comments ->
            pages[1].clear()
            comments.forEach { c -> pages[1].add(Row(c.userImage, c.userName, c.content, c.createTime) { viewModel.commentShow(c) }) }
            viewBinding.viewPager.adapter?.notifyItemChanged(1)
        }
        viewModel.myHelpers()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = pages.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(CommunityHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val rows = pages[position]
            holder.binding.emptyLayout.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            holder.binding.itemList.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.binding.itemList.adapter = RowAdapter(rows)
        }
    }

    private class PageHolder(val binding: CommunityHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class RowHolder(val binding: ItemCommunitySampleBinding) : RecyclerView.ViewHolder(binding.root)

    private class RowAdapter(val rows: List<Row>) : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount() = rows.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(ItemCommunitySampleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            UserInfoSimple.glidedLoadAvant(holder.binding.avatar, row.image ?: UserInfoSimple.userAvant)
            holder.binding.userName.text = row.name
            holder.binding.content.text = row.content
            holder.binding.time.text = row.time?.let { DateUtils.getRelativeTimeSpanString(it) }
            holder.binding.root.setOnClickListener { row.onClick() }
        }
    }
}
