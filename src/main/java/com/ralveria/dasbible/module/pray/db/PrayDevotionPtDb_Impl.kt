/*
 * Implements a Room database with two tables, pray and devotion, at schema version 1. When Room
 * opens the database it uses the delegate from createOpenDelegate. That delegate creates the
 * tables on a fresh file, checks an existing file's layout against the expected column
 * definitions, and starts invalidation tracking on each open. The invalidation tracker watches
 * both tables, and dao() hands out one lazily built DevotionDaoCopyImpl bound to this database.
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
import app.prayer.data.DevotionDaoCopyImpl
import app.prayer.data.PrayDevotionDao
import kotlin.reflect.KClass

public class PrayDevotionPtDb_Impl : PrayDevotionPtDb() {
    /**
     * Built on the first dao() call and reused afterwards; Kotlin's default lazy is synchronized,
     * so concurrent first calls still produce a single instance.
     */
    private val databaseLazy: Lazy<PrayDevotionDao> = lazy { PrayDevotionPtDb_Impl.createPrayDao(this) }

    public override fun clearAllTables() {
        // Deletes the rows of both tables; false tells Room there are no foreign keys to handle,
        // which matches the empty foreign key sets used in onValidateSchema.
        super.performClear(false, "pray", "devotion")
    }

    /**
     * No auto-migrations exist, so an empty list is returned whatever specs are passed in.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList<Migration>()

    public override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate =
            object : RoomOpenDelegate(1, "cbb94536194151c051a5b1ac6dd99927", "a9ddcd64a374872dd50a47dfaf8a8656") {
                public override fun createAllTables(connection: SQLiteConnection) {
                    // These column definitions must agree with onValidateSchema exactly: a NOT
                    // NULL clause corresponds to a notNull flag of true, and id is the only
                    // primary key column. The name index is a SQL keyword, so the backticks are
                    // needed for it to work as a column name.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `pray` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isMorning` INTEGER NOT NULL, `daily` TEXT NOT NULL, `index` TEXT NOT NULL, `content` TEXT NOT NULL, `inspiration` TEXT NOT NULL, `tag` TEXT, `version` INTEGER NOT NULL)")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `devotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `index` TEXT NOT NULL, `daily` TEXT NOT NULL, `content` TEXT NOT NULL, `authorName` TEXT NOT NULL, `authorAvatar` TEXT NOT NULL, `authorAvatarBlur` TEXT, `title` TEXT, `prayer` TEXT, `version` INTEGER NOT NULL)")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Stores the identity hash so a later open can compare it with the hash this
                    // delegate expects; INSERT OR REPLACE keeps a single row if creation runs
                    // again.
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb94536194151c051a5b1ac6dd99927')")
                }

                public override fun dropAllTables(connection: SQLiteConnection) {
                    // Drops only the two entity tables and leaves room_master_table in place.
                    connection.execSQL("DROP TABLE IF EXISTS `pray`")
                    connection.execSQL("DROP TABLE IF EXISTS `devotion`")
                }

                public override fun onCreate(connection: SQLiteConnection) {
                }

                public override fun onOpen(connection: SQLiteConnection) {
                    // Must run on every open so the invalidation tracker can see writes to pray
                    // and devotion made through this database.
                    internalInitInvalidationTracker(connection)
                }

                public override fun onPreMigrate(connection: SQLiteConnection) {
                    // Runs before any migration step touches the tables.
                    dropFtsSyncTriggers(connection)
                }

                public override fun onPostMigrate(connection: SQLiteConnection) {
                }

                public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    // Expected pray layout. Each Column holds a name, a SQL type, a not-null flag,
                    // a primary key position (0 when the column is not part of the key) and a
                    // default value. For example, tag gets false because its CREATE clause has no
                    // NOT NULL.
                    val columnsPray: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                    columnsPray.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("month", TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("isMorning", TableInfo.Column("isMorning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("daily", TableInfo.Column("daily", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("index", TableInfo.Column("index", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("inspiration", TableInfo.Column("inspiration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsPray.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val foreignKeysPray: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                    val indicesPray: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                    val _infoPray: TableInfo = TableInfo("pray", columnsPray, foreignKeysPray, indicesPray)
                    // Reads the actual layout from the connection; equality with the expected info
                    // decides whether the stored table still matches the entity.
                    val _existingPray: TableInfo = read(connection, "pray")
                    if (!_infoPray.equals(_existingPray)) {
                        // Returns at the first table that differs, so devotion is not checked when
                        // pray already fails; the message carries both layouts so the mismatch can
                        // be traced.
                        return RoomOpenDelegate.ValidationResult(false, "pray(com.ralveria.dasbible.module.pray.db.bean.PrayDbItem).\n Expected:\n" + _infoPray + "\n Found:\n" + _existingPray)
                    }
                    // Same check for devotion, where authorAvatarBlur, title and prayer are the
                    // only nullable columns.
                    val columnsDevotion: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                    columnsDevotion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("month", TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("index", TableInfo.Column("index", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("daily", TableInfo.Column("daily", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("authorName", TableInfo.Column("authorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("authorAvatar", TableInfo.Column("authorAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("authorAvatarBlur", TableInfo.Column("authorAvatarBlur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("prayer", TableInfo.Column("prayer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    columnsDevotion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val foreignKeysDevotion: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                    val indicesDevotion: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                    val _infoDevotion: TableInfo = TableInfo("devotion", columnsDevotion, foreignKeysDevotion, indicesDevotion)
                    val _existingDevotion: TableInfo = read(connection, "devotion")
                    if (!_infoDevotion.equals(_existingDevotion)) {
                        return RoomOpenDelegate.ValidationResult(false, "devotion(com.ralveria.dasbible.module.pray.db.bean.DevotionDbItem).\n Expected:\n" + _infoDevotion + "\n Found:\n" + _existingDevotion)
                    }
                    // Reached only when both tables match.
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no table has shadow tables and no views exist, so the
        // tracker watches just the two named tables.
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "pray", "devotion")
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Registers whatever converter classes the DAO implementation reports, under the
        // PrayDevotionDao key.
        map.put(PrayDevotionDao::class, DevotionDaoCopyImpl.getRequiredConverters())
        return map
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * Returns the same DAO instance on every call.
     */
    public override fun dao(): PrayDevotionDao = databaseLazy.value

    private companion object {
        private fun createPrayDao(_db: PrayDevotionPtDb_Impl): DevotionDaoCopyImpl = DevotionDaoCopyImpl(_db)
    }
}
