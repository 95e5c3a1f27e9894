package com.ralveria.dasbible.quiz_v3

import app.util2.DataStoreHelper

internal suspend fun firstOpenCheckCoroutine() {
    // The value read here is discarded and nothing is returned.
    DataStoreHelper.getBoolean("isFirstOpenMain", false)
}
