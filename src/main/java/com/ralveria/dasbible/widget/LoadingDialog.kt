/*
 * Full-screen, non-cancelable loading dialog showing one text resource. showLoading replaces any
 * showing instance with a new one and records it in a weak reference, which dismiss uses to close
 * the latest dialog.
 */
package com.ralveria.dasbible.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.util.safeCatchShow
import com.ralveria.dasbible.util.safeDismiss
import java.lang.ref.WeakReference

class LoadingDialog(context: Context) : Dialog(context, R.style.TransparentFullDialogFragment) {

    /**
     * String resource id, set by showLoading before the dialog is shown so that onCreate can apply
     * it.
     */
    private var contentTxt = R.string.loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        window?.attributes?.apply {
            width =  WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        findViewById<TextView>(R.id.content_tv).setText(contentTxt)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * Starts empty, so calling dismiss before any showLoading does nothing.
         */
        private var instance: WeakReference<LoadingDialog?> = WeakReference(null)

        fun dismiss() {
            instance.get()?.apply {
                safeDismiss()
            }
        }

        fun showLoading(context: Context?, contentTxt: Int = R.string.loading) {
            context ?: return
            // Only one loading dialog stays up: a visible previous one is dismissed before the new
            // one is created.
            if (instance.get()?.isShowing == true) {
                instance.get()?.safeDismiss()
            }
            LoadingDialog(context).apply {
                instance = WeakReference(this)
                this.contentTxt = contentTxt
            }.safeCatchShow()
        }
    }
}
