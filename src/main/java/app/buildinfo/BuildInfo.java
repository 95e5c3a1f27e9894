/*
 * Build constants. As static final compile-time constants, they are inlined into the code that
 * reads them.
 */
package app.buildinfo;

public final class BuildInfo {
    public static final String packageName = "com.vungle.mediation";

    public static final String buildType = "release";

    public static final String versionName = "7.6.2.0";

    public static final boolean debug = false;
}
