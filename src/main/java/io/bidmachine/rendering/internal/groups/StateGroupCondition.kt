/*
 * Blocks an event unless every parameter, turned into a string, names an active state group; an
 * event with no parameters is never blocked.
 */
package io.bidmachine.rendering.internal.groups

import io.bidmachine.rendering.internal.event.EventCondition

internal class StateGroupCondition(private val controller: StateGroupController) : EventCondition {

    override fun isBlocked(params: List<Any>): Boolean {
        if (params.isEmpty()) {
            return false
        }
        val paramsString = params.map { it.toString() }
        return !controller.areAllActive(paramsString)
    }
}
