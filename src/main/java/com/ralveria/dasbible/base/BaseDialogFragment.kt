/*
 * Base dialog fragment that inflates its ViewBinding through the subclass's inflater lambda and
 * applies the style in onCreate. On every onResume, it copies the stored size, gravity, dim and
 * outside-touch settings onto the dialog window. The setters only store values, so they apply at
 * the next resume. Showing and dismissing go through state-loss-tolerant calls whose exceptions
 * are caught.
 */
package com.ralveria.dasbible.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.ralveria.dasbible.R
import com.ralveria.dasbible.util.logError

abstract class BaseDialogFragment<T: ViewBinding>(private val styleRes: Int = R.style.DialogFragment): DialogFragment() {



    /**
     * Set in onCreateView and cleared in both onDestroyView and onDestroy, so it is null outside
     * the view's lifetime.
     */
    var viewBinding: T? = null

    private var width: Int = ViewGroup.LayoutParams.MATCH_PARENT

    private var height: Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 0 leaves the window's gravity as the theme sets it.
     */
    private var dialogGravity: Int = Gravity.BOTTOM

    /**
     * -1f keeps the theme's dim amount; the default 0f removes dimming.
     */
    private var bgDim: Float = 0f

    private var enableOutsieTouch: Boolean = false

    fun setDialogSize(w: Int, h: Int) {
        this.width = w
        this.height = h
    }

    /**
     * When true, onResume adds FLAG_NOT_TOUCH_MODAL, so touches outside the window go to the
     * windows behind it.
     */
    fun canOutsideClick(can: Boolean) {
        this.enableOutsieTouch = can
    }

    fun setLocation(g: Int) {
        this.dialogGravity = g
    }

    abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    fun getStyle(): Int {
        return styleRes
    }

    /**
     * Skips the show when the fragment is already added and tags it with its class name. It allows
     * state loss, so it can run after the activity has saved its state, and failures are logged
     * rather than thrown.
     */
    fun safeShowDialog(activity: FragmentActivity) {
        kotlin
            .runCatching {
                if (!this@BaseDialogFragment.isAdded) {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .add(this@BaseDialogFragment, this::class.java.name)
                        .commitAllowingStateLoss()
                }
            }
            .onFailure { e ->
                logError(
                    { "${this::class.java.simpleName}.safeShowDialog() exception " },
                    { "DialogFragmentTag" },
                    { e }
                )
            }
    }

    fun safeDismiss() = dismiss()

    /**
     * Every dismiss, including safeDismiss, goes through dismissAllowingStateLoss with exceptions
     * swallowed.
     */
    override fun dismiss() {
        kotlin.runCatching {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Does nothing until the dialog exists, since dialog is null before it is created.
     */
    fun enableCancelOutside(enable: Boolean) {
        dialog?.setCanceledOnTouchOutside(enable)
    }

    fun isCurrentShowing(): Boolean {
        return dialog?.isShowing == true
    }

    fun setBgDim(amount: Float) {
        bgDim = amount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, styleRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = this.inflater(inflater, container, false)
            return viewBinding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val props = attributes
            setBackgroundDrawableResource(R.color.transparent)
            props.width = this@BaseDialogFragment.width
            props.height = this@BaseDialogFragment.height
            if (this@BaseDialogFragment.enableOutsieTouch) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
            }
            if (this@BaseDialogFragment.dialogGravity != 0) {
                props.gravity = this@BaseDialogFragment.dialogGravity
            }
            if (this@BaseDialogFragment.bgDim != -1f) {
                props.dimAmount = this@BaseDialogFragment.bgDim
            }
            attributes = props
        }
    }
}
