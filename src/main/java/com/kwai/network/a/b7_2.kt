/*
 * Function object that, when invoked, sets d7_2.a to false.
 */
package com.kwai.network.a

object b7_2 : () -> Unit {
    override fun invoke() {
        d7_2.a = false
    }
}
