/*
 * Holds shared empty arrays, binary searches over the sorted prefix of an array, and helpers that
 * round a requested length up to just under a power of two.
 */
package app.util

object ArrayUtils {
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

    /**
     * Searches only indices below size, which must be sorted ascending. A miss returns the
     * complement of the insertion point: for [1,3,5] and 4, low ends at 2 and the result is -3.
     */
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var low = 0
        var high = size - 1

        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]

            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1

        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]

            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    fun objectEquals(a: Any?, b: Any?): Boolean {
        return a == b
    }

    /**
     * Returns the smallest 2^i - 12 for i from 4 that holds need, e.g. 21 gives 52. The int and
     * long variants scale to bytes and back, so 6 ints give 52 / 4 = 13.
     */
    fun idealByteArraySize(need: Int): Int {
        for (i in 4..31) {
            if (need <= (1 shl i) - 12) {
                return (1 shl i) - 12
            }
        }
        return need
    }

    fun idealIntArraySize(need: Int): Int {
        return idealByteArraySize(need * 4) / 4
    }

    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }
}
