// Stand-in for the BidMachine SDK (not served by the registry): marks a package or type whose API is non-null by default.
package io.bidmachine.media3.common.util;

public @interface NonNullApi {
}
