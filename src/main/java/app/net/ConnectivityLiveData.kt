/*
 * Exposes network connectivity as lifecycle-aware LiveData: it subscribes to the shared monitor
 * only while it has active observers, and it unsubscribes when it becomes inactive.
 */
package app.net

import android.content.Context
import androidx.lifecycle.LiveData

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    private val monitor = NetworkConnectMonitor.get(context)
    private val callback = object : NetworkConnectMonitor.ConnectivityObserver {
        override fun onConnectionChanged(connected: Boolean) {
            // postValue is used because monitor events may arrive off the main thread.
            postValue(connected)
        }
    }

    override fun onActive() {
        super.onActive()
        monitor.addObserver(callback)
    }

    override fun onInactive() {
        super.onInactive()
        monitor.removeObserver(callback)
    }
}
