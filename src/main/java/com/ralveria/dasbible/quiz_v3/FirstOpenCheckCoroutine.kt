/*
 * Suspending step that records in DataStore that isFirstOpenMain is now false.
 */
package com.ralveria.dasbible.quiz_v3

import app.util2.DataStoreHelper

internal suspend fun firstOpenCheckCoroutine() {
    DataStoreHelper.putBoolean("isFirstOpenMain", false)
}
