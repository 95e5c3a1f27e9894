/*
 * Declares two option codes, 1 and 2, on a runtime-retained annotation. AdOptionCodeValues mirrors
 * them on a singleton reachable through VALUES.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad Options Code
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdOptionCode {

    int CODE_1 = 1;
    int CODE_2 = 2;

    @NonNull
    AdOptionCodeValues VALUES = AdOptionCodeValues.INSTANCE;

    /**
     * Its fields copy the outer constants, so both forms give identical values.
     */
    final class AdOptionCodeValues {

        public static final int CODE_1 = AdOptionCode.CODE_1;
        public static final int CODE_2 = AdOptionCode.CODE_2;

        public static final AdOptionCodeValues INSTANCE = new AdOptionCodeValues();
    }
}
