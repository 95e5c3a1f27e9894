/*
 * Collects feedback on a chat answer: the user picks a tag from a string-array resource and types
 * text, and submit sends the answer id, like status, selected tag and trimmed text through
 * ChatHttpUtil.likeState on the IO dispatcher. Back on the main thread it hides the loading popup,
 * shows a snackbar, and dismisses the dialog on success. The id and status come from the argument
 * bundle that newInstance fills, so instances should be built through it. The submit button's
 * enabled state follows the input text.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.ralveria.dasbible.R
import analytics.DataReporter
import analytics.BaseDialogFragment
import app.util2.PopupManager
import app.util2.SnackbarHelper
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import app.util2.showKeyboard
import ui.binding.DialogFeedBackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackDialogFragment : BaseDialogFragment<DialogFeedBackBinding>() {
    companion object {
        const val ARG_ANSWER_ID = "arg_answer_id"
        const val ARG_LIKE_STATUS = "arg_like_status"

        /**
         * Putting both values in the arguments bundle lets the lazy fields below read them back
         * after the fragment is recreated.
         */
        fun newInstance(answerId: String, likeStatus: Int): FeedbackDialogFragment {
            return FeedbackDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ANSWER_ID, answerId)
                    putInt(ARG_LIKE_STATUS, likeStatus)
                }
            }
        }
    }

    /**
     * A missing id becomes an empty string, and a missing status reads as 0 from getInt.
     */
    private val answerId: String by lazy { requireArguments().getString(ARG_ANSWER_ID) ?: "" }
    private val likeStatus: Int by lazy { requireArguments().getInt(ARG_LIKE_STATUS) }

    var resultCallback: ((Boolean, String) -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFeedBackBinding = { inflater, container, attachToParent ->
        DialogFeedBackBinding.inflate(inflater, container, attachToParent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Hides the loading popup if the view is torn down while a request is still running; any
        // exception from the dismissal is swallowed.
        runCatching { PopupManager.dismissDialog() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1. 上报展示事件
        DataReporter.reportEvent("chat_feed_back_show")

        // 2. 设置布局
        setDimAmount(0.75f)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding?.apply {

            // The tag chosen here is read back as selectedTag when submit is pressed.
            tagView.setTags(resources.getStringArray(R.array.feed_back_string).toList())
            tagView.setOnTagSelectedListener { index, tag ->
                logDebug({ "==================index: $index===========tag: $tag" }, { "feedback" })
            }

            ivClose.setGlobalDebouncedClickListener {
                dismissSafely()
            }

            inputEt.setGlobalDebouncedClickListener {
                // Focus and keyboard are requested 200 ms after the click rather than at once.
                it.postDelayed({
                    it.requestFocus()
                    it.showKeyboard()
                }, 200L)
            }

            tvSubmit.setGlobalDebouncedClickListener {
                val reportType = tagView.selectedTag
                // May be null if the binding is already gone, and is sent as-is.
                val reportContent = binding?.inputEt?.text?.toString()?.trim()
                logDebug({ "==================answerId: $answerId======\n=====likeStatus: $likeStatus======\n======reportType: $reportType=======\n========reportContent: $reportContent" }, { "feedback" })
                PopupManager.showDialog(requireActivity())
                lifecycleScope.launch(Dispatchers.IO) {
                    val response = ChatHttpUtil.likeState(answerId, likeStatus, reportType, reportContent)
                    // Snackbar choice example: (false, -1) shows the repeat text with the error
                    // icon, (false, 5) the failure text, and (true, any) the success text with the
                    // check icon.
                    withContext(Dispatchers.Main) {
                        PopupManager.dismissDialog()
                        // 提示成功或失败，错误码 -1 表示重复提交
                        SnackbarHelper.showSnackbar(requireActivity(), if (response.first) getString(R.string.toast_feed_back_successful) else if (response.second == -1) getString(R.string.feed_back_repeat) else getString(R.string.toast_feed_back_failed), if (response.first) R.drawable.icon_toast_right else R.drawable.icon_toast_error)
                        // 提交成功后关闭弹窗
                        if (response.first) dismissSafely()
                    }
                }
            }
        }
        addInputWatcher()
    }

    private fun addInputWatcher() {
        // Input of "   " trims to empty, so submit is disabled.
        binding?.inputEt?.doAfterTextChanged { editable ->
            val str = editable.toString().trim()
            val hasContent = str.isNotEmpty()
            binding?.tvSubmit?.isEnabled = hasContent
        }
    }

}
