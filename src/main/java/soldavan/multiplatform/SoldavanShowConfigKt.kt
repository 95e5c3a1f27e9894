/*
 * Runs the initializer on a fresh Builder and returns build()'s result.
 */
package soldavan.multiplatform

fun SoldavanShowConfig(initializer: SoldavanShowConfig.Builder.() -> Unit): SoldavanShowConfig {
    return SoldavanShowConfig.Builder().apply(initializer).build()
}
