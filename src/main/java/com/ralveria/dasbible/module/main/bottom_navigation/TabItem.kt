/*
 * Holds the icon resource and text color a tab uses when unselected and when selected, and the two
 * subclasses set isBold to false and true.
 */
package com.ralveria.dasbible.module.main.bottom_navigation

class TabItem(
    val normal: StateItem,
    val selected: StateItem
) {

    class NormalItem(iconResId: Int, textColor: Int) : StateItem(iconResId, textColor, false)

    class SelectItem(iconResId: Int, textColor: Int) : StateItem(iconResId, textColor, true)

    open class StateItem(
        val iconResId: Int,
        val textColor: Int,
        val isBold: Boolean
    )
}
