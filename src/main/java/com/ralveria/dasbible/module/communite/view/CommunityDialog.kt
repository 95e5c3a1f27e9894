/*
 * Shows one community post in a full-width, centred dialog, with an avatar, name, content, a
 * confirm button and a close button. showDialog checks the remaining count on an IO coroutine and
 * gets a post from CommunityViewModel.lastOrFetch. It then builds the dialog on the main thread,
 * setting post and ensure before show(), because onCreate reads them. Each showing reports an
 * event and saves the current time in commonStore. canShow reads that time back, so it allows at
 * most one showing per calendar day.
 */
package com.ralveria.dasbible.module.communite.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.DialogCommunityBinding
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.data.UserInfoSimple
import com.ralveria.dasbible.util.alive
import com.ralveria.dasbible.util.commonStore
import com.ralveria.dasbible.util.safeDismiss
import com.ralveria.dasbible.util.singleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * needAd only toggles tvAd visibility; showDialog always builds the dialog with the default false.
 */
class CommunityDialog(context: Context, private val needAd: Boolean = false) : Dialog(context, R.style.DialogFragment) {

    /**
     * Called on confirm with the post id and this dialog; the dialog does not dismiss itself, so
     * the callback decides.
     */
    var ensure: ((itemId: Int, dialog: Dialog) -> Unit)? = null
    /**
     * Must be set before the first show(), since onCreate runs then; if it is null, no content or
     * click handlers are bound.
     */
    var post: PostItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = DialogCommunityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setOnShowListener {
            DataReporter.report("pray_result_help_show")
            CoroutineScope(Dispatchers.IO).launch {
                ShowRecordCoroutine(this@CommunityDialog)
            }
        }
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes?.gravity = Gravity.CENTER
        // Inside run, this is the PostItem, so the dialog is reached as this@CommunityDialog.
        post?.run {
            mBinding.tvAd.visibility = if (needAd) View.VISIBLE else View.GONE
            UserInfoSimple.glidedLoadAvant(mBinding.userAvant, userImageOrDefault())
            mBinding.userName.text = this.userName
            mBinding.content.text = this.content
            // Deferred until after layout so the content view has a measured height.
            mBinding.content.post {
                adjustContentLines(mBinding, mBinding)
            }
            mBinding.confirmBtn.singleClick { ConfirmClickListener(this@CommunityDialog, this) }
            mBinding.ivClose.singleClick { CloseClickListener(this@CommunityDialog) }
        }
    }

    companion object {
        /**
         * Writes the time under the key that canShow checks.
         */
        private object ShowRecordCoroutine {
            operator fun invoke(dialog: CommunityDialog) {
                CoroutineScope(Dispatchers.IO).launch {
                    commonStore.putLong("ds_community_dialog_show_time", System.currentTimeMillis())
                }
            }
        }

        private object ShowDialogCoroutine {
            operator fun invoke(context: Activity, ensure: (itemId: Int, dialog: Dialog) -> Unit) {
                CoroutineScope(Dispatchers.IO).launch {
                    val isEnough = CommunityViewModel().remainCount(false) > 0

                    if (!isEnough) return@launch

                    // Returns quietly when no post is available.
                    val post = CommunityViewModel().lastOrFetch() ?: return@launch
                    // The dialog is created and shown on Main because views cannot be touched from
                    // IO.
                    CoroutineScope(Dispatchers.Main).launch {
                        val dialog = CommunityDialog(context)
                        dialog.ensure = ensure
                        dialog.post = post
                        dialog.show()
                    }
                }
            }
        }

        /**
         * Returns false if the dialog was already shown today, if remainCount(true) is not
         * positive, or if the activity is null or not alive. The default 0 is the epoch, so before
         * the first showing the day check passes.
         */
        suspend fun canShow(context: Activity?): Boolean {
            val timeStr = commonStore.getLong("ds_community_dialog_show_time", 0L)
            if (DateUtils.isToday(timeStr)) return false
            val isEnough = CommunityViewModel().remainCount(true) > 0
            if (!isEnough) return false
            return context?.alive() == true
        }

        /**
         * Does not call canShow itself, so callers check first; a null activity is ignored.
         */
        fun showDialog(context: Activity?, ensure: (itemId: Int, dialog: Dialog) -> Unit) {
            context ?: return
            ShowDialogCoroutine(context, ensure)
        }

        private object ConfirmClickListener {
            operator fun invoke(dialog: CommunityDialog, post: PostItem) {
                DataReporter.report("pray_result_help_click")
                dialog.ensure?.invoke(post.id, dialog)
            }
        }

        private object CloseClickListener {
            operator fun invoke(dialog: CommunityDialog) {
                dialog.safeDismiss()
            }
        }

        /**
         * Fits whole lines into the measured height using integer division: a height of 300 px
         * with a line height of 48 px gives 6 lines. Both parameters receive the same binding.
         */
        private fun adjustContentLines(parentBinding: DialogCommunityBinding, mBinding: DialogCommunityBinding) {
            val lineHeight = parentBinding.content.lineHeight // 获取行高
            val availableHeight = parentBinding.content.height // 文本框的可用高度
            val maxLines = availableHeight / lineHeight // 计算可容纳的行数
            mBinding.content.maxLines = maxLines // 设置最大行数
        }
    }


}
