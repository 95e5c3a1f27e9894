/*
 * Room stores each row in table chat, and inserting an id of 0 makes Room generate the key.
 */
package com.ralveria.dasbible.module.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat")
data class ChatDbItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val index: Int,
    var like: Int,
    val type: Int
)
