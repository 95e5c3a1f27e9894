/*
 * Returns the given book name followed by its other three Unicode normalization forms. Callers
 * thus get every spelling the same text may take. The first check the name passes picks the
 * branch, and that branch adds the remaining forms. The list always has four entries, which may
 * repeat. For example, plain ASCII "Genesis" passes the NFC check and all four results are
 * identical.
 */
package app.bible

import app.util2.logDebug
import java.text.Normalizer

fun getNameVariants(bookName: String): List<String> {
    val result = mutableListOf<String>()
    result.add(bookName)
    /**
     *  NFC	规范等价分解后再规范等价合并	预组合（首选）
     *  NFD	规范分解	分解形式
     *  NFKC	兼容等价分解后再规范等价合并	预组合，压缩
     *  NFKD	兼容等价分解	分解形式，压缩
     *  */
    when {
        // A string normalized under several forms, such as pure ASCII, takes this first matching
        // branch.
        Normalizer.isNormalized(bookName, Normalizer.Form.NFC) -> {
            logDebug({ "book name form is NFC" })
            // 尝试 NFD
            val nfd = Normalizer.normalize(bookName, Normalizer.Form.NFD)
            result.add(nfd)

            val nfkc = Normalizer.normalize(bookName, Normalizer.Form.NFKC)
            result.add(nfkc)

            val nfkd = Normalizer.normalize(bookName, Normalizer.Form.NFKD)
            result.add(nfkd)
        }

        Normalizer.isNormalized(bookName, Normalizer.Form.NFD) -> {
            logDebug({ "book name form is NFD" })
            // 尝试 NFC
            val nfc = Normalizer.normalize(bookName, Normalizer.Form.NFC)
            result.add(nfc)

            val nfkc = Normalizer.normalize(bookName, Normalizer.Form.NFKC)
            result.add(nfkc)

            val nfkd = Normalizer.normalize(bookName, Normalizer.Form.NFKD)
            result.add(nfkd)
        }

        Normalizer.isNormalized(bookName, Normalizer.Form.NFKC) -> {
            logDebug({ "book name form is NFKC" })

            val nfc = Normalizer.normalize(bookName, Normalizer.Form.NFC)
            result.add(nfc)

            val nfd = Normalizer.normalize(bookName, Normalizer.Form.NFD)
            result.add(nfd)

            val nfkd = Normalizer.normalize(bookName, Normalizer.Form.NFKD)
            result.add(nfkd)
        }

        else -> {
            logDebug({ "book name form is NFKD" })

            val nfc = Normalizer.normalize(bookName, Normalizer.Form.NFC)
            result.add(nfc)

            val nfd = Normalizer.normalize(bookName, Normalizer.Form.NFD)
            result.add(nfd)

            val nfkc = Normalizer.normalize(bookName, Normalizer.Form.NFKC)
            result.add(nfkc)
        }
    }
    return result
}
