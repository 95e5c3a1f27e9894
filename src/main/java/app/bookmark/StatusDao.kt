package app.bookmark

import app.bible.ReadStatus

interface StatusDao {
    suspend fun insertStatus(status: ReadStatus)
    suspend fun updateStatus(status: ReadStatus)
    suspend fun getLatestStatus(): ReadStatus?
}
