/*
 * Shows a guide dialog that loads a default option set off the main thread, fills up to three
 * option labels with it, and pulses a hand image until the view is destroyed. onViewCreated sets
 * the window properties, starts the load and wires the skip button. Tapping an option dismisses
 * the dialog, reports the choice and passes the text to optionCallback, while skip only reports
 * and dismisses. The hand animator is the only state kept between calls, and onDestroyView cancels
 * it.
 */
package com.ralveria.dasbible.module.chat

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import analytics.BaseDialogFragment
import analytics.DataReporter
import app.util2.setGlobalDebouncedClickListener
import chat.ChatFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.DialogChatGuideBinding

class ChatGuideDialogFragment : BaseDialogFragment<DialogChatGuideBinding>() {

    /**
     * Receives the chosen option text. It must be set before the user taps an option, because
     * while it is null the choice is only reported and then dropped.
     */
    var optionCallback: ((String) -> Unit)? = null

    companion object {
        fun newInstance(): ChatGuideDialogFragment {
            return ChatGuideDialogFragment()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogChatGuideBinding
        get() = { inflater, container, attachToParent -> DialogChatGuideBinding.inflate(inflater, container, attachToParent) }

    private var handAnimator: ObjectAnimator? = null

    /**
     * A null binding means there is no view, so nothing is wired. Skip never calls optionCallback.
     */
    private fun setupViews() {
        val binding = binding ?: return
        binding.tvSkip.setGlobalDebouncedClickListener {
            DataReporter.reportEvent("chat_guide_skip")
            dismissSafely()
        }
        animateHand(binding.ivHand)
    }

    private fun loadOptionData() {
        // The fetch runs on IO and the view updates run on Main. binding is read again on Main
        // because the view may be gone by then, and in that case the updates are skipped. A null
        // option sets the title to null and leaves the option labels as laid out.
        lifecycleScope.launch(Dispatchers.IO) {
            val option = ChatFactory.getDefaultOption()
            withContext(Dispatchers.Main) {
                binding?.tvTitle?.text = option?.title
                showOptions(option?.options)
            }
        }
    }

    private fun showOptions(options: List<String>?) {
        if (options == null) {
            return
        }

        val binding = binding ?: return

        // Show options
        val optionViews = listOf(binding.tvChild1, binding.tvChild2, binding.tvChild3)

        // Only three labels exist. With two options, tvChild3 is set to GONE, and any options past
        // the third are ignored.
        optionViews.forEachIndexed { index, optionView ->
            if (index < options.size) {
                val option = options[index]
                optionView.text = option
                optionView.visibility = View.VISIBLE

                optionView.setGlobalDebouncedClickListener {
                    selectOption(option)
                }
            } else {
                optionView.visibility = View.GONE
            }
        }
    }



    private fun selectOption(option: String) {
        // Dismissal is requested before the report and the callback, so the callback runs with the
        // dialog already closing.
        dismissSafely()
        val bundle = Bundle().apply { putString("option", option) }
        DataReporter.reportEvent("chat_guide_option_click", bundle)
        optionCallback?.invoke(option)
    }

    private fun animateHand(view: View) {
        // If animation is already running, no need to restart
        if (handAnimator != null && handAnimator!!.isRunning) {
            return
        }

        // Each cycle scales 1 to 1.2 and back to 1 over 1000 ms, so the hand grows by 20% at
        // mid-cycle. It repeats until cancelled.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)
        handAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        handAnimator?.apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the infinite animator that holds the view. Nulling it lets animateHand
        // start a fresh animator if the view is created again.
        runCatching {
            handAnimator?.cancel()
            handAnimator = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNotTouchModal(false)
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setDimAmount(0.85f)

        // loadOptionData is called before setupViews, but its UI work is posted to Main, so it
        // lands after this method returns. setCancelable(false) keeps back presses and outside
        // taps from dismissing the dialog.
        loadOptionData()
        setupViews()
        setCancelable(false)
        DataReporter.reportEvent("chat_guide_show")
    }
}
