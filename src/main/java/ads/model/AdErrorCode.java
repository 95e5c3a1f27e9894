/*
 * Holds integer error codes as constants of a runtime-retained annotation. AdErrorCodeValues
 * repeats each one as a public static field on a singleton, and VALUES exposes that singleton.
 * Because every value is a compile-time constant, it is inlined into callers, so changing one
 * means recompiling the code that reads it.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad Error Codes
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdErrorCode {

    /**
     * Fields declared in an annotation type are implicitly public, static and final, so these act
     * as plain int constants.
     */
    int CODE_200 = 200;

    int CODE_435 = 435;

    int CODE_436 = 436;

    int CODE_437 = 437;

    int CODE_N102004 = -102004;

    int CODE_N102017 = -102017;

    int CODE_N101002 = -101002;

    int CODE_N101003 = -101003;

    int CODE_N101004 = -101004;

    int CODE_422 = 422;

    int CODE_423 = 423;

    int CODE_N102001 = -102001;

    int CODE_N102002 = -102002;

    int CODE_N102003 = -102003;

    int CODE_N102010 = -102010;

    int CODE_N102011 = -102011;

    int CODE_N102012 = -102012;

    int CODE_N102013 = -102013;

    int CODE_N102014 = -102014;

    int CODE_N103001 = -103001;

    int CODE_N105001 = -105001;

    int CODE_425 = 425;

    int CODE_426 = 426;

    int CODE_427 = 427;

    int CODE_428 = 428;

    int CODE_N102018 = -102018;

    int CODE_N102019 = -102019;

    int CODE_N105004 = -105004;

    int CODE_432 = 432;

    /**
     * Has the same value, -102002, as CODE_N102002. Code that compares against either one also
     * matches the other, and a switch cannot use both as case labels.
     */
    int CODE_N102002_2 = -102002;

    int CODE_N104003 = -104003;

    int CODE_N104004 = -104004;

    int CODE_N104005 = -104005;

    int CODE_N104006 = -104006;

    int CODE_N104007 = -104007;

    int CODE_N104008 = -104008;

    int CODE_N104009 = -104009;

    int CODE_N104010 = -104010;

    int CODE_N104011 = -104011;

    int CODE_N104012 = -104012;

    /**
     * Points at the nested singleton, so AdErrorCode.VALUES.CODE_200 and AdErrorCode.CODE_200 read
     * the same number.
     */
    @NonNull
    AdErrorCodeValues VALUES = AdErrorCodeValues.INSTANCE;

    /**
     * Each field copies the outer constant of the same name, so a value only has to be changed
     * once, in the annotation.
     */
    final class AdErrorCodeValues {

        public static final int CODE_200 = AdErrorCode.CODE_200;

        public static final int CODE_N102017 = AdErrorCode.CODE_N102017;

        public static final int CODE_N102004 = AdErrorCode.CODE_N102004;

        public static final int CODE_435 = AdErrorCode.CODE_435;

        public static final int CODE_436 = AdErrorCode.CODE_436;

        public static final int CODE_437 = AdErrorCode.CODE_437;

        public static final int CODE_N101002 = AdErrorCode.CODE_N101002;

        public static final int CODE_N101003 = AdErrorCode.CODE_N101003;

        public static final int CODE_N101004 = AdErrorCode.CODE_N101004;

        public static final int CODE_422 = AdErrorCode.CODE_422;

        public static final int CODE_423 = AdErrorCode.CODE_423;

        public static final int CODE_N102001 = AdErrorCode.CODE_N102001;

        public static final int CODE_N102002 = AdErrorCode.CODE_N102002;

        public static final int CODE_N102003 = AdErrorCode.CODE_N102003;

        public static final int CODE_N102010 = AdErrorCode.CODE_N102010;

        public static final int CODE_N102011 = AdErrorCode.CODE_N102011;

        public static final int CODE_N102012 = AdErrorCode.CODE_N102012;

        public static final int CODE_N102013 = AdErrorCode.CODE_N102013;

        public static final int CODE_N102014 = AdErrorCode.CODE_N102014;

        public static final int CODE_N103001 = AdErrorCode.CODE_N103001;

        public static final int CODE_N105001 = AdErrorCode.CODE_N105001;

        public static final int CODE_425 = AdErrorCode.CODE_425;

        public static final int CODE_426 = AdErrorCode.CODE_426;

        public static final int CODE_427 = AdErrorCode.CODE_427;

        public static final int CODE_428 = AdErrorCode.CODE_428;

        public static final int CODE_N102018 = AdErrorCode.CODE_N102018;

        public static final int CODE_N102019 = AdErrorCode.CODE_N102019;

        public static final int CODE_N105004 = AdErrorCode.CODE_N105004;

        public static final int CODE_432 = AdErrorCode.CODE_432;
        /**
         * Equals CODE_N102002 here too, because it copies the duplicated outer value.
         */
        public static final int CODE_N102002_2 = AdErrorCode.CODE_N102002_2;

        public static final int CODE_N104003 = AdErrorCode.CODE_N104003;

        public static final int CODE_N104004 = AdErrorCode.CODE_N104004;

        public static final int CODE_N104005 = AdErrorCode.CODE_N104005;

        public static final int CODE_N104006 = AdErrorCode.CODE_N104006;

        public static final int CODE_N104007 = AdErrorCode.CODE_N104007;

        public static final int CODE_N104008 = AdErrorCode.CODE_N104008;

        public static final int CODE_N104009 = AdErrorCode.CODE_N104009;

        public static final int CODE_N104010 = AdErrorCode.CODE_N104010;

        public static final int CODE_N104011 = AdErrorCode.CODE_N104011;

        public static final int CODE_N104012 = AdErrorCode.CODE_N104012;

        /**
         * The only instance. It has no state of its own, and callers reach it through VALUES.
         */
        public static final AdErrorCodeValues INSTANCE = new AdErrorCodeValues();

        /**
         * Returns the empty string for every code, known or unknown. The argument is never read.
         */
        @NonNull
        public String getErrorMessage(int code) {
            return "";
        }
    }
}
