/*
 * Room entity for the "session" table, where Room assigns id on insert and title may be null.
 */
package com.ralveria.dasbible.module.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session")
data class SessionDbItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val title: String?,
    val userId: Int
)
