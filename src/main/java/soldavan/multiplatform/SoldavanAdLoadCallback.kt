/*
 * Receives either the loaded ad of type T or a failure code with a message.
 */
package soldavan.multiplatform

interface SoldavanAdLoadCallback<T> {

    fun onAdLoaded(ad: T)

    fun onAdFailedToLoad(@CodeDef code: Int, message: String)

}
