/*
 * Keeps a background service bound and a periodic job scheduled. init binds DaemonService with
 * auto-create through one shared connection, whose callbacks bind again whenever the service
 * disconnects or its binding dies. initDaemonJob first scans pending jobs for id 1. If that job
 * runs DaemonJobService, nothing more is done; if another service holds that id, its job is
 * cancelled so the id can be reused. It then schedules a periodic job at the platform's minimum
 * period and flex, storing the current process id in the job's extras.
 */
package com.ralveria.dasbible.daemon

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.PersistableBundle
import android.os.Process

import androidx.core.content.ContextCompat

import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.util.logDebug
import com.ralveria.dasbible.util.logError

object DaemonHelper {

    /**
     * All binds and unbinds use this single instance, so unbindService(this) matches the earlier
     * bind.
     */
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logDebug({ "onServiceConnected," }, { "Daemon.Helper" })
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logDebug({ "onServiceDisconnected, rebindService" }, { "Daemon.Helper" })
            bindService()
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            logDebug({ "onBindingDied, rebindService" }, { "Daemon.Helper" })
            // The dead binding is released before binding again, so the connection is not left
            // attached to it.
            BibleApplication.app.unbindService(this)
            bindService()
        }
    }

    /**
     * Returns true only when a pending job with id 1 runs DaemonJobService; any error is logged
     * and gives false, which lets scheduling go ahead.
     */
    private fun checkDaemonJob(): Boolean {
        logDebug({ "checkDaemonJob," }, { "Daemon.Helper" })
        try {
            val jobScheduler = BibleApplication.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            jobScheduler?.allPendingJobs?.forEach {
                // the daemon job is always scheduled with id 1
                if (1 == it.id) {
                    if (it.service.className == DaemonJobService::class.java.name) {
                        logDebug({ "checkDaemonJob, daemon has exist" }, { "Daemon.Helper" })
                        return true
                    }
                    // Cancelling frees id 1, because scheduling with an id already in use replaces
                    // that job.
                    jobScheduler.cancel(it.id)
                    logDebug(
                        { "checkDaemonJob, same id job has different class name ${it.service.className}, cancel it" },
                        { "Daemon.Helper" },
                    )
                }
            }
        } catch (t: Throwable) {
            logError({ "checkDaemonJob, " }, { "Daemon.Helper" }, { t })
        }
        return false
    }

    fun bindService() {
        logDebug({ "bindService," }, { "Daemon.Helper" })
        BibleApplication.app.bindService(
            Intent(BibleApplication.app, DaemonService::class.java),
            connection,
            Context.BIND_AUTO_CREATE,
        )
    }

    fun init() {
        logDebug({ "init," }, { "Daemon.Helper" })
        bindService()
    }

    fun initDaemonJob() {
        logDebug({ "initDaemonJob," }, { "Daemon.Helper" })
        // Returning early here avoids replacing the existing job and restarting its period.
        if (checkDaemonJob()) {
            logDebug({ "initDaemonJob, job is exist" }, { "Daemon.Helper" })
            return
        }
        try {
            val builder = JobInfo.Builder(
                1,
                ComponentName(
                    BibleApplication.app,
                    DaemonJobService::class.java,
                ),
            )

            builder.setPeriodic(
                JobInfo.getMinPeriodMillis(),
                JobInfo.getMinFlexMillis(),
            )

            builder.setExtras(
                PersistableBundle().apply {
                    // The job carries the id of the process that scheduled it.
                    putInt("pid", Process.myPid())
                },
            )

            // persisting across reboots needs the boot permission
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    BibleApplication.app,
                    Manifest.permission.RECEIVE_BOOT_COMPLETED,
                )
            ) {
                builder.setPersisted(true)
            }

            val jobScheduler = BibleApplication.app.getSystemService(
                Context.JOB_SCHEDULER_SERVICE,
            ) as? JobScheduler
            // Because of as? and ?., a null scheduler skips scheduling without throwing.
            jobScheduler?.schedule(builder.build())

            logDebug({ "initDaemonJob, schedule job" }, { "Daemon.Helper" })
        } catch (t: Throwable) {
            logError({ "initDaemonJob, " }, { "Daemon.Helper" }, { t })
        }
    }
}
