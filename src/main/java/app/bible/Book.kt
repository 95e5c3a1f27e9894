/*
 * Unpacks a locale-specific book archive from the app's assets and reads chapter text files back
 * by generated name. unzipBook picks the asset with isSpanish/isPortuguese, and extractZip hands
 * each entry to extractEntry to write under unzipDir. Only a run with no exception then records
 * KEY_UNZIP. readBookLines and readChapterLine locate files in bookDir through buildBookFileName.
 * That name embeds the default locale's language index, so a locale change switches which files
 * are read. Most readers catch every exception and return an empty value.
 */
package app.bible

import android.util.Log
import com.ralveria.dasbible.module.read.model.DefBookReaderImpl
import app.util2.DataStoreHelper
import app.keys.KEY_UNZIP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

data class Book(val bookId: String, val bookName: String, val chapterCount: Int, val lineNumbers: List<Int>)

/**
 * Returns all lines of one chapter file, or an empty list on any failure such as a missing file.
 */
fun DefBookReaderImpl.readBookLines(
    bookId: String,
    chapter: Int
): List<String> {
    return try {
        val lines = ArrayList<String>()
        val file = File(bookDir, buildBookFileName(bookId, chapter))
        file.forEachLine { lines.add(it) }
        lines
    } catch (_: Exception) {
        emptyList()
    }
}

/**
 * Directory entries only create folders. File entries stream bytes until read returns -1, which
 * ends the current entry, not the whole archive.
 */
private fun DefBookReaderImpl.extractEntry(entry: ZipEntry, zin: ZipInputStream) {
    if (entry.isDirectory) {
        val outputDir = File(unzipDir, entry.name)
        // 🔹 Zip Slip 防御：用 canonicalPath 校验
        if (!outputDir.canonicalPath.startsWith(getFilesDirectory().canonicalPath + File.separator)) {
            throw ZipException("Illegal zip path")
        }
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
    } else {
        val outputFile = File(unzipDir, entry.name)
        // 🔹 Zip Slip 防御：用 canonicalPath 校验
        if (!outputFile.canonicalPath.startsWith(getFilesDirectory().canonicalPath + File.separator)) {
            throw ZipException("Illegal zip path")
        }
        FileOutputStream(outputFile).use { fos ->
            BufferedOutputStream(fos).use { bos ->
                val buffer = ByteArray(2048)
                var bytesRead: Int
                while (zin.read(buffer).also { bytesRead = it } != -1) {
                    bos.write(buffer, 0, bytesRead)
                }
            }
        }
    }
}

/**
 * closeEntry before nextEntry skips any unread bytes of the current entry, keeping the stream
 * aligned.
 */
private fun DefBookReaderImpl.extractZip(zin: ZipInputStream) {
    if (!unzipDir.exists()) {
        unzipDir.mkdirs()
    }
    var zipEntry = zin.nextEntry
    while (zipEntry != null) {
        extractEntry(zipEntry, zin)
        zin.closeEntry()
        zipEntry = zin.nextEntry
    }
}

// Hands the raw file bytes through unchanged
private fun transformBytes(bytes: ByteArray): ByteArray = bytes

fun DefBookReaderImpl.readTextFile(name: String): String {
    return try {
        val array = transformBytes(File(name).readBytes())
        String(array, Charsets.UTF_8)
    } catch (_: Exception) {
        ""
    }
}

private fun DefBookReaderImpl.languageCodes() = arrayOf("en", "pt", "es")

private fun Int.toTwoDigits() = if (this >= 10) "$this" else "0$this"

/**
 * Joins language index, book id and two-digit chapter: Portuguese locale, bookId "40", chapter 5
 * gives "024005".
 */
fun DefBookReaderImpl.buildBookFileName(
    bookId: String = "00",
    chapter: Int = 0,
): String {
    return try {
        "${getLanguageIndex()}$bookId${chapter.toTwoDigits()}"
    } catch (_: Exception) {
        ""
    }
}

/**
 * Uses the 1-based position in languageCodes: en gives "01", pt "02", es "03". Any other language
 * gets -1, raised to 0, so it also gives "01".
 */
private fun DefBookReaderImpl.getLanguageIndex(): String {
    return try {
        val language = Locale.getDefault().language
        val index = languageCodes().indexOf(language).coerceAtLeast(0) + 1
        if (index >= 10) "$index" else "0$index"
    } catch (_: Exception) {
        languageCodes().indexOf("en").plus(1).toTwoDigits()
    }
}

const val bookFileName = "book.txt"
const val bookPrefix = "book"
const val bookFileNamePt = "book_pt.txt"
const val bookPrefixPt = "book_pt"
const val bookFileNameEs = "book_es.txt"
const val bookPrefixEs = "book_es"

private fun DefBookReaderImpl.getFilesDirectory(): File {
    return context.filesDir
}

fun DefBookReaderImpl.isSpanish(): Boolean {
    return getLanguageIndex() == "03"
}

fun DefBookReaderImpl.isPortuguese(): Boolean {
    return getLanguageIndex() == "02"
}

/**
 * Missing keys give an empty string or 0. An absent rows array gives an empty lineNumbers list.
 */
fun DefBookReaderImpl.parseBook(jsonObject: JSONObject): Book {
    val id = jsonObject.optString("book_id")
    val name = jsonObject.optString("book_name")
    val chapterSize = jsonObject.optInt("chapter_size")

    // Parse "rows"
    val rowsArray = jsonObject.optJSONArray("rows")
    val rows = mutableListOf<Int>()
    if (rowsArray != null) {
        for (i in 0 until rowsArray.length()) {
            rows.add(rowsArray.optInt(i))
        }
    }

    return Book(
        bookId = id,
        bookName = name,
        chapterCount = chapterSize,
        lineNumbers = rows
    )
}

/**
 * lineNumber is 1-based. Zero, negatives, lines past the end and read failures all return an empty
 * string.
 */
fun DefBookReaderImpl.readChapterLine(bookId: String, chapter: Int, lineNumber: Int): String {
    return try {
        val file = File(bookDir, buildBookFileName(bookId, chapter))
        val reader = file.bufferedReader()
        var content = ""
        reader.use {
            content = it.lineSequence().elementAtOrNull(lineNumber - 1) ?: ""
        }
        content
    } catch (_: Exception) {
        ""
    }
}

fun DefBookReaderImpl.unzipBook() {
    try {
        val fileName = when {
            isSpanish() -> bookFileNameEs
            isPortuguese() -> bookFileNamePt
            else -> bookFileName
        }
        //获取assets资源管理器
        val assetManager = context.assets
        //通过管理器打开文件并读取
        assetManager.open(fileName).use {
            ZipInputStream(it).use { zin ->
                extractZip(zin)
            }
        }
        // The flag write runs in a new main-thread coroutine, so it may finish after this function
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putInt(KEY_UNZIP, 1)
        }
    } catch (e: Exception) {
        Log.e("BookKt", "Unzipping the book archive failed", e)
    }
}
