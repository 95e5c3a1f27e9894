/*
 * Implements ChatDb for Room. It creates the session and chat tables, checks that an opened
 * database has exactly the expected columns, registers both tables with the invalidation tracker,
 * and hands out one lazily built ChatDaoImpl. Room uses the delegate from createOpenDelegate on
 * open: createAllTables builds a fresh file, and onValidateSchema returns a failing result that
 * holds the expected and found layouts when they differ. The table names are repeated in
 * createAllTables, dropAllTables, validation, the tracker and clearAllTables, so adding an entity
 * means updating every one of these lists.
 */
package com.ralveria.dasbible.module.chat.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.ChatDao
import dao.ChatDaoImpl
import kotlin.reflect.KClass

class ChatDb_Impl : ChatDb() {
  /**
   * Creates one DAO per database object, and only when chatDao is first called.
   */
  private val chatDaoLazy: Lazy<ChatDao> = lazy {
    createChatDao(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here matches the @Database version. The first hash string is also the value
    // written to room_master_table in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "7231d505019477fd8f8c9c8c6584268b", "7fe74ad510dc3c980a9c4b3685342304") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `userId` INTEGER NOT NULL)")
        // `index` and `like` are SQL keywords, so the backticks are needed for these column names
        // to parse.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `like` INTEGER NOT NULL, `type` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites any existing row with the same id, so running this again
        // still leaves a single hash row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7231d505019477fd8f8c9c8c6584268b')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity tables are dropped. room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `session`")
        connection.execSQL("DROP TABLE IF EXISTS `chat`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // The tracker needs the live connection, so it is set up on every open rather than only in
        // onCreate.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, notNull and primary-key position, with no default value.
        // id gets position 1, and every other column gets 0 because it is not part of the key.
        _columnsSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSession.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSession.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSession: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSession: TableInfo = TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession)
        val _existingSession: TableInfo = read(connection, "session")
        // Any difference fails here, such as a missing column, a changed type or a nullability
        // change like title becoming NOT NULL. Because this returns early, the chat table is not
        // checked when session fails.
        if (!_infoSession.equals(_existingSession)) {
          return ValidationResult(false, """
              |session(com.ralveria.dasbible.module.chat.model.SessionDbItem).
              | Expected:
              |""".trimMargin() + _infoSession + """
              |
              | Found:
              |""".trimMargin() + _existingSession)
        }
        val _columnsChat: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("like", TableInfo.Column("like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChat.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChat: TableInfo = TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat)
        val _existingChat: TableInfo = read(connection, "chat")
        // This is the same check for chat. All four columns must match, including the NOT NULL
        // flags on index, like and type.
        if (!_infoChat.equals(_existingChat)) {
          return ValidationResult(false, """
              |chat(com.ralveria.dasbible.module.chat.model.ChatDbItem).
              | Expected:
              |""".trimMargin() + _infoChat + """
              |
              | Found:
              |""".trimMargin() + _existingChat)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // No shadow or view tables exist, so the tracker watches only the two base tables, and a write
    // to either one notifies that table's observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "session", "chat")
  }

  public override fun clearAllTables() {
    // The false argument says the tables have no foreign keys, which matches the empty foreign-key
    // sets used in validation.
    super.performClear(false, "session", "chat")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mutableMapOf(ChatDao::class to ChatDaoImpl.converters())

  /**
   * At version 1 there are no auto-migration specs, so this set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override
      /**
       * This returns no migrations for the same reason: no auto-migrations are declared.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf()

  public override fun chatDao(): ChatDao = chatDaoLazy.value

  companion object {
    private fun createChatDao(_db: ChatDb_Impl): ChatDaoImpl = ChatDaoImpl(_db)
  }
}
