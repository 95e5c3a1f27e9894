/*
 * Stores the current wall-clock time in milliseconds as the last hint-use time.
 */
package com.ralveria.dasbible.quiz_v3

import app.util2.DataStoreHelper

internal suspend fun hintTimeCoroutine() {
    val now = System.currentTimeMillis()
    DataStoreHelper.putLong("quiz_v3_last_use_hint_time_ms", now)
}
