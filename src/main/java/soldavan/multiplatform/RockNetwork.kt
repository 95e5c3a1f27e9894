/*
 * A serializable network config with only an id. Its init check passes 200, the same value its
 * annotation carries.
 */
package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.Serializable

/**
 * 目前 [RockNetwork] 只提供了一个必要的基础的参数项 id，并没有提供其他任何参数。
 */
@Serializable
public data class RockNetwork(
    @ICommonAdIdPosition(
        value = 200,
    )
    val id: Int,
) : Marker {
    init {
        requireNetworkId(this, 200, id)
    }
}
