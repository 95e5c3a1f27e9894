/*
 * Unpacks the language-specific book archive from the app assets into unzipDir and reads chapter
 * text back by file name. Each name joins a two-digit language id, the book id and a two-digit
 * chapter number. The language id comes from the device locale's position in BOOK_LANGUAGE, and
 * unzipBook compares against it to pick the asset. Extraction streams each zip entry to disk after
 * checking that its resolved path stays under the files directory. The readers return an empty
 * string or list on any error, so a missing chapter looks like an empty one.
 */
@file:JvmName("BookKt")

package com.ralveria.dasbible.module.read.bean

import android.util.Log
import com.ralveria.dasbible.module.read.model.DefBookReaderImpl
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipInputStream
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m2.BookUnzipTask
import org.json.JSONObject

const val BOOK_ZIP = "book.txt"

const val BOOK_ES_ZIP = "book_es.txt"

const val BOOK_PT_ZIP = "book_pt.txt"

const val UNZIP_BOOK_DIR = "book"

const val UNZIP_BOOK_PT_DIR = "book_pt"

const val UNZIP_BOOK_ES_DIR = "book_es"

/**
 * Array order defines the ids: position plus one, so en is 1, pt is 2, es is 3.
 */
private val DefBookReaderImpl.BOOK_LANGUAGE: Array<String>
    get() = arrayOf("en", "pt", "es")

private fun DefBookReaderImpl.getPathPrefix(): File {
    return context.filesDir
}

private fun DefBookReaderImpl.getLanguageId(): String {
    // An unlisted locale gives index -1, which max turns into 0, so "fr" yields "01" like English;
    // "pt" yields 1+1=2, padded to "02".
    return try {
        "${
        max(0, BOOK_LANGUAGE.indexOf(Locale.getDefault().language)) + 1
        }".run {
            if (toInt() >= 10) {
                this
            } else {
                "0$this"
            }
        }
    } catch (e: Exception) {
        "${
        BOOK_LANGUAGE.indexOf("en") + 1
        }".run {
            if (toInt() >= 10) {
                this
            } else {
                "0$this"
            }
        }
    }
}

private fun getChapterId(chapter: Int): String {
    // Pads single digits, so chapter 5 gives "05" while 12 stays "12".
    return "$chapter".run {
        if (toInt() >= 10) {
            this
        } else {
            "0$this"
        }
    }
}

fun DefBookReaderImpl.fileReader(name: String): String {
    return try {
        String(decode(File(name).readBytes()))
    } catch (e: Exception) {
        ""
    }
}

/**
 * Example: Portuguese locale, bookId "40", chapter 3 gives "024003".
 */
fun DefBookReaderImpl.getFileId(bookId: String = "00", chapter: Int = 0): String {
    return try {
        "${getLanguageId()}$bookId${getChapterId(chapter)}"
    } catch (e: Exception) {
        ""
    }
}

/**
 * The row is 1-based; row 0, a negative row or a row past the end gives an empty string, as does a
 * missing file.
 */
fun DefBookReaderImpl.readChapterLine(bookId: String, chapter: Int, row: Int): String {
    return try {
        File(bookDir,
            getFileId(bookId, chapter)).bufferedReader().useLines {
            it.elementAtOrNull(row - 1)
        } ?: ""
    } catch (e: java.lang.Exception) {
        ""
    }
}

/**
 * Returns every line of the chapter file in order, or an empty list if the file can't be read.
 */
fun DefBookReaderImpl.chapterReader(bookId: String, chapter: Int): List<String> {
    return try {
        val lines = ArrayList<String>()
        File(bookDir,
            getFileId(bookId, chapter)).forEachLine(action = {line ->
                lines.add(line)
        })
        lines
    } catch (e: java.lang.Exception) {
        emptyList()
    }
}

private fun DefBookReaderImpl.dealZipStream(zis: ZipInputStream) {
    val unzipDir = this.unzipDir
    if (!unzipDir.exists()) unzipDir.mkdirs()
    var zipEntry = zis.nextEntry
    while (zipEntry != null) {
        dealZipItem(zipEntry, zis)
        // Each entry is closed before the next one is fetched so the stream moves to the following
        // entry's data.
        zis.closeEntry()
        zipEntry = zis.nextEntry
    }
}

private fun DefBookReaderImpl.dealZipItem(zipEntry: ZipEntry, zis: ZipInputStream) {
    val entryName = zipEntry.name
    if (zipEntry.isDirectory) {
        val file = File(unzipDir, entryName)
        val canonicalPath = file.canonicalPath
        // reject entries that would land outside the app's files directory
        if (!canonicalPath.startsWith(getPathPrefix().canonicalPath + File.separator)) {
            throw ZipException("Illegal zip path")
        }
        if (file.exists().not()) {
            file.mkdirs()
        }
    } else {
        val file = File(unzipDir, entryName)
        val canonicalPath = file.canonicalPath
        // A rejected entry throws, which ends extraction; files already written stay on disk.
        if (!canonicalPath.startsWith(getPathPrefix().canonicalPath + File.separator)) {
            throw ZipException("Illegal zip path")
        }
        FileOutputStream(file).use { fos ->
            BufferedOutputStream(fos).use { bos ->
                val bytesIn = ByteArray(2048)
                // read returns -1 at the end of the current entry, not the whole archive, so only
                // this entry's bytes are copied.
                var read = zis.read(bytesIn)
                while (read != -1) {
                    bos.write(bytesIn, 0, read)
                    read = zis.read(bytesIn)
                }
            }
        }
    }
}

fun DefBookReaderImpl.unzipBook() {
    // Spanish is checked before Portuguese; any other locale falls back to the default archive.
    val fileName = if (isESLanguage()) {
        BOOK_ES_ZIP
    } else if (isPTLanguage()) {
        BOOK_PT_ZIP
    } else {
        BOOK_ZIP
    }
    try {
        (context.assets.open(fileName).use {
            ZipInputStream(it).use {
                dealZipStream(it)
            }
        }).also {
            // The task runs only when extraction did not throw, in a new scope not tied to any
            // caller's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                BookUnzipTask().finish()
            }
        }
    } catch (e: Exception) {
        // Failures are logged and not rethrown, so callers can't tell whether the book was
        // unpacked.
        Log.e("BookKt", "Unzipping $fileName failed", e)
    }
}

fun DefBookReaderImpl.isESLanguage(): Boolean {
    return getLanguageId() == "03"
}

fun DefBookReaderImpl.isPTLanguage(): Boolean {
    return getLanguageId() == "02"
}

private fun decode(bs: ByteArray): ByteArray {
    return bs
}

fun DefBookReaderImpl.jsonObjectToBook(jsonObject: JSONObject): Book {
    // Missing keys become "" or 0, and a missing "rows" array gives an empty list; non-integer row
    // entries read as 0.
    val id = jsonObject.optString("book_id")
    val name = jsonObject.optString("book_name")
    val size = jsonObject.optInt("chapter_size")
    val rows = ArrayList<Int>()
    jsonObject.optJSONArray("rows")?.let { jsonArray ->
        for (i in 0 until jsonArray.length()) {
            rows.add(jsonArray.optInt(i))
        }
    }
    return Book(id, name, size, rows)
}
