/*
 * Holds the string keys for ad placements and notification-splash switches as compile-time
 * constants on the companion, so callers write AdConfig.NAME without an instance. AdLimit compares
 * a unit against UNIT_NEW_USER_INTER, and the constant names follow the same suffixes as their
 * values: Inter, REW or native.
 */
package com.ralveria.dasbible.ad

class AdConfig {

    companion object {

        // #region launch
        const val KBL_NOTIFY_SPLASH_WHEN_NOTIFICATION_DISPLAYED = "WB_notify_splash_when_notification_displayed"
        /**
         * The two KBL_ keys, this one and the displayed one above, sit in the launch group but are
         * named for notification events rather than for a unit.
         */
        const val KBL_NOTIFY_SPLASH_WHEN_NOTIFICATION_CLICKED = "WB_notify_splash_when_notification_clicked"
        const val UNIT_SPLASH_INTER = "WB_splash_Inter"

        // #endregion launch

        // #region 游戏
        const val UNIT_GAME_REVIVAL_REW = "WB_revival_REW"
        /**
         * Game units whose values, like their names, end in _REW.
         */
        const val UNIT_GAME_RETURN_REW = "WB_return_REW"
        const val UNIT_GAME_SHUFFLE_REW = "WB_shuffle_REW"
        const val UNIT_GAME_SHIFT_OUT_REW = "WB_shift_out_REW"

        // #endregion

        // #region 面壁

        const val ADMOB_INTERSTITIAL_AD_FOR_NEW_USER = "admob_interstitial_ad_for_new_user"

        /**
         * These new-user keys, with the interstitial one above, are lowercase and lack the WB_
         * prefix that the unit ids share.
         */
        const val ADMOB_REWARDED_AD_FOR_NEW_USER = "admob_rewarded_ad_for_new_user"

        const val MAX_INTERSTITIAL_AD_FOR_NEW_USER = "max_interstitial_ad_for_new_user"

        const val MAX_REWARDED_AD_FOR_NEW_USER = "max_rewarded_ad_for_new_user"

        // #endregion

        const val UNIT_BIBLE_NEXT_CHAPTER_INTER = "WB_nextchapter_Inter"

        const val UNIT_QUIZ_LEVEL_NATIVE = "WB_Level_Native"

        const val UNIT_QUIZ_LEVEL_INTER = "WB_Level_Inter"

        const val UNIT_QUIZ_LEVEL_REW = "WB_Level_REW"

        const val UNIT_QUIZ_LEVEL_WIN_REW = "WB_Levelwin_REW"

        const val UNIT_QUIZ_TRY_AGAIN_REW = "WB_TryAgain_REW"

        const val UNIT_QUIZ_RECOVERY_REW = "WB_Recovery_REW"

        const val UNIT_QUIZ_SKIP_REW = "WB_Skip_REW"

        const val UNIT_QUIZ_DAILY_REWARD_REW = "WB_DailyReward_REW"

        const val UNIT_REWARD_BACK_FILL_INTER = "WB_Reward_Backfill_Inter"

        const val UNIT_HELP_REW = "WB_help_Rew"

        const val UNIT_HELP_OTHER_REW = "WB_help_other_Rew"

        const val UNIT_AD_PLACE1_REW = "WB_ad_place1_REW"

        const val UNIT_NOTIFY_SPLASH_INTER = "WB_notify_splash"

        const val UNIT_TOP_ECPM_REW = "WB_Topecpm_REW"
        const val UNIT_TOP_ECPM_INTER = "WB_Topecpm_Inter"
        const val UNIT_HIGH_ECPM_REW = "WB_Yanghighvalue_REW"
        /**
         * AdLimit.showInter returns early for this unit, so showing it never resets the
         * interstitial interval.
         */
        const val UNIT_NEW_USER_INTER = "WB_Newuser_inter"
        const val UNIT_DEVOTION_END_NATIVE = "WB_Devotion_end_native"
        const val UNIT_DEVOTION_INTER = "WB_Devotion_inter"
        const val UNIT_DEVOTION_NATIVE = "WB_Devotion_native"
        const val UNIT_VERSE_END_NATIVE = "WB_Verse_end_native"
        const val UNIT_VERSE_INTER = "WB_Verse_inter"
        const val UNIT_VERSE_NATIVE = "WB_Verse_native"
    }
}
