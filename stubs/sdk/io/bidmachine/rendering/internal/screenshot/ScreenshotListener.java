// Stand-in for the BidMachine SDK (not served by the registry): the result of a screenshot.
package io.bidmachine.rendering.internal.screenshot;

import android.graphics.Bitmap;

public interface ScreenshotListener {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
