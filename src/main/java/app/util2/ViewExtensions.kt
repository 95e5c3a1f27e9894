/*
 * Extension helpers for Views, Activities and Fragments: they show or hide the soft keyboard
 * through InputMethodManager, pick the transition override API by SDK level, and check whether a
 * screen is still alive before it is used.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun View.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // If the view is not attached, windowToken is null.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // showSoftInput takes effect only when this view is the one receiving input, so it usually
    // needs focus first.
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * API34+ 推荐使用此方法覆盖universal的打开activity动画。小于API34时，自动调用老的方法
 */
fun Activity.overrideOpenTransition(enterAnim: Int, exitAnim: Int) {
    // UPSIDE_DOWN_CAKE is API 34.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim, exitAnim
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

/**
 * API34+ 推荐使用此方法覆盖universal的关闭activity动画。小于API34时，自动调用老的方法
 */
fun Activity.overrideCloseTransition(enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            enterAnim, exitAnim
        )
    } else {
        // Below API 34, open and close both fall back to this same call, so the OPEN/CLOSE type
        // matters only on API 34+.
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

/**
 * 检查Activity是否还存活。
 */
fun Activity.isActivityActive(): Boolean {
    // isFinishing covers the gap after finish() and before onDestroy; isDestroyed covers the time
    // after it.
    return !isFinishing && !isDestroyed
}

/**
 * 检查Fragment是否还存活。
 */
fun Fragment.isFragmentActive(): Boolean {
    // A fragment can be added while its view is not yet created or already destroyed, so both
    // checks are needed before touching the view.
    return isAdded && view != null
}

/** The same check for callers that pass the activity; null counts as inactive. */
@JvmName("isActivityActiveOf")
fun isActivityActive(activity: Activity?): Boolean = activity?.isActivityActive() == true
