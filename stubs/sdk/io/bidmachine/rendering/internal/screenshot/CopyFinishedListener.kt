// Stand-in for the BidMachine SDK (not served by the registry): passes a finished pixel copy to the screenshot listener.
package io.bidmachine.rendering.internal.screenshot

import android.graphics.Bitmap
import android.view.PixelCopy

class CopyFinishedListener(
    private val screenshotListener: ScreenshotListener,
    private val bitmap: Bitmap,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) screenshotListener.onSuccess(bitmap) else screenshotListener.onFailure()
    }
}
