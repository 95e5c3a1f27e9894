/*
 * Turns an integer from dp into pixels, and defines one directory page: a RecyclerView whose
 * adapter and layout manager factory are given to newInstance. Both are held in plain fields that
 * only newInstance sets, not in fragment arguments. Every onCreateView builds a fresh layout
 * manager from the factory but attaches the same adapter. The adapter's data therefore outlives
 * the page's views.
 */
package com.ralveria.dasbible.module.directory.view

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ui.binding.FragmentDirectoryItemBinding

/**
 * Uses system display metrics and truncates. On density 2.0, 8.dp() is 16; on density 1.5, 3.dp()
 * gives 4.5, which becomes 4.
 */
fun Int.dp(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/** One page of the directory: the books, or a grid of chapter or verse numbers. */
class DirectoryItemFragment : Fragment() {
    private var listAdapter: RecyclerView.Adapter<*>? = null
    private var layout: ((Context) -> RecyclerView.LayoutManager)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDirectoryItemBinding.inflate(inflater, container, false).also {
            // A new layout manager per view, since one manager cannot serve two RecyclerViews;
            // with no factory, the list has none.
            it.directoryItemList.layoutManager = layout?.invoke(inflater.context)
            it.directoryItemList.adapter = listAdapter
        }.root

    companion object {
        fun newInstance(adapter: RecyclerView.Adapter<*>, layout: (Context) -> RecyclerView.LayoutManager) =
            DirectoryItemFragment().also {
                it.listAdapter = adapter
                it.layout = layout
            }
    }
}
