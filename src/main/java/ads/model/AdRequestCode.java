/*
 * Defines request codes 0 through 8 as constants of a runtime-retained annotation.
 * AdRequestCodeValues mirrors each one on a singleton exposed through VALUES. The values are
 * compile-time constants, so callers inline them.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad Request Codes
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdRequestCode {

    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;

    @NonNull
    AdRequestCodeValues VALUES = AdRequestCodeValues.INSTANCE;

    /**
     * Each field copies the same-named outer constant. Reading through VALUES or through
     * AdRequestCode gives the same number.
     */
    final class AdRequestCodeValues {

        public static final int CODE_0 = AdRequestCode.CODE_0;
        public static final int CODE_1 = AdRequestCode.CODE_1;
        public static final int CODE_2 = AdRequestCode.CODE_2;
        public static final int CODE_3 = AdRequestCode.CODE_3;
        public static final int CODE_4 = AdRequestCode.CODE_4;
        public static final int CODE_5 = AdRequestCode.CODE_5;
        public static final int CODE_6 = AdRequestCode.CODE_6;
        public static final int CODE_7 = AdRequestCode.CODE_7;
        public static final int CODE_8 = AdRequestCode.CODE_8;

        public static final AdRequestCodeValues INSTANCE = new AdRequestCodeValues();
    }
}
