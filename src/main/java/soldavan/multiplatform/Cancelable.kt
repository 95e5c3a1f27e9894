package soldavan.multiplatform

/**
 * EMPTY is a shared handle whose cancel does nothing.
 */
fun interface Cancelable {

    fun cancel()

    companion object {
        val EMPTY: Cancelable = Cancelable { }
    }
}
