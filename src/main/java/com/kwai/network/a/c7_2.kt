/*
 * Function object that, when invoked, calls d7_2.a with d7_2.e.
 */
package com.kwai.network.a

object c7_2 : () -> Unit {
    override fun invoke() {
        d7_2.a(d7_2.e)
    }
}
