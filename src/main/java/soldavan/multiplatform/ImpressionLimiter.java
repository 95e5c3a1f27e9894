/*
 * Limits Facebook and Admob impressions against a remote maximum. It uses a count and a last date
 * kept in the shared preference. onAdSourceShown and isUnderImpressionLimit both build a plan from
 * the stored date, today and the stored count, then write back whatever fields the plan flags.
 * Only onAdSourceShown passes true as the persist flag. A remote maximum that is missing,
 * unparsable or negative turns the limit off.
 */
package soldavan.multiplatform;

import app.ads6.DailyCounterWritePlan;
import app.ads6.DailyCounterWritePlanKt;
import app.ads6.DateUtilsKt;
import app.ads6.PreferenceKey;
import app.ads6.ReportOnly;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class ImpressionLimiter {

    @org.jetbrains.annotations.NotNull
    public static final ImpressionLimiter INSTANCE = new ImpressionLimiter();

    /**
     * Both entry points use the same check, so fallback shows face the same limit.
     */
    public final boolean canShowAdmobOrFacebook(
    ) {
        return isUnderImpressionLimit();
    }

    public final boolean canShowAdmobOrFacebookFallback(
    ) {
        return isUnderImpressionLimit();
    }

    public final void onAdSourceShown(
        @ReportOnly int adSourceId
    ) {
        // only sources 1 and 2 count toward the admob/facebook impression limit
        if (adSourceId == AdPaidInfoKt.AD_SOURCE_ID_Facebook || adSourceId == AdPaidInfoKt.AD_SOURCE_ID_Admob) {
            ImpressionStore preference = SoldavanPlatform.Companion.getInstance().getSharedPreference();
            // The true flag sets this plan apart from the read-only check in
            // isUnderImpressionLimit.
            DailyCounterWritePlan plan = loadImpressionState(preference, true);
            saveImpressionState(preference, plan);
        }
    }

    public final boolean isUnderImpressionLimit(
    ) {
        Long rawMax = kotlin.text.StringsKt.toLongOrNull(SoldavanPlatform.Companion.getInstance().getRemoteConfig().resolveKey("admob_or_facebook_ad_max_impression_count"));
        // A value that does not parse as a long becomes -1.
        long maxImpressionCount = rawMax != null ? rawMax : -1L;
        // Any negative limit, including the -1 default, allows showing without reading or writing
        // the stored state.
        if (maxImpressionCount < 0L) {
            return true;
        }

        ImpressionStore preference = SoldavanPlatform.Companion.getInstance().getSharedPreference();
        DailyCounterWritePlan plan = loadImpressionState(preference, false);
        // Even a pure check writes back any fields the plan flags.
        saveImpressionState(preference, plan);
        // Negative counts are treated as zero. For example, with a limit of 3, a count of 2 gives
        // true and a count of 3 gives false.
        return kotlin.ranges.RangesKt.coerceAtLeast(plan.getCountValue(), 0) < maxImpressionCount;
    }

    public final DailyCounterWritePlan loadImpressionState(
            ImpressionStore store, boolean persist
    ) {
        return DailyCounterWritePlanKt.createWritePlan(
                store.getString(PreferenceKey.AdmobOrFacebookAdImpressionLastDate, null),
                DateUtilsKt.today(),
                store.getInt(PreferenceKey.AdmobOrFacebookAdImpressionCount, 0),
                persist
        );
    }

    public final void saveImpressionState(
            ImpressionStore store, DailyCounterWritePlan plan
    ) {
        List entries = new ArrayList();
        // Only the fields the plan flags are written; if neither is flagged, an empty list is
        // still passed to applyUpdates.
        if (plan.getShouldPersistCount()) {
            entries.add(new TypedEntry.IntEntry(PreferenceKey.AdmobOrFacebookAdImpressionCount, plan.getCountValue()));
        }
        if (plan.getShouldPersistDay()) {
            entries.add(new TypedEntry.StringEntry(PreferenceKey.AdmobOrFacebookAdImpressionLastDate, plan.getDayValue()));
        }
        // All flagged entries reach the store in a single applyUpdates call.
        store.applyUpdates(entries);
    }
}
