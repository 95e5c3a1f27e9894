package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import analytics.BaseBindingFragment
import analytics.DataReporter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.guide.viewmodel.PrivacyGuideViewModel
import ui.binding.FragmentPrivacySplash2Binding

/**
 * The launcher's consent page (remote style 2, the default). A user who agreed before goes straight
 * on to MainActivity; anyone else sees the privacy tip and the agree button, and agreeing stores
 * the consent and opens MainActivity.
 */
class SplashPrivacyGuideFragment : BaseBindingFragment<FragmentPrivacySplash2Binding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrivacySplash2Binding =
        FragmentPrivacySplash2Binding::inflate

    private val viewModel: PrivacyGuideViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.root.visibility = View.INVISIBLE
        b.tvOverlayTip.visibility = View.GONE
        b.tvPrivacyInfo.setText(R.string.splash2_privacy_tip)
        b.tvPrivacyBtn.setText(R.string.guide_agree)
        openPrivacyPage(b.tvPrivacyInfo)
        b.tvPrivacyBtn.setOnClickListener {
            DataReporter.reportEvent("splash_privacy_agree_click")
            viewModel.setAgree()
            openMain()
        }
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
}
