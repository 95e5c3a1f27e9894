// Stand-in for the Vungle/Liftoff SDK (not served by the registry): ad options, none used.
package com.vungle.ads;

public final class AdConfig {
}
