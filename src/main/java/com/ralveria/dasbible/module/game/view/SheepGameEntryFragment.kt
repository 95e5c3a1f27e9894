/*
 * Entry tab that opens the game activity in two ways. One is an "entrySheepGame" event from the
 * event bus. The other is a tap on the play button, which also reports a click event.
 */
package com.ralveria.dasbible.module.game.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralveria.dasbible.base.BaseFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentGameBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.web.SheepGameActivity
import com.ralveria.dasbible.util.alive

class SheepGameEntryFragment : BaseFragment<FragmentGameBinding>() {

    private val tag = "SheepGameTag"

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameBinding
        get() = FragmentGameBinding::inflate

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LiveEventBus
            .observe(viewLifecycleOwner, "entrySheepGame") { _: Int ->
                if (!alive() || !isResumed) return@observe
                context?.let { SheepGameActivity.start(it) }
            }

        viewBinding?.apply {
            // The button is nullable in the binding, so the listener is set only when the layout
            // contains it.
            ivPlayButtonBg?.setOnClickListener {
                context?.let {
                    SheepGameActivity.start(it)
                    DataReporter.report("play_tab_main_click")
                }
            }
        }
    }
}
