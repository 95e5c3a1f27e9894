/*
 * Callback pair: onSuccess receives an S payload, onFailure an F payload.
 */
package soldavan.multiplatform

interface CompletionListener<S, F> {
    fun onSuccess(data: S)
    fun onFailure(data: F)
}
