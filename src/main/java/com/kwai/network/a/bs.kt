/*
 * Implements w_2 by returning the result of gs_2.k() on each f() call.
 */
package com.kwai.network.a

class bs : w_2 {
    override fun f(): l0_2 = gs_2.k()
}
