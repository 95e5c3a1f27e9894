/*
 * Adapts a plain Kotlin function to a LiveData Observer and forwards each changed value to it.
 * Equality and hash come from the wrapped function, so two adapters over one lambda count as the
 * same observer.
 */
package com.ralveria.dasbible.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
	
	override fun onChanged(value: T) {
		function(value)
	}
	
	override fun getFunctionDelegate(): Function<*> = function
	
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> &&
				other is FunctionAdapter &&
				functionDelegate == other.functionDelegate
	}
	
	override fun hashCode(): Int {
		return functionDelegate.hashCode()
	}
	
}
