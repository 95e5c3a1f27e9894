/*
 * Shows a rating dialog with five tappable stars, an OK button and a close button. The companion's
 * show returns early when the remote flag is off and otherwise adds the fragment. Each tap is
 * routed through onClick. Star taps update the images and starNum. OK reads starNum to decide
 * between a toast and the store page, then dismisses the dialog.
 */
package com.ralveria.dasbible.module.fivestar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseDialogFragment
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.DialogFiveStarGuideBinding
import com.ralveria.dasbible.util.singleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FiveStarDialogFragment  : BaseDialogFragment<DialogFiveStarGuideBinding>(R.style.FullDialogFragment){

    companion object {

        /**
         * The flag defaults to true, so the dialog shows when the config has no value for it.
         */
        fun show(activity: FragmentActivity) {
            if (!CloudConfigure.getBoolean(
                    "five_star_guide_enabled",
                    true
                )
            ) {
                return
            }

            CoroutineScope(Dispatchers.IO).launch {
                // The fragment transaction runs on the main thread.
                withContext(Dispatchers.Main) {
                    FiveStarDialogFragment().show(activity.supportFragmentManager, "FiveStarDialogFragment")
                }
            }
        }
    }

    /**
     * Stays 0 until a star is tapped, then holds 1 to 5. It is read only by ok().
     */
    private var starNum = 0

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFiveStarGuideBinding
        get() = DialogFiveStarGuideBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.apply {
            tvDesc.text = getString(R.string.five_star_desc, getString(R.string.app_name))

            arrayOf(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5).forEach { iv ->
                iv.singleClick { onClick(it) }
            }
            tvOk.singleClick { onClick(it) }
            ivClose.singleClick { onClick(it) }
        }
    }

    /**
     * Star ids are looked up by position, so ivStar1 maps to index 0 and ivStar5 to index 4.
     */
    fun onClick(view: View) {
        val ivIds = intArrayOf(
            R.id.ivStar1,
            R.id.ivStar2,
            R.id.ivStar3,
            R.id.ivStar4,
            R.id.ivStar5
        )
        when (view.id) {
            R.id.tvOk -> ok()
            R.id.ivClose -> safeDismiss()
            in ivIds -> star(ivIds.indexOf(view.id))
        }
    }

    /**
     * First tries a market: URI pinned to the store app's package. If starting that throws, for
     * example because the app is not installed, it opens the store's web page for the same package
     * instead.
     */
    private fun gotoAppMarketPage() {
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName + ""))
            intent.setPackage("com.android.vending")
            requireActivity().startActivity(intent)
        } catch (e: Throwable) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName))
            requireActivity().startActivity(intent)
        }
    }

    /**
     * The report runs on its own IO coroutine and does not delay the UI.
     */
    private fun ok() {
        CoroutineScope(Dispatchers.IO).launch {
            DataReporter.report("five_star_ok_click")
        }

        // Only a full five-star rating leads to the store. Fewer stars, or none at all (starNum
        // 0), show a toast. Either way the dialog is dismissed.
        if (starNum < 5)
            Toast.makeText(requireContext(), R.string.five_star_rate_tip, Toast.LENGTH_SHORT).show()
        else
            gotoAppMarketPage()
        safeDismiss()
    }

    private fun star(index: Int) {
        viewBinding?.apply {
            val ivs = arrayOf(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5)
            val shiningStarFrame = R.drawable.ic_fivestar_light
            val grayStarFrame = R.drawable.ic_fivestar_gray
            // Every star is reset to gray first, so picking a lower rating clears the stars above
            // it. For example, tapping ivStar3 gives index 2, lights stars 0 to 2, and sets
            // starNum to 3.
            repeat(5) {
                ivs[it].setImageResource(grayStarFrame)
            }
            for (i in 0..index) {
                ivs[i].setImageResource(shiningStarFrame)
            }
            starNum = index + 1
        }
    }
}
