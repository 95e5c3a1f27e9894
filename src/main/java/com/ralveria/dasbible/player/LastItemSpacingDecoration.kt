/*
 * Pushes the last adapter item up from the bottom edge with 300 pixels of spacing, and leaves
 * every other item at the default offsets.
 */
package com.ralveria.dasbible.player

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration : RecyclerView.ItemDecoration() {
	
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// The count comes from the layout state, so with 10 items only position 9 gets the
		// spacing.
		val itemCount = state.itemCount
		val position = parent.getChildAdapterPosition(view)
		
		// 检查是否是最后一行
		if (position == itemCount - 1) {
			// 为最后一行添加底部边距
			outRect.set(0, 0, 0, 300)
		} else {
			super.getItemOffsets(outRect, view, parent, state)
		}
	}
	
}
