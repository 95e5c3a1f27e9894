/*
 * Wraps the generated binding's inflate call as a function object, for code that expects a
 * LayoutInflater-to-binding function.
 */
package com.ralveria.dasbible.player

import android.view.LayoutInflater
import ui.binding.BibleReadingBinding as ActivityBibleReadingBinding

object BibleReadingInflater : (LayoutInflater) -> ActivityBibleReadingBinding {
	override fun invoke(inflater: LayoutInflater): ActivityBibleReadingBinding
			= ActivityBibleReadingBinding.inflate(inflater)
}
