/*
 * View type ids that ChapterAdapter returns for rows and the game item.
 */
package com.ralveria.dasbible.module.read.view

const val CHAPTER_ITEM_TYPE_NORMAL = 1
const val CHAPTER_ITEM_TYPE_GAME = 2
