/*
 * Shows an overlay window through the system WindowManager and keeps only a weak reference to the
 * last view it added. show removes that view before adding the new one, and clear removes it
 * without adding a replacement.
 */
package com.ralveria.dasbible.notifier.floatwindow

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.util.dp2px
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 浮窗管理，其Window和View的生命周期绑定
 */
object FloatWindowManager {

    /**
     * Empty before the first successful show and after clear.
     */
    private var oldView: WeakReference<View> = WeakReference(null)

    fun clear() {
        val manager = BibleApplication.app
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val view = oldView.get()
        if (view != null) {
            manager.removeView(view)
        }
        oldView = WeakReference(null)
    }

    fun show(view: View?) {
        if (view == null) return

        val app = BibleApplication.app
        val manager = app
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. Without it addView
        // throws, and the catch below swallows the error.
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        ).apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = dp2px(app, 256f)
            gravity = Gravity.TOP
            // With Gravity.TOP, y places the full-width, 256 dp window 10 dp below the top edge.
            y = dp2px(app, 10f)
            format = PixelFormat.TRANSPARENT
            // Touches outside the window go to whatever lies beneath it, while this window still
            // receives ACTION_OUTSIDE for them.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        }

        try {
            oldView.get()?.let { manager.removeView(it) }
            manager.addView(view, params)
            oldView = WeakReference(view)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later, insets are requested again from a main-dispatcher
                // coroutine, which runs after show returns.
                CoroutineScope(Dispatchers.Main).launch {
                    view.requestApplyInsets()
                }
            }
        } catch (t: Throwable) {
            // Failures while adding or removing the float view are ignored
        }
    }
}
