/*
 * Stores and looks up Pray and Devotion rows through a RoomDatabase, issuing SQLite statements
 * directly rather than through generated wrappers. Each of the four calls runs inside
 * performBlocking, which supplies the connection. The two inserts hand a whole list to an
 * EntityInsertAdapter, and these adapters are the private nested classes at the end of the class.
 * The two lookups bind day, month and, for prayers, a morning flag, take one step over the result,
 * and map the row's columns by name into a model object. Each statement is closed in a finally
 * block, whether the lookup succeeds or throws.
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
 * Holds the database and the two insert adapters. All three are set once in init and never
 * reassigned.
 */
public class DevotionDaoCopyImpl(
    __db: RoomDatabase,
) : PrayDevotionDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfPray: EntityInsertAdapter<Pray>

    private val __insertAdapterOfDevotion: EntityInsertAdapter<Devotion>

    init {
        this.__db = __db
        // The field types fix which adapter goes where. InsertAdapter2 writes Pray and
        // InsertAdapter writes Devotion, so swapping them fails to compile.
        this.__insertAdapterOfPray = InsertAdapter2()
        this.__insertAdapterOfDevotion = InsertAdapter()
    }

    public override fun insertPrays(list: List<Pray>) {
        // The flags are read-only false and in-transaction true, so the whole list is written in
        // one write transaction. With INSERT OR ABORT, a clash on any row throws and the rollback
        // leaves none of the list stored.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPray.insert(_connection, list)
        }
    }

    public override fun getDevotion(month: Int, day: Int): Devotion? {
        // For example, if day 15 has rows for months 2 and 7, a month of 4 gives distances 2 and
        // 3, so the month-2 row is picked. If two months tie, SQL leaves their order open.
        val _sql: String =
            "select * from devotion where day = ? order by abs(? - month) limit 1;"
        // Read-only and outside a transaction, because this only selects.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Placeholders are numbered from 1 in text order: day fills the WHERE test and
                // month fills the distance expression.
                _stmt.bindLong(_argIndex, day.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, month.toLong())
                // Columns are found by name in the select * result. If the table lacks a column,
                // this throws before any row is read.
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
                    // SQLite integers come back as Long, and toInt keeps only their low 32 bits.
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
                    // The arguments are positional, so their order must follow the Devotion
                    // constructor's parameter order: index comes before daily here.
                    _result =
                        Devotion(_tmpId,_tmpMonth,_tmpDay,_tmpIndex,_tmpDaily,_tmpContent,_tmpAuthorName,_tmpAuthorAvatar,_tmpAuthorAvatarBlur,_tmpTitle,_tmpPrayer,_tmpVersion)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs on success and on any throw, so the prepared statement is released either
                // way.
                _stmt.close()
            }
        }
    }

    public override fun insertDevotions(list: List<Devotion>) {
        // Same write-transaction rules as insertPrays: a conflict on one Devotion rolls back the
        // whole list.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfDevotion.insert(_connection, list)
        }
    }

    public override fun getPray(
        month: Int,
        day: Int,
        isMorning: Boolean,
    ): Pray? {
        // Three placeholders here: day, then the morning flag, then month inside the distance
        // expression.
        val _sql: String =
            "select * from pray where day = ? and isMorning = ? order by abs(? - month) limit 2;"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, day.toLong())
                _argIndex = 2
                // The Boolean is bound as 1 or 0. Stored rows match only if they use the same
                // encoding, which the Pray adapter below writes.
                val _tmp: Int = if (isMorning) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, month.toLong())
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
                    // Any nonzero stored value counts as morning, not just 1.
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
                    // Positional again, and Pray's order differs from Devotion's: daily comes
                    // before index.
                    _result =
                        Pray(_tmpId,_tmpMonth,_tmpDay,_tmpIsMorning,_tmpDaily,_tmpIndex,_tmpContent,_tmpInspiration,_tmpTag,_tmpVersion)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Writes one Devotion per row into the 12 listed columns.
     */
    private class InsertAdapter : EntityInsertAdapter<Devotion>() {
        /**
         * nullif turns an id of 0 into NULL, while any other id is inserted as given. index is
         * backquoted because it is an SQL keyword.
         */
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `devotion` (`id`,`month`,`day`,`index`,`daily`,`content`,`authorName`,`authorAvatar`,`authorAvatarBlur`,`title`,`prayer`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        /**
         * The bind positions 1 to 12 must follow the column list above one to one.
         */
        protected override fun bind(statement: SQLiteStatement, entity: Devotion) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.month.toLong())
            statement.bindLong(3, entity.day.toLong())
            statement.bindText(4, entity.index)
            statement.bindText(5, entity.daily)
            statement.bindText(6, entity.content)
            statement.bindText(7, entity.authorName)
            statement.bindText(8, entity.authorAvatar)
            val _tmpAuthorAvatarBlur: String? = entity.authorAvatarBlur
            // Nullable fields bind an explicit NULL instead of text.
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

    /**
     * Writes one Pray per row into 10 columns, with the same nullif rule for an id of 0.
     */
    private class InsertAdapter2 : EntityInsertAdapter<Pray>() {
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `pray` (`id`,`month`,`day`,`isMorning`,`daily`,`index`,`content`,`inspiration`,`tag`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: Pray) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.month.toLong())
            statement.bindLong(3, entity.day.toLong())
            // Stored as 1 or 0, the same encoding getPray binds when filtering.
            val _tmp: Int = if (entity.isMorning) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            statement.bindText(5, entity.daily)
            statement.bindText(6, entity.index)
            statement.bindText(7, entity.content)
            statement.bindText(8, entity.inspiration)
            val _tmpTag: String? = entity.tag
            if (_tmpTag == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpTag)
            }
            statement.bindLong(10, entity.version.toLong())
        }
    }

    public companion object {
        /**
         * Returns an empty list because every field is an Int, Boolean or String, which SQLite
         * binds without a converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
