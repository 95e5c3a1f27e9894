/*
 * Passes an Activity to one-shot subscribers. Each observer added by subscribeActivity unregisters
 * itself before running its action, so it is removed even if the action throws.
 */
package app.ads6

import android.app.Activity
import java.util.Observable
import java.util.Observer

open class ActivityNotifier : Observable() {
    fun notifyActivity(activity: Activity) {
        // Observable ignores notifyObservers unless setChanged was called first, and
        // notifyObservers clears that flag again.
        setChanged()
        notifyObservers(activity)
    }

    // The observer removes itself after the first notification
    fun subscribeActivity(action: (Activity) -> Unit) {
        class _ActivityObserver(
            private val action: (Activity) -> Unit
        ) : Observer {
            @Deprecated("Deprecated in Java")
            override fun update(o: Observable, arg: Any) {
                o.deleteObserver(this)
                action(arg as Activity)
            }
        }

        addObserver(_ActivityObserver(action))
    }
}
