package app.splash

import android.view.View
import androidx.fragment.app.Fragment
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.web.DefaultWebActivity

internal const val PRIVACY_URL = "https://app-docs.example/privacy.html"

/** Leaves the launcher for the main screen. */
internal fun Fragment.openMain() {
    val activity = activity ?: return
    MainActivity.launch(activity)
    activity.finish()
}

internal fun Fragment.openPrivacyPage(view: View) {
    view.setOnClickListener {
        DefaultWebActivity.start(requireContext(), getString(R.string.guide_privacy_policy), PRIVACY_URL)
    }
}
