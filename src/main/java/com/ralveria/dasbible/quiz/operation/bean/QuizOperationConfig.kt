package com.ralveria.dasbible.quiz.operation.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Entity for operation_config. Inserting with id 0 lets Room assign the key, since autoGenerate
 * treats 0 as unset.
 */
@Entity(tableName = "operation_config")
data class QuizOperationConfig(
    /**
     * 主键id
     */
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "version")
    val version: Long,
    @ColumnInfo(name = "language")
    val language: String,
    @ColumnInfo(name = "size")
    var size: Int,
    @ColumnInfo(name = "groupName")
    var groupName: String
) : Serializable {

}
