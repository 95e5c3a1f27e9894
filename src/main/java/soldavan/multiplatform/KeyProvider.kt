package soldavan.multiplatform

import app.ads6.KeyedItem

/**
 * Key提供者
 */
internal fun interface KeyProvider : KeyedItem {

    /**
     * key
     *
     * @return key
     */
    override fun key(): String
}
