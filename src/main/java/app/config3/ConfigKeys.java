/*
 * String keys naming configuration entries, kept as constants on a final class that also exposes a
 * singleton INSTANCE. Each value is the constant's name in lower case, and a lookup must use these
 * exact strings. Because every key is a compile-time constant, Java copies its value into each
 * class that reads it, so changing a value requires recompiling those readers.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

public final class ConfigKeys {
    @NotNull
    public static final String ALIVE_TRY_DELAY_MILLS = "alive_try_delay_mills";
    @NotNull
    public static final String ALIVE_TRY_FLOAT_SHOW_SEC = "alive_try_float_show_sec";
    @NotNull
    public static final String ALIVE_TRY_MAIN_SWITCH = "alive_try_main_switch";
    @NotNull
    public static final String ALIVE_TRY_OFF_FLOAT_SWITCH = "alive_try_off_float_switch";
    @NotNull
    public static final String ALIVE_TRY_OFF_NOTIFY_SWITCH = "alive_try_off_notify_switch";
    @NotNull
    public static final String ALIVE_TRY_ON_FLOAT_SWITCH = "alive_try_on_float_switch";
    @NotNull
    public static final String ALIVE_TRY_ON_NOTIFY_SWITCH = "alive_try_on_notify_switch";
    @NotNull
    public static final String ALIVE_TRY_TARGET_LEVEL = "alive_try_target_level";
    /**
     * Keys are grouped by shared prefix; every value must stay unique, or two constants would read
     * the same entry.
     */
    @NotNull
    public static final String CHAT_DEFAULT_OPTION = "chat_default_option";
    @NotNull
    public static final String FLOAT_WINDOW_SHOW_CONFIG = "float_window_show_config";
    @NotNull
    public static final String FLOAT_WINDOW_USE_V2_STYLE = "float_window_use_v2_style";
    @NotNull
    public static final String FORCE_GO_TO_QUIZ = "force_go_to_quiz";
    @NotNull
    public static final String HOME_PERMISSION_TEST = "home_permission_test";
    @NotNull
    public static final String HOME_V4_SWITCH = "home_v4_switch";
    /**
     * Only instance of the class; it carries no fields of its own. Its place among the strings
     * does not matter, because literal constants do not depend on initialization order.
     */
    @NotNull
    public static final ConfigKeys INSTANCE = new ConfigKeys();
    @NotNull
    public static final String ITEM_NOTIFY_DAY_COUNT = "item_notify_day_count";
    @NotNull
    public static final String ITEM_NOTIFY_DIFF_TIME = "item_notify_diff_time";
    @NotNull
    public static final String MAIN_PAGE_GO_TO_CONFIG = "main_page_go_to_config";
    @NotNull
    public static final String MAIN_PAGE_GO_TO_QUIZ = "main_page_go_to_quiz";
    @NotNull
    public static final String MAIN_PAGE_INTERPRET_DREAMS = "main_page_interpret_dreams";
    @NotNull
    public static final String NOTIFICATION_DAY_COUNT = "notification_day_count";
    @NotNull
    public static final String NOTIFICATION_DIFF_TIME = "notification_diff_time";
    @NotNull
    public static final String NOTIFICATION_HOVER_CONTINUOUS_SHOW_COUNT = "notification_hover_continuous_show_count";
    @NotNull
    public static final String NOTIFICATION_HOVER_FIRST_DAY_SHOW_SWITCH = "notification_hover_first_day_show_switch";
    @NotNull
    public static final String NOTIFICATION_HOVER_SHOW_CONFIG = "notification_hover_show_config";
    @NotNull
    public static final String NOTIFICATION_NEW_USER_SAFE = "notification_new_user_safe";
    @NotNull
    public static final String NOTIFY_BADGES_CONTENT = "notify_badges_content";
    @NotNull
    public static final String NOTIFY_BADGES_SHOW_COUNT = "notify_badges_show_count";
    @NotNull
    public static final String NOTIFY_BADGES_SWITCH = "notify_badges_switch";
    /**
     * A key's type and meaning come from the code that reads it.
     */
    @NotNull
    public static final String NOTIFY_MAIN_SWITCH = "notify_main_switch";
    @NotNull
    public static final String QUIZ_CHECKIN_GOLD_COUNTS = "quiz_checkin_gold_counts";
    @NotNull
    public static final String QUIZ_LEVEL_CHANGE_CONFIG = "quiz_level_change_config";
    @NotNull
    public static final String QUIZ_UPDATE_VERSION = "quiz_update_version";
    @NotNull
    public static final String USE_QUIZ_V2 = "use_quiz_v2";
}
