/*
 * Single-choice tag picker laid out in a wrapping FlexboxLayout. setTags stores the labels, and
 * rebuildTags recreates one TextView per label, styling each by whether its index equals
 * selectedIndex. A tap toggles that index, rebuilds every view, then calls the listener with the
 * new index and label, both null when deselected. setTags never calls the listener, even when it
 * clears the selection.
 */
package com.ralveria.dasbible.module.chat.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.ralveria.dasbible.R
import androidx.core.content.ContextCompat
import app.util2.dpToPx

/**
 * 多标签选择组件（单选）
 */
class ChoiceTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    private var tags: List<String> = emptyList()
    /**
     * Index into tags, or null for no selection; only this class sets it.
     */
    var selectedIndex: Int? = null
        private set

    private var tagSelectedCallback: ((selectIndex: Int?, selectTag: String?) -> Unit)? = null

    init {
        // 设置FlexboxLayout的一些默认属性
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        alignItems = AlignItems.FLEX_START
    }

    fun setOnTagSelectedListener(callback: (selectIndex: Int?, selectTag: String?) -> Unit) {
        this.tagSelectedCallback = callback
    }

    /**
     * Redraws with the new list; selectedIndex is kept unless it falls outside the new list.
     */
    fun setTags(tagList: List<String>) {
        tags = tagList
        // A null selection counts as 0 here, which leaves it null; with a new 3-item list, index 3
        // is cleared while index 1 is kept even if its label changed.
        if ((selectedIndex ?: 0) >= tagList.size) selectedIndex = null
        rebuildTags()
    }

    /**
     * Reads the label from the current tags, or null when nothing is selected.
     */
    val selectedTag: String?
        get() = selectedIndex?.let { tags[it] }

    /**
     * Removes and re-adds every child, so each call rebuilds all views and click listeners; 8dp
     * margins on every side leave 16dp between neighbours.
     */
    private fun rebuildTags() {
        this.removeAllViews()
        tags.forEachIndexed { index, tag ->
            val isSelected = selectedIndex != null && selectedIndex == index
            val tagView = createTagView(tag, isSelected)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // 在布局参数中设置间距
            layoutParams.setMargins(
                dpToPx(8),dpToPx(8),dpToPx(8),dpToPx(8)
            )
            // 再次点击已选中的标签会取消选中
            tagView.setOnClickListener {
                // With index 1 selected, tapping tag 1 gives null and tapping tag 3 gives 3.
                selectedIndex = if (selectedIndex == index) null else index
                // Rebuilding first means the views already show the new selection when the
                // listener runs.
                rebuildTags()
                // selectedTag is read after the update, so a deselection reports null for both
                // arguments.
                tagSelectedCallback?.invoke(selectedIndex, selectedTag)
            }
            addView(tagView, layoutParams)
        }
    }

    /**
     * Selection changes only the text color and the background drawable; labels stay on one line
     * and end in an ellipsis when too long.
     */
    private fun createTagView(label: String, selected: Boolean): TextView {
        val textView = TextView(context)
        textView.text = label
        textView.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10))
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.setTextColor(Color.parseColor( if (selected) "#282828" else "#333333"))
        textView.background = if (selected) {
            ContextCompat.getDrawable(textView.context, R.drawable.shape_tag_item_selected)
        } else {
            ContextCompat.getDrawable(textView.context, R.drawable.shape_tag_item_unselected)
        }
        textView.isSingleLine = true
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    private fun toPixels(dp: Float): Float {
        // Converts dp to pixels by screen density, e.g. 10dp at density 2.0 gives 20f.
        return dp * context.resources.displayMetrics.density
    }
}
