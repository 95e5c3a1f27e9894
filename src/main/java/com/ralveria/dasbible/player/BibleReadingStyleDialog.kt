/*
 * Shows a full-width, bottom-anchored dialog listing the reading styles from
 * AudioPlayer.readingStyles, with the current one highlighted. show() builds and displays it, and
 * onCreate inflates the binding, sizes the window and then calls setupContent. setupContent
 * attaches a StyleAdapter that starts from selectedIndex. Tapping a row sends its index to the
 * caller's listener and updates the header label without closing the dialog. Tapping the content
 * container closes it.
 */
package com.ralveria.dasbible.player

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.R.id as ViewIds
import ui.binding.ReadSoundStyleBinding
import app.util2.dismissSafely
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely

class BibleReadingStyleDialog(
    context: Context,
    private val selectedIndex: Int,
    private val listener: (Int) -> Unit
) : Dialog(context, R.style.DialogFragment) {

    /**
     * Stays null until onCreate inflates it, and setupContent returns early while it is null.
     */
    private var binding: ReadSoundStyleBinding? = null

    companion object {
        fun show(
            context: Context,
            selectedIndex: Int,
            listener: (Int) -> Unit
        ) {
            BibleReadingStyleDialog(context, selectedIndex, listener).showSafely()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ReadSoundStyleBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        // Edits the window's layout params in place to fill the width, wrap the content height and
        // sit at the bottom of the screen.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        setupContent()
    }

    private fun setupContent() {
        val b = binding ?: return
        b.styleList.layoutManager = LinearLayoutManager(context)
        // On each pick the caller's listener gets the index first, and then the header label shows
        // the chosen name.
        val adapter = StyleAdapter(selectedIndex) { index, name ->
            listener.invoke(index)
            b.tvStyleName.text = name
        }
        b.styleList.adapter = adapter
        // The initial label goes through getStyleName, so a selectedIndex outside the list, such
        // as -1, shows an empty label instead of throwing.
        b.tvStyleName.text = adapter.getStyleName(selectedIndex)
        // Only a tap on this container closes the dialog, and the debounced listener drops rapid
        // repeat taps.
        b.clContent.setGlobalDebouncedClickListener {
            dismissSafely()
        }
    }

    /**
     * Holds a single selectedPosition, so at most one row is highlighted at a time.
     */
    class StyleAdapter(
        var selectedPosition: Int,
        val selectListener: (Int, String) -> Unit
    ) : RecyclerView.Adapter<StyleViewHolder>() {

        // Pairs of icon resource and style name
        private val styles: ArrayList<Pair<Int, String>> = AudioPlayer.readingStyles

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reading_style, parent, false)
            return StyleViewHolder(view)
        }

        override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
            val style = styles[position]
            holder.name.text = style.second
            holder.icon.setImageResource(style.first)
            // The selected row gets the solid background and a visible check icon, and every other
            // row gets the faint background with the icon removed from layout.
            if (selectedPosition == position) {
                holder.view.setBackgroundResource(R.drawable.bg_r10_e67878)
                holder.selectedIcon.visibility = View.VISIBLE
            } else {
                holder.view.setBackgroundResource(R.drawable.bg_r10_e67878_10)
                holder.selectedIcon.visibility = View.GONE
            }
            holder.itemView.setGlobalDebouncedClickListener {
                // Reads the holder's position when the tap happens rather than the bound position,
                // because the click listener outlives this bind call.
                selectedPosition = holder.absoluteAdapterPosition
                selectListener.invoke(selectedPosition, getStyleName(selectedPosition))
                // Rebinds every row so the previously selected row loses its highlight; with 5
                // styles, rows 0 to 4 are rebound.
                notifyItemRangeChanged(0, itemCount)
            }
        }

        override fun getItemCount(): Int = styles.size

        /**
         * getOrNull makes any out-of-range position return an empty string.
         */
        fun getStyleName(position: Int): String = styles.getOrNull(position)?.second ?: ""
    }

    class StyleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(ViewIds.style_item_icon)
        val name: TextView = view.findViewById(ViewIds.style_item_name)
        val selectedIcon: ImageView = view.findViewById(ViewIds.style_item_selected_iv)
    }
}
