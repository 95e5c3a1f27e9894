/*
 * Factory for four wp_2 components; each call returns a new instance, and only b() receives the
 * container a.
 */
package com.kwai.network.a

import android.content.Context

class b5_2(@JvmField val a: w4_2?) : wp_2 {
    override fun a(): hn_2 = a6_2()
    override fun a(context: Context): jn_2 = c6_2(context)
    override fun b(): gn_2 = c5_2(a)
    override fun c(): in_2 = b6_2()
}
