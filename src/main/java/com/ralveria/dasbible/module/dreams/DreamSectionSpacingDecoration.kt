/*
 * Adds 40dp of top space before each RecyclerView item except the first; a view whose adapter
 * position is unknown (-1) also gets none.
 */
package com.ralveria.dasbible.module.dreams

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.module.directory.view.dp

internal class DreamSectionSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Space above every section except the first
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = 40.dp()
    }
}
