/*
 * Calls the reset callback when the date from today() differs from the one stored in shared
 * preferences under a key derived from the item's key, then stores the new date.
 */
package soldavan.multiplatform

import app.ads6.today
import app.ads6.KeyedItem

class DailyResetChecker(
    private val key         : KeyedItem,
    private val resetSuccess: () -> Unit,
) {

    fun checkAndReset() {
        val curStrDate = today()
        val _keyForSaveItemDate = { key.key() + "_#with_save_date_in_year_month_day#" }
        val sharedPreference = Soldavan.instance.sharedPreference
        val saveItemDate = sharedPreference.getString(KeyedItem(_keyForSaveItemDate), null)
        when {
            // A missing or empty stored date also counts as a change, so the first check ever
            // fires the callback.
            saveItemDate.isNullOrEmpty() -> {
                sharedPreference.putString(KeyedItem(_keyForSaveItemDate), curStrDate)
                resetSuccess()
            }
            saveItemDate != curStrDate -> {
                sharedPreference.putString(KeyedItem(_keyForSaveItemDate), curStrDate)
                resetSuccess()
            }
        }
    }
}
