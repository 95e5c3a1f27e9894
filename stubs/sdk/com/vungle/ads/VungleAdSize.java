// Stand-in for the Vungle/Liftoff SDK (not served by the registry): banner sizes.
package com.vungle.ads;

public final class VungleAdSize {
    public static final VungleAdSize BANNER = new VungleAdSize();
    public static final VungleAdSize MREC = new VungleAdSize();

    private VungleAdSize() {
    }
}
