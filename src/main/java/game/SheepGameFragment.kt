/*
 * Builds the game tab screen from FragmentGameBinding and wires two behaviours onto it once the
 * view exists. Tapping the play button background opens SheepGameActivity and reports a click
 * event. A count string is fetched through RandomUserNumber.getGameNum and handed to
 * showGameCount, which writes it into the count text view only while the fragment is still active.
 */
package game

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ralveria.dasbible.R
import analytics.DataReporter
import analytics.BaseBindingFragment
import app.util2.RandomUserNumber
import app.util2.isFragmentActive
import com.ralveria.dasbible.databinding.FragmentGameBinding
import com.ralveria.dasbible.module.web.SheepGameActivity

class SheepGameFragment : BaseBindingFragment<FragmentGameBinding>() {

    private val tag = "SheepGameTag"

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameBinding =
        FragmentGameBinding::inflate

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivPlayButtonBg?.setOnClickListener { view: View ->
            onPlayClick(view)
        }

        // The text view is looked up by id on the root view, and if it is missing, no count is
        // requested at all.
        binding?.root?.findViewById<AppCompatTextView>(R.id.tvGameCount)?.let { tvGameCount ->
           RandomUserNumber.getGameNum{ gameNumStr ->
               showGameCount(tvGameCount, gameNumStr)
           }
        }
    }

    private fun onPlayClick(view: View) {
        // A null context means the fragment is detached, so neither the launch nor the analytics
        // event happens.
        context?.let {
            SheepGameActivity.start(it)
            DataReporter.reportEvent("play_tab_main_click")
        }
    }


    private fun showGameCount(tvGameCount: AppCompatTextView, numStr: String) {
        if (!isFragmentActive()) return
        // numStr is substituted into the game_having_count format string.
        tvGameCount.text = getString(R.string.game_having_count, numStr)
    }

}
