/*
 * Runs under AndroidX Startup to publish the application context as appContext and return it.
 */
package com.calvitra.konnectivity

import android.content.Context
import app.network.appContext
import androidx.startup.Initializer

class KonnectivityInitializer :Initializer<Context>{
    override fun create(context: Context): Context {
        return context.applicationContext.also { appContext = it }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializer has to run first.
        return emptyList()
    }

}
