package com.ralveria.dasbible.module.read.model

import kotlin.jvm.internal.Ref
import app.util2.DataStoreHelper
import uk.AnalyticsConfig

internal class FetchValueCoroutine(
    private val result: Ref.IntRef
) {
    suspend fun run() {
        // Reads into the shared IntRef, passing 0 as the default.
        result.element = DataStoreHelper.getInt(AnalyticsConfig.prefKey(), 0)
    }
}
