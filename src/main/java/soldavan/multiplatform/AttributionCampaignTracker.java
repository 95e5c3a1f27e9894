/*
 * Keeps the attribution campaign name in a static volatile field backed by a shared preference,
 * and logs each lookup and each incoming value through AttributionCampaignAnalyzer. A lookup
 * answers from memory first. On a miss it starts an asynchronous fetch and answers from the
 * preference. initAttributionCampaign fills the field at startup and also starts a fetch. Fetch
 * callbacks and onAttributionChanged all go through storeAttributionCampaign, which ignores null
 * or empty names.
 */
package soldavan.multiplatform;

import app.ads6.AdjustAttributionHelperKt;
import app.ads6.PreferenceKey;

public final class AttributionCampaignTracker {

    @org.jetbrains.annotations.NotNull
    public static final AttributionCampaignTracker INSTANCE = new AttributionCampaignTracker();

    @org.jetbrains.annotations.Nullable
    public static volatile String attributionCampaign;

    @org.jetbrains.annotations.Nullable
    public final String getAttributionCampaign(
    ) {
        String attributionCampaign_ = attributionCampaign;
        if (attributionCampaign_ != null) {
            new AttributionCampaignAnalyzer("getAttributionCampaignSync", attributionCampaign_).track();
            return attributionCampaign_;
        }

        // The fetch result arrives later through onAttributionCampaignAsync; this call still
        // answers from the preference, which may hold null.
        AdjustAttributionHelperKt.fetchAttributionCampaign(this, AttributionCampaignTracker::onAttributionCampaignAsync);

        attributionCampaign_ = SoldavanPlatform.Companion.getInstance().getSharedPreference().getString(PreferenceKey.SoldavanAdjustAttributionCampaignSync, null);
        // The preference value is cached even when null, so the next call hits memory only if a
        // name was found.
        attributionCampaign = attributionCampaign_;
        new AttributionCampaignAnalyzer("getAttributionCampaignSync", attributionCampaign_).track();
        return attributionCampaign_;
    }

    /**
     * This is the callback for the fetch started on a miss; it returns Unit to match the Kotlin
     * function type.
     */
    public static final kotlin.Unit onAttributionCampaignAsync(
        String campaign
    ) {
        new AttributionCampaignAnalyzer("getAttributionCampaignAsync", campaign).track();
        INSTANCE.storeAttributionCampaign(campaign);
        return kotlin.Unit.INSTANCE;
    }

    public final void onAttributionChanged(
        @org.jetbrains.annotations.Nullable String campaign
    ) {
        new AttributionCampaignAnalyzer("onAttributionChanged", campaign).track();
        storeAttributionCampaign(campaign);
    }

    /**
     * Loads the cached campaign if none is held yet, then refreshes it asynchronously.
     */
    public final void initAttributionCampaign(
    ) {
        // A name already held in memory is kept; only a null field is filled from the preference.
        if (attributionCampaign == null) {
            attributionCampaign = SoldavanPlatform.Companion.getInstance().getSharedPreference().getString(PreferenceKey.SoldavanAdjustAttributionCampaignSync, null);
        }
        AdjustAttributionHelperKt.fetchAttributionCampaign(this, AttributionCampaignTracker::onAttributionCampaignStartup);
    }

    public static final kotlin.Unit onAttributionCampaignStartup(
        String campaign
    ) {
        new AttributionCampaignAnalyzer("readjustAttributionCampaignWhenStartup", campaign).track();
        INSTANCE.storeAttributionCampaign(campaign);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Keeps a non-empty campaign in memory and in the shared preference.
     */
    public final void storeAttributionCampaign(
        String campaignName
    ) {
        // Null or empty names are dropped, so an earlier non-empty campaign stays both in memory
        // and in the preference.
        if (campaignName == null || campaignName.length() == 0) {
            return;
        }

        attributionCampaign = campaignName;

        // Later lookups that miss memory read the name from this preference key.
        SoldavanPlatform.Companion.getInstance().getSharedPreference().putString(PreferenceKey.SoldavanAdjustAttributionCampaignSync, campaignName);
    }
}
