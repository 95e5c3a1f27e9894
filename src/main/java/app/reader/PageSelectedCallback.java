/*
 * Forwards each ViewPager2 page selection to an optional listener after logging it at debug level.
 */
package app.reader;

import androidx.viewpager2.widget.ViewPager2;

import app.util2.FriendlyExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    @Nullable
    public final Function1<Integer, Unit> listener;

    public PageSelectedCallback(@Nullable Function1<? super Integer, Unit> listener) {
        // Stored as given. A null listener means selections are only logged.
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public void onPageSelected(final int position) {
        // The base implementation runs first, then the logging, then the listener.
        super.onPageSelected(position);
        // The message and the tag are passed as suppliers from the two static helpers below. The
        // message includes the position, so selecting page 3 gives a message ending in position=3.
        FriendlyExtensionsKt.logDebug(
                () -> PageSelectedCallback.onPageSelected$lambda$0(position),
                PageSelectedCallback::onPageSelected$lambda$1);
        Function1<Integer, Unit> function1 = this.listener;
        if (function1 != null) {
            function1.invoke(position);
        }
    }

    public static final String onPageSelected$lambda$0(final int $position) {
        return "ReadPageChangeCallback.onPageSelected, position=" + $position;
    }

    public static final String onPageSelected$lambda$1() {
        return "BibleTag";
    }
}
