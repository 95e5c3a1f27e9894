/*
 * Keeps a set of active state-group names, seeded from the constructor list and changed by
 * space-separated tokens. Queries and updates lock the same set, so a check never sees half an
 * update. The name "default" always counts as active and cannot be removed.
 */
package io.bidmachine.rendering.internal.groups

internal class ActiveStateGroups(private val initialGroups: List<String>) : StateGroupController {

    private val activeGroups = hashSetOf<String>().also { it.addAll(initialGroups) }

    override fun areAllActive(stateGroups: List<String>): Boolean {
        synchronized(activeGroups) {
            // An empty list counts as all active. isGroupActive takes the same lock again, which
            // JVM monitors allow.
            return stateGroups.isEmpty() || stateGroups.all { isGroupActive(it) }
        }
    }

    override fun updateGroups(stateGroups: String) {
        synchronized(activeGroups) {
            // Example: "&a  !b x" gives the tokens &a, !b and x, since the blank between the two
            // spaces is dropped. Group a is added, b is removed, and x has no prefix, so it is
            // ignored.
            val groups = stateGroups.split(" ").map { it.trim() }.filter { it.isNotBlank() }
            groups.forEach {
                applyChange(it)
            }
        }
    }

    private fun addGroup(stateGroup: String) {
        if (!activeGroups.contains(stateGroup)) {
            activeGroups.add(stateGroup)
        }
    }

    // "&name" activates a group, "!name" deactivates it
    private fun applyChange(stateGroup: String) {
        when {
            stateGroup.startsWith("&") -> addGroup(stateGroup.substring(1))
            stateGroup.startsWith("!") -> removeGroup(stateGroup.substring(1))
        }
    }

    private fun removeGroup(stateGroup: String) {
        if (stateGroup == "default") return
        activeGroups.remove(stateGroup)
    }

    fun isGroupActive(stateGroup: String): Boolean {
        synchronized(activeGroups) {
            return stateGroup == "default" ||
                activeGroups.contains(stateGroup)
        }
    }
}
