package app.prefs

import app.util2.DataStoreHelper

/**
 * The state of the home screen's notification-permission card, in the app's DataStore.
 */
object NotificationCardPrefs {

    const val KEY_CARD_HIDDEN = "home_notification_card_hidden"

    /** Whether the user has dismissed the card, so it stays hidden. */
    suspend fun shouldHide(): Boolean = DataStoreHelper.getBoolean(KEY_CARD_HIDDEN, false)
}
