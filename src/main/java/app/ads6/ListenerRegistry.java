/*
 * Registers a dismissal callback, taking an Integer and a String, for a consent form show
 * parameter.
 */
package app.ads6;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public interface ListenerRegistry {

    void registerListener(@NonNull ConsentFormShowParameter parameter, @NonNull Function2<? super Integer, ? super String, Unit> onDismissCallback);

}
