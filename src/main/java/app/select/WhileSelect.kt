package app.select

import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.select

/**
 * Repeats [select] with [builder] as long as the selected clause returns `true`.
 */
suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    var cont: Boolean
    // The select always runs at least once. A false result ends the loop.
    do {
        cont = select<Boolean>(builder)
    } while (cont)
}
