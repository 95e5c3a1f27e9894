/*
 * Shows a short chapter-boundary toast: a negative index such as -1 gives the first-chapter tip,
 * and any other index gives the no-more-chapter message.
 */
package com.ralveria.dasbible.player

import android.widget.Toast
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R

internal fun loadByChapterToast(index:Int) = Toast.makeText(
	BibleApplication.applicationInstance,
	if(index < 0) R.string.first_chapter_tip else R.string.no_more_chapter,
	Toast.LENGTH_SHORT
).show()
