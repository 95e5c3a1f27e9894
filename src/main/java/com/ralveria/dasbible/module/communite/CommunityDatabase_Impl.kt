package com.ralveria.dasbible.module.communite

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ralveria.dasbible.module.communite.CommunityDao
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CommunityDatabase_Impl : CommunityDatabase() {
  private val daoLazy: Lazy<CommunityDao> = lazy {
    createDao(this)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(
      this,
      shadowTablesMap,
      viewTables,
      "post_table",
      "comment_table",
    )
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    val openDelegate = object : RoomOpenDelegate(1, "ea98854f68bd0df8e67650ab5fb6a7dd", "fd8f3a1dd51e5b0c73ae4011139494d1") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `post_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `user_image` TEXT, `content` TEXT NOT NULL, `create_time` INTEGER, `show_time` INTEGER, `operation_time` INTEGER, `type` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `extra` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `comment_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `user_image` TEXT, `content` TEXT NOT NULL, `create_time` INTEGER, `post_id` INTEGER, `post_remote_id` INTEGER, `type` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `show_time` INTEGER, `extra` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea98854f68bd0df8e67650ab5fb6a7dd')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `post_table`")
        connection.execSQL("DROP TABLE IF EXISTS `comment_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        initInvalidationTracking(this@CommunityDatabase_Impl, connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPostTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPostTable.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("user_name", TableInfo.Column(
            name = "user_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("user_image", TableInfo.Column(
            name = "user_image",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("content", TableInfo.Column(
            name = "content",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("create_time", TableInfo.Column(
            name = "create_time",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("show_time", TableInfo.Column(
            name = "show_time",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("operation_time", TableInfo.Column(
            name = "operation_time",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("type", TableInfo.Column(
            name = "type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("remoteId", TableInfo.Column(
            name = "remoteId",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsPostTable.put("extra", TableInfo.Column(
            name = "extra",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysPostTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPostTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPostTable: TableInfo = TableInfo(
            name = "post_table",
            columns = _columnsPostTable,
            foreignKeys = _foreignKeysPostTable,
            indices = _indicesPostTable
        )
        val _existingPostTable: TableInfo = read(connection, "post_table")
        if (!_infoPostTable.equals(_existingPostTable)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg = """
              |post_table(com.ralveria.dasbible.module.communite.data.PostItem).
              | Expected:
              |""".trimMargin() + _infoPostTable + """
              |
              | Found:
              |""".trimMargin() + _existingPostTable
          )
        }
        val _columnsCommentTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCommentTable.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("user_name", TableInfo.Column(
            name = "user_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("user_image", TableInfo.Column(
            name = "user_image",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("content", TableInfo.Column(
            name = "content",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("create_time", TableInfo.Column(
            name = "create_time",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("post_id", TableInfo.Column(
            name = "post_id",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("post_remote_id", TableInfo.Column(
            name = "post_remote_id",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("type", TableInfo.Column(
            name = "type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("remoteId", TableInfo.Column(
            name = "remoteId",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("show_time", TableInfo.Column(
            name = "show_time",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCommentTable.put("extra", TableInfo.Column(
            name = "extra",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysCommentTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCommentTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCommentTable: TableInfo = TableInfo(
            name = "comment_table",
            columns = _columnsCommentTable,
            foreignKeys = _foreignKeysCommentTable,
            indices = _indicesCommentTable
        )
        val _existingCommentTable: TableInfo = read(connection, "comment_table")
        if (!_infoCommentTable.equals(_existingCommentTable)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg = """
              |comment_table(com.ralveria.dasbible.module.communite.data.CommentItem).
              | Expected:
              |""".trimMargin() + _infoCommentTable + """
              |
              | Found:
              |""".trimMargin() + _existingCommentTable
          )
        }
        return ValidationResult(isValid = true, expectedFoundMsg = null)
      }
    }
    return openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    typeConvertersMap.put(CommunityDao::class, CommunityDao.getRequiredConverters())
    return typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return autoMigrationSpecsSet
  }

  public override fun clearAllTables() {
    super.performClear(false, "post_table", "comment_table")
  }

  public override fun dao(): CommunityDao = daoLazy.value

  private companion object {
    public fun createDao(_db: CommunityDatabase_Impl): CommunityDao = CommunityDao(_db)

    public fun initInvalidationTracking(_db: CommunityDatabase_Impl, connection: SQLiteConnection): Unit
        = _db.internalInitInvalidationTracker(connection)
  }
}
