package popup

import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.BaseDialogFragment
import ui.binding.LoadingDialogBinding

/** The loading popup PopupManager shows while a request runs (dialog_loading_full). */
class PopupDialog : BaseDialogFragment<LoadingDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LoadingDialogBinding
        get() = LoadingDialogBinding::inflate

    companion object {
        fun create(): PopupDialog = PopupDialog()
    }
}
