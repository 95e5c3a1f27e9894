/*
 * Keeps a daemon service bound and a periodic background job scheduled for the application. init
 * binds the service with BIND_AUTO_CREATE, and the shared connection object binds again each time
 * the service disconnects or its binding dies. initDaemonJob first checks pending jobs for id 1,
 * cancelling one that targets another class. It schedules a new periodic job only when none for
 * DaemonJobService is pending. Failures while checking or scheduling are logged, not thrown.
 */
package app.daemon

import android.Manifest.permission
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.IBinder
import android.os.PersistableBundle
import android.os.Process
import app.util2.logDebug
import app.util2.logError
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.daemon.DaemonJobService
import com.ralveria.dasbible.daemon.DaemonService
import androidx.core.content.ContextCompat

/**
 * 初始化 Daemon 相关操作
 */
object DaemonHelper {
  /**
   * One connection instance is reused by every bind call, so onBindingDied can unbind exactly the
   * object it bound before binding again.
   */
  private val connection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, binder: IBinder?) {
      logDebug({ "onServiceConnected," }, { "Daemon.Helper" })
    }

    override fun onServiceDisconnected(name: ComponentName) {
      logDebug({ "onServiceDisconnected, rebindService" }, { "Daemon.Helper" })
      bindDaemonService()
    }

    // A dead binding does not recover by itself, so it is released with unbindService before a
    // fresh bind.
    override fun onBindingDied(name: ComponentName) {
      super.onBindingDied(name)
      logDebug({ "onBindingDied, rebindService" }, { "Daemon.Helper" })
      BibleApplication.applicationInstance.unbindService(this)
      bindDaemonService()
    }
  }

  fun init() {
    logDebug({ "init," }, { "Daemon.Helper" })
    bindDaemonService()
  }

  /**
   * 创建守护进程 Job，以系统允许的最短周期定期运行
   */
  fun initDaemonJob() {
    logDebug({ "initDaemonJob," }, { "Daemon.Helper" })
    // An existing daemon job is left untouched rather than rescheduled.
    if (checkDaemonJob()) {
      logDebug({ "initDaemonJob, job is exist" }, { "Daemon.Helper" })
      return
    }

    runCatching {
      val builder = JobInfo.Builder(1, ComponentName(BibleApplication.applicationInstance, DaemonJobService::class.java)).apply {
        // The platform minimum period and flex make the job run as often as the scheduler allows.
        setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis())
      }

      builder
        .setExtras(
          PersistableBundle().apply {
            // Stores the current process id in the job's extras.
            putInt("pid", Process.myPid())
          },
        )

      val hasPermission = ContextCompat.checkSelfPermission(
        BibleApplication.applicationInstance,
        permission.RECEIVE_BOOT_COMPLETED,
      )

      // The job scheduler rejects a persisted job without RECEIVE_BOOT_COMPLETED, so persistence
      // across reboot is requested only when that permission is granted.
      if (hasPermission == PERMISSION_GRANTED) {
        builder.setPersisted(true)
      }

      (BibleApplication.applicationInstance.getSystemService(Context.JOB_SCHEDULER_SERVICE) as?
        JobScheduler)?.schedule(builder.build())

      logDebug({ "initDaemonJob, schedule job" }, { "Daemon.Helper" })
    }.onFailure {
      logError({ "initDaemonJob, " }, { "Daemon.Helper" }, { it })
    }
  }

  fun bindDaemonService() {
    logDebug({ "bindService," }, { "Daemon.Helper" })
    BibleApplication.applicationInstance.bindService(
      Intent(
        BibleApplication.applicationInstance,
        DaemonService::class.java,
      ),
      connection,
      Context.BIND_AUTO_CREATE,
    )
  }

  private fun checkDaemonJob(): Boolean {
    logDebug({ "checkDaemonJob," }, { "Daemon.Helper" })
    runCatching {
      // A failed cast leaves the scheduler null, and the method then reports no job.
      val scheduler = BibleApplication.applicationInstance.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
      if (scheduler != null) {
        for (jobInfo in scheduler.allPendingJobs) {
          // Id 1 is the same id initDaemonJob schedules with.
          if (1 == jobInfo.id) {
            if (jobInfo.service.className == DaemonJobService::class.java.name) {
              logDebug({ "checkDaemonJob, daemon has exist" }, { "Daemon.Helper" })
              return true
            } else {
              // A job of another class holding id 1 is cancelled so the daemon job can take that
              // id.
              scheduler.cancel(jobInfo.id)
              logDebug({ "checkDaemonJob, same id job has different class name ${jobInfo.service.className}, cancel it" }, { "Daemon.Helper" })
            }
          }
        }
      }

      return false
    }.onFailure {
      logError({ "checkDaemonJob, " }, { "Daemon.Helper" }, { it })
    }
    // The returns inside the inline runCatching block leave checkDaemonJob directly, so this line
    // runs only after an exception, which counts as no job existing.
    return false
  }
}
