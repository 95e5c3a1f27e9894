/*
 * Abstract ad base that only this module can subclass; subclasses must accept a full-screen
 * content callback.
 */
package soldavan.multiplatform

abstract class FullScreenAdBase internal constructor() : AdBase() {

    abstract fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback)
}
