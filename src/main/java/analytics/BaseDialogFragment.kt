/*
 * Base dialog fragment that inflates a view binding supplied by subclasses and applies window
 * size, gravity, dim and touch settings each time it resumes. It also pads its root for the system
 * bars. The setters only store values in fields, and they reach the window in onResume. Values set
 * before showing therefore apply when the dialog first appears, while later changes wait for the
 * next resume. showSafely adds the fragment through a transaction and dismiss closes it allowing
 * state loss, and both swallow exceptions.
 */
package analytics

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.util2.logError
import com.ralveria.dasbible.R

@Suppress("ConvertSecondaryConstructorToPrimary")
abstract class BaseDialogFragment<T : ViewBinding>(
    val layoutResId: Int = R.style.DialogFragment
) : DialogFragment() {

    /**
     * Defaults fill the whole window, anchor the dialog to the bottom and apply no dimming (dim
     * 0).
     */
    private var width = WindowManager.LayoutParams.MATCH_PARENT
    private var height = WindowManager.LayoutParams.MATCH_PARENT
    private var gravity = Gravity.BOTTOM
    private var dimAmount = 0f
    private var notTouchModal = false

    var binding: T? = null

    /**
     * 实现基类之后， 通过此方法获取ViewBinding的实例
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutResId is passed to setStyle as the dialog's theme, so it must name a style rather
        // than a layout.
        setStyle(DialogFragment.STYLE_NORMAL, layoutResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = bindingInflater.invoke(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding here as well as in onDestroyView leaves it null after either
        // callback.
        this.binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val params = attributes
            // The transparent background lets the inflated root draw the only visible dialog
            // shape.
            setBackgroundDrawableResource(R.color.transparent)
            params.width = width
            params.height = height
            if (notTouchModal) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
            }
            // NO_GRAVITY leaves the window's own gravity, and a dim of -1.0f leaves its own dim
            // amount.
            if (gravity != Gravity.NO_GRAVITY) {
                params.gravity = gravity
            }
            if (dimAmount != -1.0f) {
                params.dimAmount = dimAmount
            }
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Padding only grows: it becomes the bar inset when that inset exceeds the current
                // bottom padding, and it is never reduced.
                if (systemBarsInsets.bottom > rootView.paddingBottom) {
                    rootView.setPadding(
                        rootView.paddingLeft, rootView.paddingTop,
                        rootView.paddingRight, systemBarsInsets.bottom
                    )
                }
                // The insets are consumed, so child views receive none.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    fun setDimAmount(amount: Float) {
        this.dimAmount = amount
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }


    override fun dismiss() {
        runCatching {
            // Any exception from dismissing, such as the fragment not being attached, is
            // discarded.
            dismissAllowingStateLoss()
        }
    }

    fun setNotTouchModal(notTouchModal: Boolean) {
        this.notTouchModal = notTouchModal
    }

    fun setCancelOnOutsideTouch(cancel: Boolean) {
        // This acts on the current dialog directly, so it does nothing before the dialog has been
        // created.
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    fun isDialogShowing() = dialog?.isShowing == true

    fun dismissSafely() {
        dismiss()
    }

    fun showSafely(activity: FragmentActivity?) {
        activity ?: return
        runCatching {
            // The isAdded check stops a second add of the same instance. commit runs
            // asynchronously, so two quick calls may both pass this check.
            if (!isAdded) {
                activity.supportFragmentManager.beginTransaction().add(this, javaClass.name)
                    .commit()
            }
        }.onFailure {
            logError(
                { "${javaClass.simpleName}.safeShowDialog() exception " },
                { "DialogFragmentTag" }, { it })
        }
    }
}
