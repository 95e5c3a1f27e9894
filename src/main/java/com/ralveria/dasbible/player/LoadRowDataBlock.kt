/*
 * Loads a chapter's audio rows and posts them to rowData with postValue, so the callback may run
 * off the main thread.
 */
package com.ralveria.dasbible.player

import database.AudioRowLoader

suspend fun loadRowData(
	bookName:String,
	chapter: Int,
	viewModel: BibleReadingViewModel
){
	AudioRowLoader.loadRows(
		bookName, chapter,
		loaded = {
			viewModel.rowData.postValue(it)
		}
	)
}
