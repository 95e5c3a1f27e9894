/*
 * Loads every row of every chapter into memory for the current supported language and answers
 * keyword searches by scanning that list in parallel batches on IO coroutines. prepareSearchData
 * decides under indexMutex whether the loaded rows can be reused, whether the caller must wait for
 * a load already running, or whether it starts the load itself. When the load finishes, the
 * caller's listener and all waiting listeners are notified. searchByKey runs its whole search
 * inside that notification: it fills book names and notations lazily, sorts the hits and posts
 * them to the main thread. It then schedules a clear of the loaded rows, notation cache, book
 * names and language five minutes later, and the next search cancels that clear.
 */
package com.ralveria.dasbible.module.read.search

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.bible.Chapter
import app.bible.Notation
import app.bible.Row
import com.ralveria.dasbible.module.read.model.NotationDatabase
import androidx.collection.ArraySet
import database.NotationRepository
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.util2.getSupportedLanguage
import app.util2.logDebug

object SearchManager {
    private const val TAG = "SearchManTag"

    /**
     * Set inside the mutex by the one caller that starts a load and reset when the load completes,
     * so later callers queue instead of loading a second time.
     */
    @Volatile
    private var indexing = false

    /**
     * True from the start of searchByKey until the end of its prepared callback; the delayed clear
     * skips clearing while it is true.
     */
    @Volatile
    private var searching = false

    interface PrepareListener {
        fun onPrepared()
    }

    private val indexMutex = Mutex()

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private val CLEAR_DELAY_MS = 5 * 60 * 1000L

    /**
     * Only holds the delayed clear, so removeCallbacksAndMessages(null) at the start of each
     * search cancels any pending clear.
     */
    private val mainHandler = Handler(Looper.getMainLooper()) // 用于调度

    /**
     * Language the current rows were loaded for; prepareSearchData compares it with
     * getSupportedLanguage() to decide whether to reuse them.
     */
    @Volatile
    private var language: String = ""
    private val cpuCount = Runtime.getRuntime().availableProcessors()

    // 缓存可直接对比的数据
    @Volatile
    private var rows = arrayListOf<Row>()

    /**
     * Keyed by the packed book/chapter/row value built in searchByKey; read and written only while
     * holding indexMutex.
     */
    private val notationCache = HashMap<Int, Notation>()
    private val bookNames = HashMap<Int, String>()
    /**
     * Stored for lookups that returned null, so such rows are not queried again; it never gets
     * assigned to a row.
     */
    private val emptyNotation = Notation()

