package soldavan.multiplatform;

import app.ads6.ReportOnly;

public final class AdNetworkIds {

    public static final int unknownSource = -1;

    public static final int source1 = 1;

    public static final int source2 = 2;

    public static final int source5 = 5;

    public static final int source6 = 6;

    public static final int source12 = 12;

    public static final int source13 = 13;

    public static final int source37 = 37;

    public static final int source59 = 59;

    public static final int source33 = 33;

    public static final int source66 = 66;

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
        // Default for any source without its own value, including unknownSource.
        int basePriority = 40;

        // These sources keep 40 explicitly; sources matching no branch below also end at 40.
        boolean keepsBasePriority = (source == unknownSource) || (source == source33) || (source == source37) ||
            (source == source59) || (source == source66);

        if (!keepsBasePriority) {
            if (source == source1) {
                basePriority = 80;
            } else if (source == source2) {
                basePriority = 60;
            } else if (source == source5) {
                basePriority = 100;
            }
        }

        // A remote value keyed by source number wins over the default, e.g.
        // soldavan_ad_source_priority_1 for source1.
        Integer remotePriority = kotlin.text.StringsKt.toIntOrNull(SoldavanPlatform.Companion.getInstance().getRemoteConfig().resolveKey("soldavan_ad_source_priority_" + source));
        return remotePriority != null ? remotePriority : basePriority;
    }

}
