// Stand-in for the BidMachine SDK (not served by the registry): the rendering log.
package io.bidmachine.rendering.internal;

import android.util.Log;

import io.bidmachine.util.Tag;

public final class Logger {
    private Logger() {
    }

    public static void log(Tag tag, String message) {
        Log.d(tag.toString(), message);
    }
}