    private suspend fun prepareSearchData(callback: PrepareListener) {
        val lang = getSupportedLanguage()

        indexMutex.withLock {
            if (lang == language) {
                logDebug({ "prepareSearchIndex, row data is ready, current language is $language" }, { TAG })
                // The callback is launched rather than called inline, so onPrepared runs after the
                // lock is released and on an IO thread.
                CoroutineScope(Dispatchers.IO).launch { callback.onPrepared() }
                return
            }

            if (indexing) {
                logDebug({ "prepareSearchIndex, row data is preparing, add callback to wait callback list and ret" }, { TAG })
                // Also held strongly until indexing ends, so the listener is not collected first.
                waitingCallbacks += WeakReference(callback)
                waitingListeners += callback
                return
            }

            // Set while still holding the lock, so exactly one caller reaches the load below.
            indexing = true
        }
        logDebug({ "prepareSearchIndex, load all row data ..." }, { TAG })

        NotationRepository.readChapters { chapters, _ ->
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = SystemClock.elapsedRealtime()
                // One more batch than cores; for example, 8 cores give 9 batches.
                val batchNum = cpuCount.coerceAtLeast(1) + 1
                // Integer division, with the last batch taking the remainder: 100 chapters in 9
                // batches gives size 11, batches 0–7 cover chapters 0–87 and the last covers
                // 88–99. With fewer chapters than batches the size is 0 and the last batch takes
                // them all.
                val batchSize = chapters.size / batchNum
                val batchJobs: Array<Job?> = arrayOfNulls(batchNum)
                // Each batch appends only to its own list, so the lists need no locking.
                val batchRows: Array<ArrayList<Row>> = Array(batchNum) { ArrayList(1024) }

                for (i: Int in 0 until batchNum) {
                    batchJobs[i] = CoroutineScope(Dispatchers.IO).launch {
                        logDebug({ "prepareSearchIndex, batch $i, deal chapter from ${i * batchSize} to ${if (i == batchNum - 1) chapters.size else (i + 1) * batchSize}" }, { TAG })

                        for (chapterIndex: Int in i * batchSize until if (i == batchNum - 1) chapters.size else (i + 1) * batchSize) {
                            val chapter: Chapter = chapters[chapterIndex]
                            NotationRepository.loadRows(chapter.bookKey, chapter.index)?.let {
                                batchRows[i].addAll(it)
                            }
                        }
                    }
                }

                // Merging waits for every batch, and merging in batch order keeps rows in chapter
                // order.
                for (job in batchJobs) {
                    job?.join()
                }
                val allRows = ArrayList<Row>(20 * 1024)
                for (batch in batchRows) {
                    allRows.addAll(batch)
                }
                // Cached notations and book names belong to the previous data, so they are dropped
                // before the new rows are published.
                indexMutex.withLock {
                    notationCache.clear()
                    bookNames.clear()
                }
                rows = allRows
                language = lang

                indexMutex.withLock {
                    // 排空队列，分发监听器
                    val iterator = waitingCallbacks.iterator()
                    while (iterator.hasNext()) {
                        // Listeners whose weak reference was cleared are skipped; the strong list
                        // is what keeps them alive until this point.
                        iterator.next().get()?.let { listener ->
                            CoroutineScope(Dispatchers.IO).launch { listener.onPrepared() }
                        }
                    }
                    waitingCallbacks.clear()
                    waitingListeners.clear()

                    // The starting caller is notified and indexing is reset inside the same lock,
                    // so no new caller can queue after the drain and be missed.
                    CoroutineScope(Dispatchers.IO).launch { callback.onPrepared() }
                    indexing = false
                }
            }
        }
    }

    /**
     * Each waiting listener sits in both lists, once weakly and once strongly; both are emptied
     * together when a load completes.
     */
    private val waitingCallbacks = arrayListOf<WeakReference<PrepareListener>>()
    private val waitingListeners = arrayListOf<PrepareListener>()

    /**
     * bookName is an empty string when the book id has no loaded name.
     */
    class SearchResult(val row: Row, val bookName: String)

    interface ResultListener {
        fun onResult(results: List<SearchResult>)
    }

    /**
     * Returns once preparation is started or queued; results arrive later through callback on the
     * main thread.
     */
    suspend fun searchByKey(keys: List<String>, matchAll: Boolean = false, callback: ResultListener) {
        logDebug({ "searchByKey, keys = $keys" }, { TAG })
        searching = true
        mainHandler.removeCallbacksAndMessages(null)
        prepareSearchData(object : PrepareListener {
            override fun onPrepared() {
                val startTime = SystemClock.elapsedRealtime()

                // Book names are loaded once per cache lifetime; the latch blocks this IO thread
                // until loadBooks' callback has filled the map.
                if (bookNames.isEmpty()) {
                    CountDownLatch(1).apply {
                        CoroutineScope(Dispatchers.IO).launch {
                            NotationRepository.loadBooks { books, _ ->
                                val map = HashMap<Int, String>()
                                for (book in books) {
                                    map[book.bookId.toInt()] = book.bookName
                                }
                                bookNames.putAll(map)
                                countDown()
                            }
                        }
                    }.await()
                }

                // Reads the current list once, so a reload during the scan does not change the
                // indices used below.
                val localRows = rows
                val batchCount = cpuCount.coerceAtLeast(1) + 1
                val step = localRows.size / batchCount
                val tempSets = Array(batchCount) { ArrayList<Row>(8) }
                // Counts down once per batch, and await blocks until every batch has finished
                // scanning.
                val latch = CountDownLatch(batchCount)
                for (i in 0 until batchCount) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val from = i * step
                        val to = if (i == batchCount - 1) localRows.size else (i + 1) * step
                        for (idx in from until to) {
                            val row = localRows[idx]

                            var hit = true
                            // A row hits only if every key occurs in its text, and an empty key
                            // list matches every row. matchAll is passed as ignoreCase, so true
                            // makes the match case-insensitive.
                            for (k in keys) {
                                if (row.contentText.indexOf(k, ignoreCase = matchAll) < 0) {
                                    hit = false
                                    break
                                }
                            }
                            if (hit) {
                                if (row.notation == null) {
                                    // Packs book, chapter and row into one Int: book 1, chapter 3,
                                    // row 5 gives 65536 + 768 + 5 = 66309. Keys stay distinct only
                                    // while chapterIndex and rowKey are below 256.
                                    val key = (row.bookKey.toInt() shl 16) or (row.chapterIndex shl 8) or row.rowKey
                                    val cached = indexMutex.withLock { notationCache[key] }
                                    if (cached == null) {
                                        val notation = NotationDatabase.getInstance().notationDao().getVerseNotation(
                                            row.bookKey,
                                            row.chapterIndex,
                                            row.rowKey,
                                            getSupportedLanguage()
                                        )
                                        // The notation is set on the shared Row object itself, so
                                        // later searches over the same rows skip this lookup.
                                        row.notation = notation
                                        indexMutex.withLock { notationCache[key] = notation ?: emptyNotation }
                                    } else if (cached != emptyNotation) {
                                        row.notation = cached
                                    }
                                }
                                tempSets[i].add(row)
                            }
                        }
                        latch.countDown()
                    }
                }
                latch.await()

                // Merged into a set, which collapses rows that are equal by Row's own equality.
                val results = ArraySet<Row>(256)
                for (i in 0 until batchCount) {
                    results.addAll(tempSets[i])
                }

                logDebug({ "searchByKey, find by full search, got ${results.size} results, cost ${SystemClock.elapsedRealtime() - startTime} ms" }, { TAG })

                val sortedRows = results.toMutableList()
                // Orders rows with a notation before rows without one, then by book id, chapter
                // index and row key.
                sortedRows.sortWith { p0, p1 ->
                    fun Row.compareVerses(other: Row): Int {
                        val bookId1 = bookKey.toInt()
                        val bookId2 = other.bookKey.toInt()
                        return when {
                            notation != null && other.notation == null -> -1
                            notation == null && other.notation != null -> 1

                            bookId1 < bookId2 -> -1
                            bookId1 > bookId2 -> 1

                            chapterIndex < other.chapterIndex -> -1
                            chapterIndex > other.chapterIndex -> 1

                            rowKey < other.rowKey -> -1
                            rowKey > other.rowKey -> 1

                            else -> 0
                        }
                    }
                    p0.compareVerses(p1)
                }
                val sortedIterator = sortedRows.map { SearchResult(it, bookNames[it.bookKey.toInt()] ?: "") }
                // Delivered from a new main-thread coroutine, so onResult runs on the UI thread
                // after this callback returns.
                MainScope().launch { callback.onResult(sortedIterator) }

                // If no search is running when the clear fires, all loaded data is dropped, and
                // the next search reloads the rows.
                mainHandler.postDelayed({
                    CoroutineScope(Dispatchers.IO).launch {
                        indexMutex.withLock {
                            if (!searching) {
                                rows = arrayListOf()
                                notationCache.clear()
                                bookNames.clear()
                                language = ""
                            }
                        }
                    }
                }, CLEAR_DELAY_MS)
                // Reset after the clear is scheduled; a new search cancels that clear on start.
                searching = false
            }
        })
    }
}
