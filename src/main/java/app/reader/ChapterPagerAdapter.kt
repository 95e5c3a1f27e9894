package app.reader

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bible.Chapter

/**
 * ViewPager2 适配器，用于在章节间水平滑动切换。
 *
 * @param fm        Fragment 管理器
 * @param lc        生命周期对象
 */
class ChapterPagerAdapter(fm: FragmentManager, lc: Lifecycle) : FragmentStateAdapter(fm, lc) {

    private val items = mutableListOf<Chapter>()

    private var generation = 0L

    /**
     * 更新页面数据。
     *
     * @param d 章节数据列表
     */
    fun setItems(d: List<Chapter>) {
        items.clear()
        items.addAll(d)
        generation++
        notifyDataSetChanged()
    }

    /**
     * 判断是否包含指定 itemId。
     * 此处 itemId 由列表版本和位置组成，因此检查版本与范围。
     */
    override fun containsItem(itemId: Long): Boolean {
        // This must agree with getItemId. After setItems, fragments created for an earlier list
        // are dropped.
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) in 0 until itemCount
    }

    /**
     * 获取页面总数。
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 返回由列表版本与位置组成的 itemId，确保每个页面唯一。
     */
    override fun getItemId(position: Int): Long {
        // IDs combine the list generation and the position, so every setItems gives pages new IDs.
        return (generation shl 32) or position.toLong()
    }

    /**
     * 创建对应位置的 Fragment。
     *
     * @param position 页面位置（对应列表索引）
     * @return 配置好的 ChapterFragment
     */
    override fun createFragment(position: Int): ChapterFragment {
        val fragment = ChapterFragment()
        // chapter is the Chapter's own index, while chapterIndex is the page position, and the two
        // need not match.
        fragment.arguments = bundleOf(
            "bookName" to items[position].title,       // 书名
            "bookId" to items[position].bookKey,       // 书籍 ID
            "chapter" to items[position].index,        // 章节号
            "chapterIndex" to position                 // 位置索引
        )
        return fragment
    }

    /**
     * 获取指定位置的 Chapter 对象。
     *
     * @param position 页面位置
     * @return Chapter 对象，若越界则返回 null
     */
    fun getItem(position: Int): Chapter? {
        return items.getOrNull(position)
    }
}
