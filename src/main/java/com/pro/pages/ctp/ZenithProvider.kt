/*
 * Uses the provider's onCreate, which the platform calls during app startup, to launch ad setup,
 * start lifecycle tracking and store the context. Every data operation is a no-op that returns
 * null or zero.
 */
package com.pro.pages.ctp

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ads.init.AdsInitSuspendLambda
import app.coroutine.CoroutineLaunchers
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.AppContextHolder

class ZenithProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // When context is null, none of the three setups run.
        context?.let {
            CoroutineLaunchers.launchTask(AdsInitSuspendLambda(it, null))
            ActivityLifecycleTracker.init()
            AppContextHolder.getInstance().setContext(it)
        }
        // Creation is reported as successful even if no setup ran.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }
    override fun getType(uri: Uri): String? {
        return null
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
