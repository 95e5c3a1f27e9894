/*
 * Holds each tab's unselected and selected look; the two subclasses differ only in fixing bold to
 * false or true.
 */
package com.ralveria.dasbible.module.main.bottom_navigation

class TabStyle(
    val normal: TabIconStyle,
    val selected: TabIconStyle
) {
    open class TabIconStyle(
        val iconRes: Int,
        val textColorRes: Int,
        val bold: Boolean
    )

    class NormalTabStyle(iconRes: Int, textColorRes: Int) : TabIconStyle(iconRes, textColorRes, false)
    class SelectedTabStyle(iconRes: Int, textColorRes: Int) : TabIconStyle(iconRes, textColorRes, true)
}
