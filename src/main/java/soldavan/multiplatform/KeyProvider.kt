package soldavan.multiplatform

/**
 * Key提供者
 */
internal fun interface KeyProvider : app.ads6.KeyedItem {

    /**
     * key
     *
     * @return key
     */
    override fun key(): String
}
