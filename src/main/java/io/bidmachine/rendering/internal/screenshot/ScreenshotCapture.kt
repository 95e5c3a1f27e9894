/*
 * Copies the pixels of a view's rectangle within its window into a new ARGB_8888 bitmap using
 * PixelCopy. A missing window, a failed bitmap allocation or a thrown request each report
 * onFailure right away. Otherwise the result arrives at CopyFinishedListener, which holds the
 * bitmap, through the given handler.
 */
package io.bidmachine.rendering.internal.screenshot

import android.graphics.Bitmap
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import io.bidmachine.util.findWindow
import io.bidmachine.util.getLocationInWindow

internal object ScreenshotCapture {
    /**
     * @param view whose area in its window is captured.
     * @param handler handles callbacks.
     * @param screenshotListener callback for screenshot events.
     *
     */
    fun capture(view: View, handler: Handler, screenshotListener: ScreenshotListener) {
        val window = view.let { findWindow(it) } ?: run {
            screenshotListener.onFailure()
            return
        }
        val boundingRect = view.let { getLocationInWindow(it) }
        // createBitmap throws when the rectangle is 0 wide or 0 high, as with a view that is not
        // laid out, and when memory runs out; both cases end in onFailure.
        val bitmap = try {
            Bitmap.createBitmap(
                boundingRect.width(),
                boundingRect.height(),
                Bitmap.Config.ARGB_8888,
            )
        } catch (t: Throwable) {
            screenshotListener.onFailure()
            return
        }
        val copyListener = CopyFinishedListener(
            screenshotListener = screenshotListener,
            bitmap = bitmap,
        )
        // PixelCopy.request can throw, for example on an invalid source window; the listener is
        // then told of the failure here.
        return try {
            PixelCopy.request(
                window,
                boundingRect,
                bitmap,
                copyListener,
                handler,
            )
        } catch (t: Throwable) {
            screenshotListener.onFailure()
        }
    }
}
