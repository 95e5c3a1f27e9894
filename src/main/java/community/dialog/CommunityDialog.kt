/*
 * Decides whether to show a once-a-day community post dialog and, if so, builds and shows it. The
 * companion's showDialog runs its checks on the IO dispatcher: today's show time, the remaining
 * count, an available post, whether an ad applies, and whether the activity is still active. Each
 * refusal is reported through onShown(false) on the main thread. On success it creates the dialog,
 * gives it the post and confirm callback before showing it, then calls onShown(true). When the
 * dialog appears, it records the post's show time and the day's show timestamp, which the next
 * showDialog call checks.
 */
package community.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ralveria.dasbible.R
import analytics.DataReporter
import app.util2.DataStoreHelper
import app.util2.dismissSafely
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely
import com.ralveria.dasbible.module.communite.CommunityDatabase
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.data.UserInfoSimple
import ui.binding.CommunityDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityDialog(context: Context, private val showAd: Boolean = false) :
    Dialog(context, R.style.DialogFragment) {
    /**
     * Set by showDialog before showSafely, so onCreate can read it; if it stays null, onCreate
     * binds no content and no click handlers.
     */
    private var post: PostItem? = null
    /**
     * Receives the post id and this dialog when the confirm button is tapped; dismissing the
     * dialog is left to the caller.
     */
    private var onConfirm: ((Int, dialog: Dialog) -> Unit)? = null

    companion object {
        /**
         * Returns false for any activity, whatever its state.
         */
        suspend fun canShowAd(activity: Activity?): Boolean {
            return false // 全部屏蔽
        }

        // 内部会根据情况展示，只有在onShown 返回true的情况下才会显示，否则可以展示其他的
        fun showDialog(
            activity: Activity?,
            ensure: ((Int, dialog: Dialog) -> Unit),
            onShown: ((Boolean) -> Unit)
        ) {
            // A null activity is reported as not shown at once, on the caller's thread, without
            // starting a coroutine.
            if (activity == null) {
                onShown(false)
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                val lastDisplayTime = DataStoreHelper
                    .getLong("ds_community_dialog_show_time", 0L)
                // The stored value defaults to 0L, so before the first show isToday sees the epoch
                // and this check passes.
                if (DateUtils.isToday(lastDisplayTime)) {
                    withContext(Dispatchers.Main) {
                        onShown(false)
                    }
                    return@launch
                }
                val viewModel = CommunityViewModel()
                // A remaining count of zero or below ends the attempt here.
                val count = viewModel.remainCount(true)
                if (count <= 0) {
                    withContext(Dispatchers.Main) {
                        onShown(false)
                    }
                    return@launch
                }
                val post = viewModel.lastOrFetch()
                if (post == null) {
                    withContext(Dispatchers.Main) {
                        onShown(false)
                    }
                    return@launch
                }
                val showAd = viewModel.showAdView(true)
                // Checked only after the suspending data calls, since the activity may have
                // finished while they ran.
                if (!activity.isActivityActive()) {
                    withContext(Dispatchers.Main) {
                        onShown(false)
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    if (showAd) {
                        viewModel.showRewardAd(activity, true)
                    }
                    // post and onConfirm are assigned before showSafely so both are already set
                    // when onCreate runs.
                    val dialog = CommunityDialog(activity, showAd)
                    dialog.post = post
                    dialog.onConfirm = ensure
                    dialog.showSafely()
                    withContext(Dispatchers.Main) {
                        onShown(true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommunityDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Timestamps are saved only when the dialog actually appears, not when showDialog decides
        // to show it.
        setOnShowListener {
            DataReporter.reportEvent("pray_result_help_show")
            CoroutineScope(Dispatchers.IO).launch {
                post?.let {
                    it.showTime = System.currentTimeMillis()
                    CommunityDatabase.getInstance().dao().saveUpdatedPost(it)
                }
                DataStoreHelper
                    .putLong("ds_community_dialog_show_time", System.currentTimeMillis())
            }
        }
        // Full width, wrapped height, centered in the window.
        window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
        }
        post?.let { item ->
            binding.tvAd.isVisible = showAd
            UserInfoSimple.glidedLoadAvant(binding.userAvant, item.userImageOrDefault())
            binding.userName.text = item.userName
            binding.content.text = item.content
            // Posted so the view's height is already measured; for example, a 300px tall view with
            // 50px lines gets maxLines 6.
            binding.content.post {
                val lineHeight = binding.content.lineHeight
                val height = binding.content.height

                binding.content.maxLines = height / lineHeight
            }
            // Reports the click, then passes the post id and this dialog to the stored callback.
            binding.confirmBtn.setGlobalDebouncedClickListener {
                DataReporter.reportEvent("pray_result_help_click")
                this.onConfirm?.invoke(item.id, this)
            }
            // Close is the only handler here that dismisses the dialog itself.
            binding.ivClose.setGlobalDebouncedClickListener {
                dismissSafely()
            }
        }
    }
}
