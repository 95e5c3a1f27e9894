package com.calvitra.konnectivity

import android.content.Context
import app.network.appContext
import x6.a_2

/**
 * Stores the application context in appContext and needs no other initializer first.
 */
class KonnectivityInitializer :a_2<Context>{
    override fun create(context: Context): Context {
        return context.applicationContext.also { appContext = it }
    }

    override fun dependencies(): List<Class<out a_2<*>>> {
        return emptyList()
    }

}
