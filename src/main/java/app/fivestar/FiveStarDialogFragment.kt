/*
 * Shows a star-rating prompt and persists whether it has been answered. showIfNeeded first checks
 * a remote flag, then reads a done flag and a last-shown timestamp from DataStoreHelper on the IO
 * dispatcher. Only if both allow it does it show the dialog on the main thread and record the show
 * time. Inside the dialog, star taps set the rating state, which OK then turns into one of three
 * outcomes: open the store, show a tip, or keep the dialog open.
 */
package app.fivestar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import analytics.BaseDialogFragment
import analytics.CloudConfigure
import app.util2.DataStoreHelper
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralveria.dasbible.databinding.DialogFiveStarGuideBinding

class FiveStarDialogFragment :
    BaseDialogFragment<DialogFiveStarGuideBinding>(R.style.FullDialogFragment) {

    /**
     * Index order matches rating order: image 0 is one star and image 4 is five. It is null until
     * onViewCreated runs.
     */
    private var starViews: Array<ImageView>? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFiveStarGuideBinding =
        DialogFiveStarGuideBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return

        binding.tvDesc.text =
            getString(R.string.five_star_desc, getString(R.string.app_name))
        starViews = arrayOf(
            binding.ivStar1,
            binding.ivStar2,
            binding.ivStar3,
            binding.ivStar4,
            binding.ivStar5
        )

        starViews?.forEachIndexed { index, star ->
            star.setGlobalDebouncedClickListener {
                onStarClick(index, it)
            }
        }
        binding.tvOk.setGlobalDebouncedClickListener {
            onOkClick(it)
        }
        binding.ivClose.setGlobalDebouncedClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Holds the chosen star count, from 0 to 5, where 0 means nothing was picked; only updateStars
     * changes it.
     */
    private var rating = 0

    private fun updateStars(index: Int) {
        // Lights every star up to and including the tapped one; tapping index 2 lights stars 0–2
        // and sets rating to 3.
        starViews?.forEachIndexed { starIndex, imageView ->
            imageView.setImageResource(
                if (starIndex <= index)
                    R.drawable.ic_fivestar_light
                else
                    R.drawable.ic_fivestar_gray
            )
        }
        rating = index + 1
    }

    private fun onStarClick(index: Int, view: View) {
        updateStars(index)
    }

    private fun onOkClick(view: View) {
        submitRating()
    }

    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    private fun openStore() {
        HotStartAdManager.setFirstResumeHandled(false)
        // Tries the store app first through a package-restricted market URI; if starting it
        // throws, the web URL below is opened with no package set.
        runCatching {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${requireContext().packageName}")
            )
            intent.setPackage("com.android.vending")
            requireActivity().startActivity(intent)
        }.onFailure {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
            )
            requireActivity().startActivity(intent)
        }
    }

    /**
     * The done flag is written only when a star is chosen; with no star the dialog stays open.
     */
    private fun submitRating() {
        // 存储提示完成标记
        if (rating > 0) CoroutineScope(Dispatchers.IO).launch {
            DataStoreHelper.putBoolean(KEY_GUIDE_DONE, true)
        }

        // Five stars opens the store, while one to four stars shows only a tip toast; both paths
        // then dismiss.
        if (rating < 5) {
            if (rating <= 0) {
                Toast.makeText(
                    requireContext(),
                    R.string.please_rate_first,
                    Toast.LENGTH_SHORT
                ).show()
                // Returning before dismissSafely leaves the dialog open so a star can still be
                // chosen.
                return
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.five_star_rate_tip,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            openStore()
        }

        dismissSafely()
    }

    companion object {
        private const val KEY_GUIDE_DONE = "five_star_guide_done"
        private const val KEY_GUIDE_LAST_SHOW = "five_star_guide_last_show_time"

        fun showIfNeeded(activity: FragmentActivity) {
            val guideEnabled = CloudConfigure.getBoolean("five_star_guide_enabled", true)
            // The remote flag defaults to true, so the prompt stays enabled when no remote value
            // is available.
            if (!guideEnabled) return
            CoroutineScope(Dispatchers.IO).launch {
                val done = DataStoreHelper.getBoolean(KEY_GUIDE_DONE, false)
                // Once any rating has been submitted, the dialog is never offered again.
                if (done) return@launch

                val lastShow = DataStoreHelper.getLong(KEY_GUIDE_LAST_SHOW, 0L)
                // A stored value of 0L is not today, so the very first call passes this check.
                if (DateUtils.isToday(lastShow)) return@launch

                withContext(Dispatchers.Main) {
                    // The activity may have finished while the IO reads ran, so showing is skipped
                    // in that case.
                    if (!activity.isActivityActive()) {
                        return@withContext
                    }
                    // Exceptions from show are caught, and the timestamp is written only after
                    // show returns without throwing.
                    runCatching {
                        FiveStarDialogFragment()
                            .show(activity.supportFragmentManager, "five_star_guide")
                        withContext(Dispatchers.IO) {
                            DataStoreHelper.putLong(KEY_GUIDE_LAST_SHOW, System.currentTimeMillis())
                        }
                    }
                }
            }
        }
    }
}
