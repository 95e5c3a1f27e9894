/*
 * Shows a dialog telling the user there is no network, offering to open Wi-Fi settings or to
 * close. Every onResume rechecks the network and dismisses when it is connected, so returning from
 * settings online closes the dialog by itself. dismissCallback runs once on dismissal and is then
 * cleared.
 */
package com.ralveria.dasbible.quiz_v3

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.BaseDialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.checkNetwork
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import ui.binding.FragmentNoNetworkBinding
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * 无网络弹窗：引导打开 Wi-Fi 设置，网络恢复后自动关闭。
 */
class NoNetworkDialogFragment :
    BaseDialogFragment<FragmentNoNetworkBinding>(R.style.FullDialogFragment) {

    var dismissCallback: (() -> Unit)? = null

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // After onSaveInstanceState, FragmentManager throws on a show transaction, so the
            // dialog is skipped instead.
            if (fragmentManager.isStateSaved) return
            NoNetworkDialogFragment().show(fragmentManager, "NoNetworkDialogFragment")
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNoNetworkBinding
        get() = FragmentNoNetworkBinding::inflate

    private fun dismissSelf() {
        dismissSafely()
    }

    fun openWifiSettings() {
        runCatching {
            val intent = Intent("android.settings.WIFI_SETTINGS")
            // Falls back to the general settings screen when nothing resolves the Wi-Fi settings
            // action. runCatching swallows any startActivity failure.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
        // Cleared so that a later dismissal does not invoke it again.
        dismissCallback = null
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the settings screen, which is what makes
        // the automatic close work.
        if (checkNetwork(false)) {
            dismissSafely()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            openSettingsText.setGlobalDebouncedClickListener { _ ->
                openWifiSettings()
            }
            closeText.setGlobalDebouncedClickListener { _ ->
                dismissSelf()
            }
        }
    }
}
