package com.ralveria.dasbible.module.dreams

import android.view.LayoutInflater
import com.ralveria.dasbible.databinding.ActivityInterpretDreamsDetailsBinding

/**
 * Hands BaseActivity the view-binding inflate function for this screen.
 */
internal object DreamsBindingInflater : (LayoutInflater) -> ActivityInterpretDreamsDetailsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityInterpretDreamsDetailsBinding =
        ActivityInterpretDreamsDetailsBinding.inflate(inflater)
}
