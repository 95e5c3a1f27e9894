/*
 * Holds an ad's lifecycle as separate atomic flags and reports each transition to observers on the
 * caller's thread. Most mark methods flip their flag with compareAndSet and notify only when that
 * call changed it, so a second call before destroy returns false and stays silent; initiateShow
 * notifies every time. destroy clears every flag, sends Destroyed and then drops all observers.
 * Later addObserver calls are ignored, so later events reach no one.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.Logger
import io.bidmachine.rendering.internal.state.AdState.AdStateEvent
import io.bidmachine.rendering.internal.state.AdState.AdStateObserver
import io.bidmachine.util.Tag
import java.util.concurrent.atomic.AtomicBoolean

internal open class BaseAdState(parent: String) : AdState {

    private val tag = Tag("DefaultAdState($parent)")

    private val loaded = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)

    private val showInitiated = AtomicBoolean(false)

    private val destroyed = AtomicBoolean(false)

    private val loadFinished = AtomicBoolean(false)

    private val shown = AtomicBoolean(false)

    private val showFailed = AtomicBoolean(false)

    private val clicked = AtomicBoolean(false)

    private val finished = AtomicBoolean(false)

    private val visible = AtomicBoolean(false)

    private val expired = AtomicBoolean(false)

    private val observers = mutableSetOf<AdStateObserver>()

    /**
     * The logging observer is registered first; destroy clears it together with the rest.
     */
    init {
        addObserver { _, event ->
            Logger.log(tag, "Event: $event")
        }
    }

    /**
     * destroy clears loaded, but a finishLoad(true) after destroy sets it again; the destroyed
     * check keeps isReady false in that case.
     */
    override val isReady
        get() = loaded.get() && !isDestroyed()

    override fun isShowInitiated() = showInitiated.get()

    override fun isShown() = shown.get()

    override fun isFinished() = finished.get()

    override fun isDestroyed() = destroyed.get()

    final override fun addObserver(observer: AdStateObserver) {
        // A newcomer is dropped once the object is destroyed, since it could never receive
        // Destroyed.
        if (isDestroyed()) {
            return
        }
        synchronized(observers) {
            observers.add(observer)
        }
    }

    final override fun removeObserver(observer: AdStateObserver) {
        synchronized(observers) {
            observers.remove(observer)
        }
    }

    override fun initiateShow() {
        showInitiated.set(true)
        notifyObservers(AdStateEvent.ShowInitiated)
    }

    override fun startLoading(): Boolean {
        val success = loading.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.LoadingStarted)
        }
        return success
    }

    override fun markShow(): Boolean {
        val success = shown.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.Shown)
        }
        return success
    }

    override fun setVisible(value: Boolean): Boolean {
        // compareAndSet(!value, value) succeeds only on a real change: calling setVisible(true)
        // twice emits Appeared once, and setVisible(false) then emits Disappeared.
        val success = visible.compareAndSet(!value, value)
        if (success) {
            notifyObservers(if (value) AdStateEvent.Appeared else AdStateEvent.Disappeared)
        }
        return success
    }

    override fun finishLoad(value: Boolean): Boolean {
        // loading and loaded are updated even when the result below is false and no event is sent.
        loading.set(false)

        loaded.set(value)
        // Only the first finish after construction or destroy reports, and never while destroyed.
        // For example, finishLoad(true) then finishLoad(false) leaves loaded false but emits only
        // Loaded.
        val success = loadFinished.compareAndSet(false, true) && !isDestroyed()
        if (success) {
            val event = if (value) AdStateEvent.Loaded else AdStateEvent.FailedToLoad
            notifyObservers(event)
        }
        return success
    }

    override fun markClicked(): Boolean {
        val success = clicked.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.Clicked)
        }
        return success
    }

    override fun markShowFailed(): Boolean {
        val success = showFailed.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.FailedToShow)
        }
        return success
    }

    override fun markFinished(): Boolean {
        val success = finished.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.Finished)
        }
        return success
    }

    override fun markExpired(): Boolean {
        val success = expired.compareAndSet(false, true)
        if (success) {
            notifyObservers(AdStateEvent.Expired)
        }
        return success
    }

    override fun destroy() {
        // destroyed is set first, so isReady turns false and addObserver rejects newcomers while
        // the other flags are reset.
        destroyed.set(true)

        loaded.set(false)
        loading.set(false)

        showInitiated.set(false)

        loadFinished.set(false)

        shown.set(false)

        showFailed.set(false)

        clicked.set(false)

        finished.set(false)

        visible.set(false)

        expired.set(false)

        // Destroyed is sent before the clear so observers such as AdStateScope can react; clearing
        // afterwards releases the references to them.
        notifyObservers(AdStateEvent.Destroyed)

        synchronized(observers) {
            observers.clear()
        }
    }

    /**
     * Observers run on the calling thread while the lock is held. A copy is walked, so an observer
     * may remove itself (as AdStateScope does on Destroyed).
     */
    private fun notifyObservers(event: AdStateEvent) {
        synchronized(observers) {
            observers.toList().forEach { it.onStateChanged(this, event) }
        }
    }
}
