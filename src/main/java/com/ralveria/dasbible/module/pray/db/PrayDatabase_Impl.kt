/*
 * Implements PrayDatabase for Room by supplying the open delegate, the invalidation tracker and
 * the DAO. When the database file is opened, Room calls the delegate's callbacks. They create
 * pray_record plus the identity table on a fresh file, and they check the stored pray_record
 * layout against the expected column set. On open the tracker is started so that changes to
 * pray_record reach observers. The DAO is built once, on first request, and shares this database.
 * There are no migrations, auto-migration specs, views or shadow tables, so the schema stays fixed
 * at version 1.
 */
package com.ralveria.dasbible.module.pray.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import app.prayer.data.PrayerRecordDao
import app.prayer.data.PrayerRecordDaoImpl

import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal class PrayDatabase_Impl : PrayDatabase() {
  /**
   * Built on the first getPrayDao call and reused afterwards; it receives this database as its
   * owner.
   */
  private val prayDaoLazy: Lazy<PrayerRecordDao> = lazy {
    PrayerRecordDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must stay equal to the identity hash written into room_master_table below,
    // because Room compares the two to tell whether the file matches this schema.
    return object : RoomOpenDelegate(1, "3710da9aba724fc144e595ebd2369bfd", "8bca5d1f027676ee94099afe014593a4") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Five NOT NULL columns, with an autoincrementing integer id as the only primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pray_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pray_timestamp` INTEGER NOT NULL, `pray_date` TEXT NOT NULL, `pray_type` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps that single row when
        // creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3710da9aba724fc144e595ebd2369bfd')")
        return
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only pray_record, so room_master_table survives.
        connection.execSQL("DROP TABLE IF EXISTS `pray_record`")
        return
      }

      override fun onCreate(connection: SQLiteConnection) {
        return
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Starts tracking pray_record so that writes notify observers.
        internalInitInvalidationTracker(connection)
        return
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration step runs.
        dropFtsSyncTriggers(connection)
        return
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
        return
      }

      /**
       * Builds the expected table description and reads the actual one from the connection. If
       * they differ it fails, with both descriptions in the message.
       */
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsPrayRecord = LinkedHashMap<String, TableInfo.Column>().apply {
          put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
          put("pray_timestamp", TableInfo.Column(name = "pray_timestamp", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
          put("pray_date", TableInfo.Column(name = "pray_date", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
          put("pray_type", TableInfo.Column(name = "pray_type", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
          put("day_of_week", TableInfo.Column(name = "day_of_week", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        }
        // Both sets stay empty because pray_record declares no foreign keys and no indices.
        val foreignKeysPrayRecord = mutableSetOf<TableInfo.ForeignKey>()
        val indicesPrayRecord = mutableSetOf<TableInfo.Index>()
        val infoPrayRecord = TableInfo("pray_record", columnsPrayRecord, foreignKeysPrayRecord, indicesPrayRecord)
        val existingPrayRecord = TableInfo.read(connection, "pray_record")
        if (!infoPrayRecord.equals(existingPrayRecord)) {
          return RoomOpenDelegate.ValidationResult(false, "pray_record(com.ralveria.dasbible.module.pray.db.bean.PrayRecord).\n Expected:\n" + infoPrayRecord + "\n Found:\n" + existingPrayRecord)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    // pray_record is the only table tracked, with no shadow or view tables behind it.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "pray_record")
  }

  public override fun clearAllTables() {
    // Clears the rows of pray_record only, the single table this database owns.
    super.performClear(false, "pray_record")
  }

  protected override 
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val result = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // The DAO's type converter requirements come from the companion of its implementation class.
    result.put(PrayerRecordDao::class, PrayerRecordDaoImpl.Companion.getRequiredTypeConverters())
    return result
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, because no auto-migration specs are declared.
    val result = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return result
  }

  public override 
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations, consistent with version 1 being the only schema.
    val result = mutableListOf<Migration>()
    return result
  }

  /**
   * Each call returns the same lazily created DAO.
   */
  public override fun getPrayDao(): PrayerRecordDao = prayDaoLazy.value
}
