/*
 * Receives the position of the chosen tab, and NavigationPageManager implements it to swap
 * fragments.
 */
package com.ralveria.dasbible.module.main.bottom_navigation

interface TabListener {
    fun onSelectedTab(position: Int)
}
