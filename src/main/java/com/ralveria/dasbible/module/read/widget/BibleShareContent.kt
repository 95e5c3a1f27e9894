/*
 * A LinearLayout that inflates its own layout into itself and shows a given string in its text
 * view, logging each string it receives.
 */
package com.ralveria.dasbible.module.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralveria.dasbible.R
import ui.binding.BibleShareContentBinding
import app.util2.logDebug

class BibleShareContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: BibleShareContentBinding? = null

    init {
        // With this view as root and attachToRoot true, inflate returns this view, so bind is
        // given the view itself.
        binding = BibleShareContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bible_share_content, this, true))
    }

    fun setData(content: String) {
        logDebug({ "bibleShareContent setData $content" })
        binding?.bibleContentText?.text = content
    }
}
