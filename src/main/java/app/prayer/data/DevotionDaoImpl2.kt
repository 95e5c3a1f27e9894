/*
 * Backs PrayDevotionDao with a RoomDatabase, reading and writing the pray and devotion tables
 * through hand-bound SQLite statements. The constructor stores the database and builds two
 * anonymous EntityInsertAdapter objects, one per table, and the insert calls pass whole lists to
 * them. The two lookups prepare a select, bind day, month and, for prayers, a morning flag, step
 * once, and build the model from columns located by name. Every call goes through performBlocking,
 * and each lookup statement is closed in a finally block.
 */
package app.prayer.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import model.Devotion
import model.Pray

/**
 * Apart from the database, the only state is the two adapters, which are created in init and never
 * replaced.
 */
public class DevotionDaoImpl(
    __db: RoomDatabase,
) : PrayDevotionDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfPray: EntityInsertAdapter<Pray>

    private val __insertAdapterOfDevotion: EntityInsertAdapter<Devotion>
    /**
     * The adapters must exist before any insert call, which init guarantees because both are
     * assigned here.
     */
    init {
        this.__db = __db
        // Anonymous adapter for Pray: the SQL text and bind order are fixed for the life of the
        // instance.
        this.__insertAdapterOfPray = object : EntityInsertAdapter<Pray>() {
            // An id of 0 goes in as NULL through nullif, while any other id goes in as written and
            // a duplicate makes INSERT OR ABORT throw. index is quoted because it is an SQL
            // keyword.
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `pray` (`id`,`month`,`day`,`isMorning`,`daily`,`index`,`content`,`inspiration`,`tag`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

            // Positions 1 to 10 follow the column list above, and reordering either side alone
            // would store values in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: Pray) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.month.toLong())
                statement.bindLong(3, entity.day.toLong())
                // The flag becomes 1 or 0, the encoding that getPray filters on.
                val _tmp: Int = if (entity.isMorning) 1 else 0
                statement.bindLong(4, _tmp.toLong())
                statement.bindText(5, entity.daily)
                statement.bindText(6, entity.index)
                statement.bindText(7, entity.content)
                statement.bindText(8, entity.inspiration)
                // tag is the one nullable Pray field, so it gets an explicit NULL bind.
                val _tmpTag: String? = entity.tag
                if (_tmpTag == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpTag)
                }
                statement.bindLong(10, entity.version.toLong())
            }
        }
        // The Devotion adapter has 12 columns, and the same id-0 rule applies.
        this.__insertAdapterOfDevotion = object : EntityInsertAdapter<Devotion>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `devotion` (`id`,`month`,`day`,`index`,`daily`,`content`,`authorName`,`authorAvatar`,`authorAvatarBlur`,`title`,`prayer`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

            // Bind position n must match the n-th column above: index is 4th and daily 5th here,
            // unlike in Pray.
            protected override fun bind(statement: SQLiteStatement, entity: Devotion) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.month.toLong())
                statement.bindLong(3, entity.day.toLong())
                statement.bindText(4, entity.index)
                statement.bindText(5, entity.daily)
                statement.bindText(6, entity.content)
                statement.bindText(7, entity.authorName)
                statement.bindText(8, entity.authorAvatar)
                // authorAvatarBlur, title and prayer may be null, and each binds NULL when it is.
                val _tmpAuthorAvatarBlur: String? = entity.authorAvatarBlur
                if (_tmpAuthorAvatarBlur == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpAuthorAvatarBlur)
                }
                val _tmpTitle: String? = entity.title
                if (_tmpTitle == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTitle)
                }
                val _tmpPrayer: String? = entity.prayer
                if (_tmpPrayer == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpPrayer)
                }
                statement.bindLong(12, entity.version.toLong())
            }
        }
    }

    public override fun insertPrays(list: List<Pray>) {
        // A write transaction (read-only false, in-transaction true) wraps the whole list. A
        // conflict on any element throws and rolls back every row of this call.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPray.insert(_connection, list)
        }
    }

    public override fun getDevotion(month: Int, day: Int): Devotion? {
        val _sql: String =
            "select * from devotion where day = ? order by abs(? - month) limit 1;"
        // Opened read-only with no transaction, since the statement only selects.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Day goes to placeholder 1 for the WHERE test, and month to placeholder 2 inside
                // abs.
                _stmt.bindLong(_argIndex, day.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, month.toLong())
                // Looked up by name so the code does not depend on the select * column order. A
                // missing column throws here.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
                val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
                val _columnIndexOfDaily: Int = getColumnIndexOrThrow(_stmt, "daily")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfAuthorName: Int = getColumnIndexOrThrow(_stmt, "authorName")
                val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "authorAvatar")
                val _columnIndexOfAuthorAvatarBlur: Int = getColumnIndexOrThrow(_stmt,
                        "authorAvatarBlur")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfPrayer: Int = getColumnIndexOrThrow(_stmt, "prayer")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _result: Devotion?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // Stored integers come back as Long and are narrowed to Int.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpMonth: Int
                    _tmpMonth = _stmt.getLong(_columnIndexOfMonth).toInt()
                    val _tmpDay: Int
                    _tmpDay = _stmt.getLong(_columnIndexOfDay).toInt()
                    val _tmpIndex: String
                    _tmpIndex = _stmt.getText(_columnIndexOfIndex)
                    val _tmpDaily: String
                    _tmpDaily = _stmt.getText(_columnIndexOfDaily)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpAuthorName: String
                    _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
                    val _tmpAuthorAvatar: String
                    _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
                    val _tmpAuthorAvatarBlur: String?
                    if (_stmt.isNull(_columnIndexOfAuthorAvatarBlur)) {
                        _tmpAuthorAvatarBlur = null
                    } else {
                        _tmpAuthorAvatarBlur = _stmt.getText(_columnIndexOfAuthorAvatarBlur)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpPrayer: String?
                    if (_stmt.isNull(_columnIndexOfPrayer)) {
                        _tmpPrayer = null
                    } else {
                        _tmpPrayer = _stmt.getText(_columnIndexOfPrayer)
                    }
                    val _tmpVersion: Int
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                    // Constructor arguments are positional and follow the order these values were
                    // read.
                    _result =
                        Devotion(_tmpId,_tmpMonth,_tmpDay,_tmpIndex,_tmpDaily,_tmpContent,_tmpAuthorName,_tmpAuthorAvatar,_tmpAuthorAvatarBlur,_tmpTitle,_tmpPrayer,_tmpVersion)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup throws.
                _stmt.close()
            }
        }
    }

    public override fun insertDevotions(list: List<Devotion>) {
        // The same all-or-nothing transaction as insertPrays, applied to Devotion rows.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfDevotion.insert(_connection, list)
        }
    }

    public override fun getPray(
        month: Int,
        day: Int,
        isMorning: Boolean,
    ): Pray? {
        // The query allows two rows, but only the first is read below.
        val _sql: String =
            "select * from pray where day = ? and isMorning = ? order by abs(? - month) limit 2;"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, day.toLong())
                _argIndex = 2
                // True binds 1 and false binds 0, the form the adapter stores.
                val _tmp: Int = if (isMorning) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, month.toLong())
                // Every name must exist in the pray table's select * result, or this throws before
                // stepping.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
                val _columnIndexOfIsMorning: Int = getColumnIndexOrThrow(_stmt, "isMorning")
                val _columnIndexOfDaily: Int = getColumnIndexOrThrow(_stmt, "daily")
                val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfInspiration: Int = getColumnIndexOrThrow(_stmt, "inspiration")
                val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _result: Pray?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpMonth: Int
                    _tmpMonth = _stmt.getLong(_columnIndexOfMonth).toInt()
                    val _tmpDay: Int
                    _tmpDay = _stmt.getLong(_columnIndexOfDay).toInt()
                    val _tmpIsMorning: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsMorning).toInt()
                    // Any nonzero value becomes true.
                    _tmpIsMorning = _tmp_1 != 0
                    val _tmpDaily: String
                    _tmpDaily = _stmt.getText(_columnIndexOfDaily)
                    val _tmpIndex: String
                    _tmpIndex = _stmt.getText(_columnIndexOfIndex)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpInspiration: String
                    _tmpInspiration = _stmt.getText(_columnIndexOfInspiration)
                    val _tmpTag: String?
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag)
                    }
                    val _tmpVersion: Int
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                    // The order is id, month, day, isMorning, daily, index, content, inspiration,
                    // tag, version, matching the reads above.
                    _result =
                        Pray(_tmpId,_tmpMonth,_tmpDay,_tmpIsMorning,_tmpDaily,_tmpIndex,_tmpContent,_tmpInspiration,_tmpTag,_tmpVersion)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs whether the block returns or throws.
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because no field needs a type converter: each is an Int, Boolean
         * or String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
