/*
 * A non-cancelable dialog that offers quit and resume. Each button forwards to the host activity
 * when that activity is still active and implements QuizPauseListener, then dismisses the dialog.
 * newInstance both creates and shows the dialog, so callers receive a fragment that is already on
 * screen.
 */
package app.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import analytics.BaseDialogFragment
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import ui.binding.FragmentQuizPauseBinding

class QuizPauseDialogFragment :
    BaseDialogFragment<FragmentQuizPauseBinding>(R.style.FullDialogFragment) {

    /**
     * Implemented by the host activity; the dialog finds it through activity at click time, so it
     * keeps no listener field.
     */
    interface QuizPauseListener {
        fun onQuizQuit()
        fun onQuizResumed()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizPauseBinding
        get() = QuizPauseBindingInflater

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            quit.setGlobalDebouncedClickListener { onQuitClick(it) }
            resume.setGlobalDebouncedClickListener { onResumeClick(it) }
        }
        // Back presses and outside taps cannot dismiss the dialog, so the only ways out are the
        // two buttons.
        isCancelable = false
    }

    /**
     * The listener is notified before dismissal. If the activity is gone or does not implement the
     * interface, the dialog still closes without notifying anyone.
     */
    private fun onQuitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.run {
            if (isActivityActive() && this is QuizPauseListener)
                onQuizQuit()
        }
        dismissSafely()
    }

    private fun onResumeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.run {
            if (isActivityActive() && this is QuizPauseListener)
                onQuizResumed()
        }
        dismissSafely()
    }

    companion object {
        /**
         * The returned instance has already been passed to showSafely, so callers should not show
         * it again.
         */
        fun newInstance(activity: FragmentActivity): QuizPauseDialogFragment {
            val fragment = QuizPauseDialogFragment()
            fragment.showSafely(activity)
            return fragment
        }
    }
}

/**
 * Singleton inflater that passes its three arguments straight to FragmentQuizPauseBinding.inflate.
 */
private object QuizPauseBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizPauseBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentQuizPauseBinding {
        return FragmentQuizPauseBinding.inflate(inflater, parent, attachToParent)
    }
}
