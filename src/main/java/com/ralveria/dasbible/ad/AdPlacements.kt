/*
 * Holds the string names of ad placements (rewarded, interstitial, native, splash and open) and
 * the keys for the new-user ad flags, so that callers share one spelling of each. Every name is a
 * compile-time constant except NEW_USER_PLACEMENTS, which is an array that groups the new-user
 * placements and keys. HotStartAdActivity reads HOTSTART_OPEN as the placement it loads and shows.
 */
package com.ralveria.dasbible.ad

/**
 * Holder for ad placement names and ad-related key names.
 */
class AdPlacements {
    /**
     * Constants sit in a companion object, so they are read as AdPlacements.NAME. Const values are
     * inlined into callers at compile time, so changing one needs those callers to be recompiled.
     */
    companion object {

        // --- Rewarded ---
        const val SHIFT_OUT_REW = "WB_shift_out_REW"
        const val RETURN_REW = "WB_return_REW"
        const val SHUFFLE_REW = "WB_shuffle_REW"
        const val AD_PLACE1_REW = "WB_ad_place1_REW"
        const val REVIVAL_REW = "WB_revival_REW"
        const val YANGHIGHVALUE_REW = "WB_Yanghighvalue_REW"
        const val HELP_REW = "WB_help_Rew"
        const val HELP_OTHER_REW = "WB_help_other_Rew"

        // --- Splash / notification flags ---
        const val NOTIFY_SPLASH_WHEN_DISPLAYED = "WB_notify_splash_when_notification_displayed"
        const val NOTIFY_SPLASH_WHEN_CLICKED = "WB_notify_splash_when_notification_clicked"

        // --- New user ---
        const val MAX_INTERSTITIAL_NEW_USER = "max_interstitial_ad_for_new_user"
        const val ADMOB_INTERSTITIAL_NEW_USER = "admob_interstitial_ad_for_new_user"
        const val MAX_REWARDED_NEW_USER = "max_rewarded_ad_for_new_user"
        const val ADMOB_REWARDED_NEW_USER = "admob_rewarded_ad_for_new_user"

        const val HOTSTART_OPEN = "WB_hotstart_open"
        /**
         * This is an array, not a const, and it holds the two new-user placement names as
         * literals. Editing NEWUSER_INTER or NEWUSER_REW below does not change the array, so both
         * places must be kept in step.
         */
        val NEW_USER_PLACEMENTS = arrayOf(
            "WB_Newuser_inter",
            "WB_Newuser_REW",
            MAX_INTERSTITIAL_NEW_USER,
            ADMOB_INTERSTITIAL_NEW_USER,
            MAX_REWARDED_NEW_USER,
            ADMOB_REWARDED_NEW_USER
        )

        /**
         * These two values equal the first two entries of NEW_USER_PLACEMENTS but are separate
         * literals.
         */
        const val NEWUSER_INTER = "WB_Newuser_inter"
        const val NEWUSER_REW = "WB_Newuser_REW"
        const val SPLASH_INTER = "WB_splash_Inter"
        const val NOTIFY_SPLASH = "WB_notify_splash"
        const val TOPECPM_INTER = "WB_Topecpm_Inter"
        const val VERSE_INTER = "WB_Verse_inter"
        const val VERSE_END_NATIVE = "WB_Verse_end_native"
        const val VERSE_NATIVE = "WB_Verse_native"
        const val DEVOTION_INTER = "WB_Devotion_inter"
        const val DEVOTION_END_NATIVE = "WB_Devotion_end_native"
        const val DEVOTION_NATIVE = "WB_Devotion_native"
        const val NEXTCHAPTER_INTER = "WB_nextchapter_Inter"
        const val TOPECPM_REW = "WB_Topecpm_REW"
        const val LEVEL_REW = "WB_Level_REW"
        const val SKIP_REW = "WB_Skip_REW"
        const val RECOVERY_REW = "WB_Recovery_REW"
        const val LEVELWIN_REW = "WB_Levelwin_REW"
        const val TRYAGAIN_REW = "WB_TryAgain_REW"
        const val QUIZ_TIMER_REW = "WB_Quiz_Timer_REW"
        const val QUIZ_WIPE_REW = "WB_Quiz_Wipe_REW"
        const val DAILYREWARD_REW = "WB_DailyReward_REW"
        const val LEVEL_INTER = "WB_Level_Inter"
        const val LEVEL_NATIVE = "WB_Level_Native"
        const val REWARD_BACKFILL_INTER = "WB_Reward_Backfill_Inter"
        const val DREAM_REW = "WB_Dream_REW"
    }
}
