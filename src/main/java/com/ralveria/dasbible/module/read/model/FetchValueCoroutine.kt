/*
 * Reads the int stored under the UnzipVersionKey preference into the shared result holder, with 0
 * as the default.
 */
package com.ralveria.dasbible.module.read.model

import kotlin.jvm.internal.Ref
import app.util2.DataStoreHelper
import uk.UnzipVersionKey

internal class FetchValueCoroutine(
    private val result: Ref.IntRef
) {
    suspend fun run() {
        result.element = DataStoreHelper.getInt(UnzipVersionKey.prefKey(), 0)
    }
}
