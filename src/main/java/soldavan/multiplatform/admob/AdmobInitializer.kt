/*
 * Starts the AdMob network by handing the application from the Soldavan singleton to an
 * initialization task.
 */
package soldavan.multiplatform.admob

import soldavan.multiplatform.NETWORK_Admob
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.NetworkInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AdmobInitializer : NetworkInitializer() {

    private const val TAG = "AdmobInitializer"

    override val networkId: Int = NETWORK_Admob

    override fun startNetwork(callback: ResultCallback) {
        val app = Soldavan.soldavan().application
        // The task runs on the IO dispatcher in a scope that is not kept, so startNetwork returns
        // without waiting for it.
        CoroutineScope(Dispatchers.IO).launch { AdmobInitializationTask(app, callback) }
    }
}
