/*
 * Int codes for the five ad formats, plus static lookups that map a code to a short name for logs,
 * to whether it is full-screen, and to a numeric priority; every lookup accepts any int and has a
 * fallback for unknown codes.
 */
package app.ads6;

import androidx.annotation.NonNull;

/**
 * Ad type constants and helpers for their display name and priority.
 */
public final class AdType {
   /**
    * Codes run from 1 to 5, with BANNER at 5 rather than first, so a code cannot be used as a
    * zero-based index in declaration order.
    */
   public static final int BANNER = 5;
   public static final int INTERSTITIAL = 1;
   public static final int REWARDED = 2;
   public static final int NATIVE = 3;
   public static final int APP_OPEN = 4;

    @NonNull
    public static final String getAdTypeName(@AdTypeValue int adType) {
        String name;
        switch(adType) {
            case INTERSTITIAL: {
                name ="inter";
                break;
            }
            case BANNER: {
                name ="banner";
                break;
            }
            case REWARDED: {
                name ="reward";
                break;
            }
            case NATIVE: {
                name ="native";
                break;
            }
            case APP_OPEN: {
                name ="open";
                break;
            }
            // An unknown code still yields a non-null name, keeping the @NonNull promise: 9 gives
            // "Unknown adType: 9".
            default: {
                name ="Unknown adType: " + adType;
            }
        }

        return name;
    }
    /**
     * True only for INTERSTITIAL, REWARDED and APP_OPEN; BANNER, NATIVE and any unknown code give
     * false.
     */
    public static final boolean isFullScreen(@AdTypeValue int adType) {
        return adType == AdType.INTERSTITIAL
                || adType == AdType.REWARDED
                || adType == AdType.APP_OPEN;
    }
    public static final int getPriority(@AdTypeValue int adType) {
        // The value -1 is kept for any code outside the five, for example 0 returns -1; the known
        // codes map to REWARDED 10, INTERSTITIAL 7, APP_OPEN 5, BANNER 4 and NATIVE 3.
        int priority = -1;
        switch(adType) {
            case AdType.BANNER:
                priority = 4;
                break;
            case AdType.APP_OPEN:
                priority = 5;
                break;
            case AdType.INTERSTITIAL:
                priority = 7;
                break;
            case AdType.REWARDED:
                priority = 10;
                break;
            case AdType.NATIVE:
                priority = 3;
                break;
        }
        return priority;
    }
}
