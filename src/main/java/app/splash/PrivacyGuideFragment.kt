package app.splash

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import analytics.BaseBindingFragment
import analytics.CloudConfigure
import analytics.DataReporter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.guide.viewmodel.PrivacyGuideViewModel
import com.ralveria.dasbible.notifier.floatwindow.OverlayPermInvisibleMan
import ui.binding.FragmentPrivacySplashBinding

/**
 * The launcher's other consent page (any remote style but 2). Step 1 is the privacy consent, as
 * in SplashPrivacyGuideFragment. When config.isPrivacyStep2Shown is on and the overlay permission
 * is missing, agreeing leads to step 2, the overlay permission guide, which the user may skip.
 */
class PrivacyGuideFragment : BaseBindingFragment<FragmentPrivacySplashBinding>() {

    object config {
        /** Bit 2 of the remote new-user guide switch turns on the overlay step. */
        val isPrivacyStep2Shown: Boolean
            get() = (CloudConfigure.getInt("remote_new_user_guide_switch", 0) and 2) > 0
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrivacySplashBinding =
        FragmentPrivacySplashBinding::inflate

    private val viewModel: PrivacyGuideViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.root.visibility = View.INVISIBLE
        setStep2(b, false)
        b.privacyInfoText.setText(R.string.privacy_agree_tip)
        b.privacyBtnText.setText(R.string.guide_agree)
        b.skipText.setText(R.string.skip)
        openPrivacyPage(b.privacyInfoText)
        b.privacyBtnText.setOnClickListener {
            DataReporter.reportEvent("splash_privacy_agree_click")
            viewModel.setAgree()
            if (config.isPrivacyStep2Shown && !Settings.canDrawOverlays(requireContext())) {
                setStep2(b, true)
            } else {
                openMain()
            }
        }
        b.step2PbText.setOnClickListener {
            DataReporter.reportEvent("splash_overlay_guide1_btn_click")
            OverlayPermInvisibleMan.launch(requireActivity()) { openMain() }
        }
        b.skipText.setOnClickListener { openMain() }
        viewModel.isAgreedLiveData.observe(viewLifecycleOwner) { agreed ->
            if (agreed) {
                openMain()
            } else {
                b.root.visibility = View.VISIBLE
                DataReporter.reportEvent("splash_privacy_show")
                viewModel.setFirstTimeInThisPage()
            }
        }
        viewModel.refreshIsAgreed()
    }

    private fun setStep2(b: FragmentPrivacySplashBinding, shown: Boolean) {
        val step2 = if (shown) View.VISIBLE else View.GONE
        val step1 = if (shown) View.GONE else View.VISIBLE
        listOf(b.overlayLayout, b.step2BgIcon, b.step2Animation, b.step2PbText, b.step2TipPbText, b.skipText)
            .forEach { it.visibility = step2 }
        listOf(b.privacyInfoText, b.privacyBtnText).forEach { it.visibility = step1 }
        if (shown) {
            b.step2TipPbText.setText(R.string.splash2_overlay_tip)
            b.step2PbText.setText(R.string.turn_on_floating_window)
        }
    }
}
