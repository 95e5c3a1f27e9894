/*
 * Persists the play style, applies it to the controller, then refreshes the player with the new
 * style.
 */
package com.ralveria.dasbible.player

import app.util2.DataStoreHelper

suspend fun changePlayStyle(style:Int,viewModel: BibleReadingViewModel){
	DataStoreHelper.putInt("d_s_play_style", style)
	viewModel.playStyleController.setStyle(style)
	viewModel.updatePlayer(true)
}
