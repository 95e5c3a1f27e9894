/*
 * Applies the initializer block to a fresh Builder, then returns build().
 */
package soldavan.multiplatform

public fun createConfig(initializer: SoldavanShowConfig.Builder.() -> Unit): SoldavanShowConfig {
    val builder = SoldavanShowConfig.Builder()
    initializer(builder)
    return builder.build()
}
