/*
 * Listener that receives the new non-null set of keys when they change.
 */
package app.ads6;

import java.util.Set;

import androidx.annotation.NonNull;

public interface KeysListener {

    void onKeysChanged(@NonNull Set<String> newKeys);

}
