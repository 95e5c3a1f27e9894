/*
 * Full-screen, non-cancelable dialog offering close and retry after a load failure. showDialog
 * builds it, stores both callbacks and a weak reference to it, then shows it. showState reads that
 * reference to tell whether the dialog is on screen.
 */
package com.ralveria.dasbible.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.ralveria.dasbible.R
import com.ralveria.dasbible.databinding.DialogGameLoadErrorBinding
import com.ralveria.dasbible.util.safeCatchShow
import com.ralveria.dasbible.util.safeDismiss
import com.ralveria.dasbible.util.singleClick
import java.lang.ref.WeakReference

class GameLoadErrorDialog(context: Context) : Dialog(context, R.style.FullDialogFragment) {

    private var retry: (() -> Unit)? = null
    private var close: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogGameLoadErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each button dismisses first, then runs its callback; the callbacks are null only if the
        // dialog was built without showDialog.
        binding.ivClose.singleClick {
            this.safeDismiss()
            close?.invoke()
        }

        binding.ivRetry.singleClick {
            this.safeDismiss()
            retry?.invoke()
        }

        window?.attributes?.apply {
            width =  WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        // Back presses and outside taps are ignored, so the user can leave only through the two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * Held weakly so the companion does not keep a dialog or its context alive; it points at
         * the latest dialog from showDialog.
         */
        private var weakReference: WeakReference<GameLoadErrorDialog>? = null
        fun showDialog(context: Context?, retry: () -> Unit, close: () -> Unit) {
            context ?: return
            GameLoadErrorDialog(context).let {
                it.retry = retry
                it.close = close
                weakReference = WeakReference(it)
                it.safeCatchShow()
            }
        }

        fun showState(): Boolean {
            return weakReference?.get()?.isShowing ?: false
        }
    }
}
