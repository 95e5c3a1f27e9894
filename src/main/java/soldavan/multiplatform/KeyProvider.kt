package soldavan.multiplatform

/**
 * Key提供者
 */
internal interface KeyProvider {

    /**
     * key
     *
     * @return key
     */
    fun key(): String
}
