/*
 * Declares state codes 1, 2 and 3 on a runtime-retained annotation. AdStateCodeValues mirrors them
 * on a singleton exposed through VALUES.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad State Code
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdStateCode {

    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;

    @NonNull
    AdStateCodeValues VALUES = AdStateCodeValues.INSTANCE;

    /**
     * Its fields copy the outer constants, so the two forms always match.
     */
    final class AdStateCodeValues {

        public static final int CODE_1 = AdStateCode.CODE_1;
        public static final int CODE_2 = AdStateCode.CODE_2;
        public static final int CODE_3 = AdStateCode.CODE_3;

        public static final AdStateCodeValues INSTANCE = new AdStateCodeValues();
    }
}
