// Stand-in for the Vungle/Liftoff SDK (not served by the registry): banner events.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
