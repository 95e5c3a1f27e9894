/*
 * Shows a dimmed prompt asking the user to turn on notifications. Tapping the turn-on view opens
 * the guide activity with the "guide" tag and reports a click. Either tapped view dismisses the
 * dialog, and each time the view is built the show state is updated and a show event is reported.
 */
package com.ralveria.dasbible.notifier.guide.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralveria.dasbible.base.BaseDialogFragment
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.databinding.FragmentNotificationGuideBinding
import com.ralveria.dasbible.util.setSingleClickListener

class NotificationGuideDialog(
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNotificationGuideBinding =
        FragmentNotificationGuideBinding::inflate
) : BaseDialogFragment<FragmentNotificationGuideBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBgDim(0.55f)

        viewBinding?.tvTurnOn?.setSingleClickListener {
            // If the fragment is detached, activity is null, so nothing starts and no click is
            // reported, but the dialog still dismisses.
            activity?.let {
                NotificationGuideMainActivity.start(it, "guide")
                DataReporter.report("noti_perm_guide_dialog_click")
            }

            safeDismiss()
        }
        viewBinding?.ivClose?.setSingleClickListener {
            safeDismiss()
        }

        // remember when the guide was last shown so it appears at most once a day
        NotificationPermissionHelper.updateShowState()
        // This runs on every view creation, so a recreated dialog reports another show.
        DataReporter.report("noti_perm_guide_dialog_show")
    }
}
