package app.network

import android.content.Context

/**
 * The application context, set by KonnectivityInitializer when androidx.startup runs at process
 * start.
 */
lateinit var appContext: Context
