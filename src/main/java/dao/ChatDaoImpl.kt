package dao

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/** ChatDao for ChatDb_Impl; it has no queries, so it only holds the database. */
class ChatDaoImpl(private val db: RoomDatabase) : ChatDao {
    companion object {
        fun converters(): List<KClass<*>> = emptyList()
    }
}
