/*
 * Bundles the text, icon resource, flags, ordering and optional click handler that describe one
 * content entry.
 */
package app.content

data class ContentItem(
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val actionText: String,
    val sortOrder: Int,
    val hint: String,
    val enabled: Boolean = false,
    val summary: String = "",
    val description: String = "",
    val pinned: Boolean = true,
    val tag: String = "",
    val hidden: Boolean = false,
    val footer: String = "",
    val caption: String = "",
    val note: String = "",
    val level: Int = 0,
    val count: Int = 0,
    val tags: List<String> = emptyList(),
    val onClick: (() -> Unit)? = null
){
    /**
     * Declared in the body rather than the constructor, these mutable flags are left out of the
     * generated equals, hashCode, copy and componentN functions.
     */
    var expanded: Boolean = true
    var shown: Boolean = true
    var selected: Boolean = true

    override fun toString(): String = String()
}
