// Stand-in for the BidMachine SDK (not served by the registry): the state of one rendered ad and its events.
package io.bidmachine.rendering.internal.state

interface AdState {
    val isReady: Boolean

    fun isShowInitiated(): Boolean

    fun isShown(): Boolean

    fun isFinished(): Boolean

    fun isDestroyed(): Boolean

    fun addObserver(observer: AdStateObserver)

    fun removeObserver(observer: AdStateObserver)

    fun initiateShow()

    fun startLoading(): Boolean

    fun markShow(): Boolean

    fun setVisible(value: Boolean): Boolean

    fun finishLoad(value: Boolean): Boolean

    fun markClicked(): Boolean

    fun markShowFailed(): Boolean

    fun markFinished(): Boolean

    fun markExpired(): Boolean

    fun destroy()

    fun interface AdStateObserver {
        fun onStateChanged(source: AdState, event: AdStateEvent)
    }

    enum class AdStateEvent {
        LoadingStarted, Loaded, FailedToLoad, ShowInitiated, Shown, FailedToShow, Appeared, Disappeared,
        Clicked, Finished, Expired, Destroyed,
    }
}
