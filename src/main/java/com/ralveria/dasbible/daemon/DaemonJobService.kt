/*
 * Serves as a JobScheduler job that, when the system runs it, logs and asks DaemonHelper to bind
 * the daemon service, then reports the work as already finished; a stop only logs.
 */
package com.ralveria.dasbible.daemon

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.work.Configuration
import app.daemon.DaemonHelper
import app.util2.logDebug

class DaemonJobService : JobService() {

    init {
        // 构建 JobScheduler 任务 ID 范围为 0~1000 的 WorkManager 配置（构建结果未被使用）
        Configuration.Builder().setJobSchedulerJobIdRange(0, 1000)
            .build()
    }

    /**
     * 守护任务开启工作
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        logDebug({ startJobMessage() }, { jobLogTag() })
        DaemonHelper.bindDaemonService()
        // Returning false tells JobScheduler that no work continues on another thread, so the job
        // ends right after the bind request and jobFinished is never needed.
        return false
    }


    /**
     * 当作业结束的时候调用这个方法
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        logDebug({ stopJobMessage() }, { stopJobLogTag() })
        // False asks JobScheduler not to reschedule this run after it is stopped.
        return false
    }

    private fun startJobMessage(): String {
        return "onStartJob,"
    }

    private fun jobLogTag(): String {
        return "Daemon.JobService"
    }

    private fun stopJobMessage(): String {
        return "onStopJob,"
    }

    private fun stopJobLogTag(): String {
        return "Daemon.JobService"
    }
}
