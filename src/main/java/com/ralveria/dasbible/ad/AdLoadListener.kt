/*
 * A callback pair reporting whether an ad load succeeded or failed.
 */
package com.ralveria.dasbible.ad

interface AdLoadListener {

    fun onLoaded()

    fun onLoadFail()
}
