/*
 * Backs PrayDevotionEsDb, whose companion object builds it from the bundled pray_devotion_es.txt
 * asset and allows destructive fallback. It creates and validates the same two tables, pray and
 * devotion, and passes the same hashes to its open delegate as PrayDevotionDb_Impl. That means
 * both classes expect an identical schema. Opening goes through createOpenDelegate, which either
 * creates the tables or checks them with onValidateSchema. onOpen then starts the invalidation
 * tracker for both tables. dao() hands out one DevotionDaoImpl, created lazily and then shared.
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
public class PrayDevotionEsDb_Impl : PrayDevotionEsDb() {
  /**
   * Created once on first access. Each dao() call returns this same instance.
   */
  val lazyDao: Lazy<PrayDevotionDao> = lazy {
    DevotionDaoImpl(this)
  }

  /**
   * Only pray and devotion are tracked. A renamed table must be renamed here too, or change
   * notifications stop.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "pray", "devotion")

  /**
   * Identical version and hashes to PrayDevotionDb_Impl. A schema change in one class must also be
   * made in the other, or that database will no longer validate.
   */
  override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1,
      "cbb94536194151c051a5b1ac6dd99927", "a9ddcd64a374872dd50a47dfaf8a8656") {
    // Used only when the file has no tables. When createFromAsset supplies the file, the asset's
    // tables must already match these definitions.
    override fun createAllTables(connection: SQLiteConnection) {
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS `pray` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isMorning` INTEGER NOT NULL, `daily` TEXT NOT NULL, `index` TEXT NOT NULL, `content` TEXT NOT NULL, `inspiration` TEXT NOT NULL, `tag` TEXT, `version` INTEGER NOT NULL)")
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS `devotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `index` TEXT NOT NULL, `daily` TEXT NOT NULL, `content` TEXT NOT NULL, `authorName` TEXT NOT NULL, `authorAvatar` TEXT NOT NULL, `authorAvatarBlur` TEXT, `title` TEXT, `prayer` TEXT, `version` INTEGER NOT NULL)")
      connection.execSQL(
          "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // Stores the first delegate hash in a single row that is replaced, not duplicated, if this
      // runs again.
      connection.execSQL(
          "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb94536194151c051a5b1ac6dd99927')")
    }

    // The destructive fallback on the builder relies on this. Only pray and devotion are dropped,
    // and room_master_table stays.
    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `pray`")
      connection.execSQL("DROP TABLE IF EXISTS `devotion`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    // Must run on each open, before queries that observers rely on.
    public override fun onOpen(connection: SQLiteConnection) {
      internalInitInvalidationTracker(connection)
    }

    // Clears full-text sync triggers before migrating. No full-text table is declared in this
    // schema.
    public override fun onPreMigrate(connection: SQLiteConnection) {
      dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Checks the asset-copied or existing tables. pray is checked first, and the first mismatch
    // returns at once, with the expected and found layouts in the message.
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsPray: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // NOT NULL is true here, and 1 marks id as the only primary-key column. Other columns use 0.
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
      // tag is the only nullable column of pray, matching its SQL definition.
      _columnsPray.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsPray.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysPray: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesPray: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoPray: TableInfo = TableInfo("pray", _columnsPray, _foreignKeysPray, _indicesPray)
      // Reads the live layout of pray from this connection, to compare with the expected layout
      // above.
      val _existingPray: TableInfo = read(connection, "pray")
      if (!_infoPray.equals(_existingPray)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |pray(com.ralveria.dasbible.module.pray.db.bean.PrayDbItem).
            | Expected:
            |""".trimMargin() + _infoPray + """
            |
            | Found:
            |""".trimMargin() + _existingPray)
      }
      // devotion allows null only in authorAvatarBlur, title and prayer. Any other nullable column
      // in the asset fails validation.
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
      // Both tables matched their expected layouts, so the database is accepted.
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  override fun clearAllTables() {
    // Empties both tables while leaving their definitions in place.
    super.performClear(false, "pray", "devotion")
  }

  override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes that DevotionDaoImpl needs, keyed by the DAO interface.
    _typeConvertersMap.put(PrayDevotionDao::class, DevotionDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No automatic migrations. Schema changes depend on the builder's destructive fallback.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No migration specs are needed, since there are no auto migrations.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the shared DAO held by lazyDao.
   */
  override fun dao(): PrayDevotionDao = lazyDao.value
}
