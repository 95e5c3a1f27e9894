/*
 * Provides the working Room database behind PrayDevotionDb, with two tables, pray and devotion,
 * and one DAO that is built on first use. When Room opens the file it uses the delegate from
 * createOpenDelegate. On a fresh file that delegate creates both tables and stores the identity
 * hash. On an existing file onValidateSchema compares each live table with the expected layout.
 * onOpen starts the invalidation tracker, which watches only pray and devotion, so observers of
 * either table are notified after writes. No auto migrations or specs are registered, so a version
 * change depends on the migrations or fallback set on the builder.
 */
package com.ralveria.dasbible.module.pray.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.prayer.data.DevotionDaoImpl
import app.prayer.data.PrayDevotionDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "ACTUAL_TYPE_ALIAS")
public class PrayDevotionDb_Impl : PrayDevotionDb() {
  /**
   * Built on the first call and then cached, so every getDevotionDao call returns the same
   * DevotionDaoImpl, bound to this database.
   */
  val lazyDao: Lazy<PrayDevotionDao> = lazy {
    DevotionDaoImpl(this)
  }

  /**
   * The empty maps mean there are no shadow tables and no views. The tracked names must match the
   * table names in createAllTables, or writes to a table would notify no one.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "pray", "devotion")

  /**
   * The first hash is the one createAllTables writes into room_master_table. On open, Room
   * compares the stored hash with these, so it can spot a schema change made without a version
   * change.
   */
  override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1,
      "cbb94536194151c051a5b1ac6dd99927", "a9ddcd64a374872dd50a47dfaf8a8656") {
    // Runs only for a new, empty database. Because of IF NOT EXISTS, running a statement a second
    // time does no harm. The nullability here must match onValidateSchema; for example, tag is the
    // only column of pray without NOT NULL.
    override fun createAllTables(connection: SQLiteConnection) {
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS `pray` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isMorning` INTEGER NOT NULL, `daily` TEXT NOT NULL, `index` TEXT NOT NULL, `content` TEXT NOT NULL, `inspiration` TEXT NOT NULL, `tag` TEXT, `version` INTEGER NOT NULL)")
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS `devotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `index` TEXT NOT NULL, `daily` TEXT NOT NULL, `content` TEXT NOT NULL, `authorName` TEXT NOT NULL, `authorAvatar` TEXT NOT NULL, `authorAvatarBlur` TEXT, `title` TEXT, `prayer` TEXT, `version` INTEGER NOT NULL)")
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row, so running this
      // again overwrites the stored hash instead of adding a second one.
      connection.execSQL(
          "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb94536194151c051a5b1ac6dd99927')")
    }

    // Drops only the two content tables. room_master_table is kept, and its row is overwritten the
    // next time createAllTables runs.
    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `pray`")
      connection.execSQL("DROP TABLE IF EXISTS `devotion`")
    }

    // Nothing extra runs after the tables are created. Rows come only from what the builder or the
    // DAO writes.
    public override fun onCreate(connection: SQLiteConnection) {
    }

    // Runs on every open, so the tracker is set up on this connection before any observer depends
    // on changes to pray or devotion.
    public override fun onOpen(connection: SQLiteConnection) {
      internalInitInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
      // Removes full-text sync triggers before migrating. Neither table here is declared as a
      // full-text table.
      dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Checks pray first and returns at the first mismatch, so a bad pray table hides any problem
    // in devotion. A failure message holds both the expected and the found TableInfo.
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsPray: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // The first boolean marks NOT NULL. The integer is the position in the primary key: 1 for id
      // and 0 for every other column. null means no default value.
      _columnsPray.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("month", TableInfo.Column("month", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("day", TableInfo.Column("day", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("isMorning", TableInfo.Column("isMorning", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("daily", TableInfo.Column("daily", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("index", TableInfo.Column("index", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("inspiration", TableInfo.Column("inspiration", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      // Both sets are empty, so the live table must have no foreign keys and no indices; an added
      // index would fail validation.
      val _foreignKeysPray: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesPray: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoPray: TableInfo = TableInfo("pray", _columnsPray, _foreignKeysPray, _indicesPray)
      // Reads the actual column, key and index layout of pray through this connection.
      val _existingPray: TableInfo = read(connection, "pray")
      // For example, an extra column, or tag made NOT NULL, makes the two TableInfo values unequal
      // and rejects the database.
      if (!_infoPray.equals(_existingPray)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |pray(com.ralveria.dasbible.module.pray.db.bean.PrayDbItem).
            | Expected:
            |""".trimMargin() + _infoPray + """
            |
            | Found:
            |""".trimMargin() + _existingPray)
      }
      // Same check for devotion, whose only nullable columns are authorAvatarBlur, title and
      // prayer.
      val _columnsDevotion: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsDevotion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("month", TableInfo.Column("month", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("day", TableInfo.Column("day", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("index", TableInfo.Column("index", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("daily", TableInfo.Column("daily", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("authorName", TableInfo.Column("authorName", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("authorAvatar", TableInfo.Column("authorAvatar", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("authorAvatarBlur", TableInfo.Column("authorAvatarBlur", "TEXT", false,
          0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("prayer", TableInfo.Column("prayer", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsDevotion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysDevotion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDevotion: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDevotion: TableInfo = TableInfo("devotion", _columnsDevotion, _foreignKeysDevotion,
          _indicesDevotion)
      val _existingDevotion: TableInfo = read(connection, "devotion")
      if (!_infoDevotion.equals(_existingDevotion)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |devotion(com.ralveria.dasbible.module.pray.db.bean.DevotionDbItem).
            | Expected:
            |""".trimMargin() + _infoDevotion + """
            |
            | Found:
            |""".trimMargin() + _existingDevotion)
      }
      // Both tables matched, so the database is accepted and no message is given.
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  override fun clearAllTables() {
    // Deletes the rows of both tables but keeps the tables themselves.
    super.performClear(false, "pray", "devotion")
  }

  override
      /**
       * Maps the DAO interface to the converter classes that DevotionDaoImpl reports, so the
       * runtime knows which converters the DAO needs.
       */
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PrayDevotionDao::class, DevotionDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // Empty: no automatic migrations exist for version 1.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, matching the absence of auto migrations.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the cached DAO from lazyDao, creating it on the first call.
   */
  override fun getDevotionDao(): PrayDevotionDao = lazyDao.value
}
