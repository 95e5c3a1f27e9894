package com.ralveria.dasbible.module.read.view

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bible.Chapter

class ChapterPagerAdapter(fm: FragmentManager, lc: Lifecycle) : FragmentStateAdapter(fm, lc) {

    private val data = mutableListOf<Chapter>()

    private var generation = 0L

    override fun createFragment(position: Int): ChapterFragment {
        val fragment = ChapterFragment()
        // "chapter" carries the chapter's own id, while "chapterIndex" is its page position.
        fragment.arguments = bundleOf(
            "bookName" to data[position].title,
            "bookId" to data[position].bookKey,
            "chapter" to data[position].index,
            "chapterIndex" to position,
        )
        return fragment
    }

    override fun getItemCount(): Int = data.size

    fun getItemData(position: Int): Chapter? = data.getOrNull(position)

    fun setData(d: List<Chapter>) {
        data.clear()
        data.addAll(d)
        generation++
        notifyDataSetChanged()
    }

    /**
     * Ids combine the data generation with the position, so an id counts only for the current data
     * and while its position is below itemCount; after setData, fragments from earlier data are dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < itemCount
    }

    /**
     * Must stay consistent with containsItem.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()
}
