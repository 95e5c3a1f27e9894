/*
 * Build constants. LOGGING_ENABLED copies DEBUG_ENABLED, so both are false, and as compile-time
 * constants every value is inlined into the code that reads it.
 */
package app.config;

public final class AppConstants {

    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.ralveria.dasbible";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 76;
    public static final String VERSION_NAME = "1.6.9";

    public static final boolean LOGGING_ENABLED = DEBUG_ENABLED;
}
