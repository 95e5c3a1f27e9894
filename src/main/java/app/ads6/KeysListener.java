package app.ads6;

import java.util.Set;

import app.annotations.NonNull2;

public interface KeysListener {

    /**
     * Called with a non-null set of keys.
     */
    void onKeysChanged(@NonNull2 Set<String> newKeys);

}
