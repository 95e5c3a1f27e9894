/*
 * Keeps the ad message strings as constants of a runtime-retained annotation. AdMessageValues
 * repeats each one on a singleton exposed through VALUES, so callers can read them either way.
 * Being compile-time constants, they are inlined wherever they are used.
 */
package ads.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;

/**
 * Centralized Ad Messages
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface AdMessage {

    @NonNull
    String NETWORK_NOT_INITIALIZED = "The Network is not initialized";
    @NonNull
    String AD_NOT_LOAD_SUCCESS = "ad not load success";
    @NonNull
    String AD_EXPIRED = "ad is expired";
    @NonNull
    String NO_AD = "no ad";
    @NonNull
    String SHOW_ERROR = "show error";
    /**
     * Has the same text as NETWORK_NOT_INITIALIZED. Equal string constants are interned, so the
     * two are the same String object, and neither equals nor == can tell them apart.
     */
    @NonNull
    String NETWORK_NOT_INITIALIZED_2 = "The Network is not initialized";
    @NonNull
    String ADAPTER_NOT_FOUND = "Adapter not found";

    /**
     * Points at the mirror singleton, so AdMessage.VALUES.NO_AD and AdMessage.NO_AD give the same
     * string.
     */
    @NonNull
    AdMessageValues VALUES = AdMessageValues.INSTANCE;

    /**
     * Each field copies the outer constant of the same name, so the text is edited in one place
     * only.
     */
    final class AdMessageValues {

        /**
         * The Network is not initialized.
         */
        @NonNull
        public static final String NETWORK_NOT_INITIALIZED = AdMessage.NETWORK_NOT_INITIALIZED;

        /**
         * The ad is not loaded successfully.
         */
        @NonNull
        public static final String AD_NOT_LOAD_SUCCESS = AdMessage.AD_NOT_LOAD_SUCCESS;
        /**
         * The ad is expired.
         */
        @NonNull
        public static final String AD_EXPIRED = AdMessage.AD_EXPIRED;
        /**
         * There is no ad.
         */
        @NonNull
        public static final String NO_AD = AdMessage.NO_AD;
        /**
         * Ad Show Fail
         */
        @NonNull
        public static final String SHOW_ERROR = AdMessage.SHOW_ERROR;
        /**
         * Network Is Not Initialized
         */
        @NonNull
        public static final String NETWORK_NOT_INITIALIZED_2 = AdMessage.NETWORK_NOT_INITIALIZED_2;
        /**
         * Network Adapter is Not Found
         */
        @NonNull
        public static final String ADAPTER_NOT_FOUND = AdMessage.ADAPTER_NOT_FOUND;

        public static final AdMessageValues INSTANCE = new AdMessageValues();
    }
}
