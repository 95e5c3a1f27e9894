/*
 * Provides the details screen's view binding as a single reusable function object that inflates it
 * from a LayoutInflater.
 */
package com.ralveria.dasbible.module.dreams

import android.view.LayoutInflater
import ui.binding.DreamsDetailsBinding

internal object DreamsBindingInflater : (LayoutInflater) -> DreamsDetailsBinding {
    override fun invoke(inflater: LayoutInflater): DreamsDetailsBinding =
        DreamsDetailsBinding.inflate(inflater)
}
