// Stand-in for the Vungle/Liftoff SDK (not served by the registry): the initialization callback.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
