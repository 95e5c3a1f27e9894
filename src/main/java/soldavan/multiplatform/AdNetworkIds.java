/*
 * Gives ad source numbers named constants and works out each source's ranking priority.
 * getSourcePriority starts from a default of 40 and raises it for three sources. A remote config
 * value keyed by the source number replaces that default when it parses as an integer.
 */
package soldavan.multiplatform;

import app.ads6.ReportOnly;

public final class AdNetworkIds {

    public static final int unknownSource = -1;

    public static final int sourceFacebook = 1;

    public static final int sourceAdmob = 2;

    public static final int sourceApplovin = 5;

    public static final int sourceMintegral = 6;

    public static final int sourceUnityAds = 12;

    public static final int sourceVungle = 13;

    public static final int sourceFyber = 37;

    public static final int sourceBigo = 59;

    public static final int sourceGoogleAdManager = 33;

    public static final int sourceTopOnAdx = 66;

    public static final int source11 = 11;

    public static final int source50 = 50;

    public static final int source65 = 65;

    public static final int sourceLargeId = 300000759;

    public static final int source77 = 77;

    public static final int source3 = 3;

    /**
     * Returns the remote-configured priority of a source, or its built-in default.
     */
    public static final int getSourcePriority(
        @ReportOnly int source
    ) {
        // This is the default for any source not matched below; for example, sourceVungle (13)
        // gets 40.
        int basePriority = 40;

        boolean keepsBasePriority = (source == unknownSource) || (source == sourceGoogleAdManager) || (source == sourceFyber) ||
            (source == sourceBigo) || (source == sourceTopOnAdx);

        // Facebook gets 80, Admob 60 and Applovin 100; every other source keeps 40.
        if (!keepsBasePriority) {
            if (source == sourceFacebook) {
                basePriority = 80;
            } else if (source == sourceAdmob) {
                basePriority = 60;
            } else if (source == sourceApplovin) {
                basePriority = 100;
            }
        }

        // A remote value keyed by source number wins over the default, e.g.
        // soldavan_ad_source_priority_1 for sourceFacebook.
        Integer remotePriority = kotlin.text.StringsKt.toIntOrNull(SoldavanPlatform.Companion.getInstance().getRemoteConfig().resolveKey("soldavan_ad_source_priority_" + source));
        // A remote value that does not parse as an integer falls back to the default. For example,
        // "25" for source 2 returns 25 instead of 60.
        return remotePriority != null ? remotePriority : basePriority;
    }

}
