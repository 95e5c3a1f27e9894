package app.cursor;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

/**
 * Creates CursorWindow instances with the constructor available on the running API level.
 */
public final class CursorWindowFactory {

    /**
     * Create a CursorWindow with the most appropriate constructor for this platform.
     *
     * On API 28 and above, uses the constructor that takes a window size.
     * On older versions, uses the standard constructor.
     *
     * @param name A name for the CursorWindow
     * @param extraMemorySizeBytes Size of the window in bytes (API 28 and above, ignored on older versions)
     * @return A new CursorWindow instance
     */
    @NonNull
    public static CursorWindow createCursorWindow(
            @Nullable String name,
            long extraMemorySizeBytes
    ) {
        // VERSION_CODES.P is API 28. The sized constructor exists only from there, so it is
        // reached through the nested class and not referenced directly on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return CursorWindowApi28Factory.createCursorWindow(name, extraMemorySizeBytes);
        }
        // On older versions, ignore the size parameter
        return new CursorWindow(name);
    }

    /**
     * Inner class that provides the API 28 plus CursorWindow creation.
     */
    @RequiresApi(28)
    public static class CursorWindowApi28Factory {

        /**
         * Create a CursorWindow using the API 28 plus constructor with a window size.
         *
         * @param name A name for the CursorWindow
         * @param extraMemorySizeBytes Size of the window in bytes
         * @return A new CursorWindow instance
         */
        @DoNotInline
        public static CursorWindow createCursorWindow(String name, long extraMemorySizeBytes) {
            // extraMemorySizeBytes becomes the size of this one window.
            return new CursorWindow(name, extraMemorySizeBytes);
        }
    }
}
