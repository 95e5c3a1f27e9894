package app.reader

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.delay

/**
 * The reader's first-run pieces and the delayed audio start, run from ReadFragment's coroutines.
 */

/** Waits up to two seconds for the pager's first chapter, then opens its audio page. */
internal suspend fun openBibleReadingDelayed(context: Context, fragment: ReadFragment) {
    repeat(20) {
        delay(100)
        if ((fragment.binding?.readChapterList?.adapter?.itemCount ?: 0) > 0) {
            fragment.openReadingActivity(context)
            return
        }
    }
}

/** The opening fade of the page; the guide may follow it. */
internal fun showOpenAniSuspend(fragment: ReadFragment) {
    val root = fragment.binding?.root ?: return
    root.alpha = 0f
    root.animate().alpha(1f).setDuration(500).withEndAction { fragment.tryShowGuide() }.start()
}

/** The four-page guide, laid over the whole window until skipped or finished. */
internal fun showGuideSuspend(fragment: ReadFragment) {
    val window = fragment.activity?.window?.decorView as? ViewGroup ?: return
    window.addView(ReadGuideView(window.context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** The guide's pictures and tips are English; other languages get none. */
internal fun showGuideNotEnglish() = Unit
