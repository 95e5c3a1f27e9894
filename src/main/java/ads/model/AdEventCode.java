/*
 * Lists integer event codes on a runtime-retained annotation. AdEventCodeValues mirrors each
 * constant as a static field on a singleton reachable through VALUES. The values are compile-time
 * constants, so callers inline them.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad Event Codes
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdEventCode {

    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_11 = 11;
    int CODE_12 = 12;
    int CODE_13 = 13;
    int CODE_50 = 50;
    int CODE_59 = 59;

    int CODE_85 = 85;

    /**
     * Gives access to the mirror singleton. Its fields hold exactly the numbers above.
     */
    @NonNull
    AdEventCodeValues VALUES = AdEventCodeValues.INSTANCE;

    /**
     * Each field copies the same-named outer constant, so the two sets cannot drift apart.
     */
    final class AdEventCodeValues {

        public static final int CODE_1 = AdEventCode.CODE_1;
        public static final int CODE_2 = AdEventCode.CODE_2;
        public static final int CODE_5 = AdEventCode.CODE_5;
        public static final int CODE_6 = AdEventCode.CODE_6;
        public static final int CODE_11 = AdEventCode.CODE_11;
        public static final int CODE_12 = AdEventCode.CODE_12;
        public static final int CODE_13 = AdEventCode.CODE_13;
        public static final int CODE_50 = AdEventCode.CODE_50;
        public static final int CODE_59 = AdEventCode.CODE_59;
        public static final int CODE_85 = AdEventCode.CODE_85;

        public static final AdEventCodeValues INSTANCE = new AdEventCodeValues();
    }
}
