/*
 * Runs a service that can be both bound and started; each bind and each start command logs and
 * asks DaemonHelper to set up the daemon job. Binding returns an empty binder, so clients get only
 * the connection itself.
 */
package com.ralveria.dasbible.daemon

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.daemon.DaemonHelper
import app.util2.logDebug

class DaemonService : Service() {

       /**
        * Has no state or methods; it exists only so onBind can return a non-null IBinder.
        */
       class DaemonBinder : Binder()

       override fun onBind(intent: Intent?): IBinder {
              logDebug({ bindMessage() }, { bindLogTag() })
              DaemonHelper.initDaemonJob()
              return DaemonBinder()
       }

    private fun bindMessage(): String {
        return "onBind,"
    }

    private fun bindLogTag(): String {
        return "Daemon.Service"
    }

    override fun onCreate() {
        super.onCreate()
        logDebug({ createMessage() }, { createLogTag() })
    }

    private fun createMessage(): String {
        return "onCreate,"
    }

    private fun createLogTag(): String {
        return "Daemon.Service"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logDebug({ startCommandMessage() }, { startCommandLogTag() })
        DaemonHelper.initDaemonJob()
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which repeats the daemon job setup.
        return START_STICKY
    }

    private fun startCommandMessage(): String {
        return "onStartCommand,"
    }

    private fun startCommandLogTag(): String {
        return "Daemon.Service"
    }
}
