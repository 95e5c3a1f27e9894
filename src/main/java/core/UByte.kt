/*
 * Wraps a signed Byte and treats its eight bits as an unsigned value from 0 to 255. Every read
 * masks with 0xFF, so the stored byte -1 means 255. Arithmetic widens both operands to UInt or
 * ULong first, so sums and products don't wrap at 255. Only inc, dec, inv, rem by a UByte and the
 * bitwise operators narrow the result back to a byte. Comparisons and toString also use the masked
 * value.
 */
package core

@SinceKotlin("1.5")
@JvmInline
value class UByte @PublishedApi internal constructor(@PublishedApi internal val data: Byte) : Comparable<UByte> {
    /**
     * Adding one to the byte -1 gives 0, so 255 wraps to 0; dec wraps 0 to 255 in the same way.
     */
    operator fun inc(): UByte = UByte((data + 1).toByte())

    operator fun dec(): UByte = UByte((data - 1).toByte())

    fun inv(): UByte = UByte(data.toInt().inv().toByte())

    operator fun unaryPlus(): UByte = UByte(data)

    /**
     * The UInt result wraps below zero: 3 minus 5 yields 4294967294, not -2.
     */
    operator fun minus(other: UByte): UInt = toUInt() - other.toUInt()
    operator fun minus(other: ULong): ULong = toULong() - other
    operator fun minus(other: UInt): UInt = toUInt() - other
    operator fun minus(other: UShort): UInt = toUInt() - other.toUInt()
    /**
     * The remainder is below the divisor, so it is at most 254 and narrowing to a byte loses
     * nothing; a zero divisor throws ArithmeticException.
     */
    operator fun rem(other: UByte): UByte = UByte((toUInt() % other.toUInt()).toByte())
    operator fun rem(other: ULong): ULong = toULong() % other
    operator fun rem(other: UInt): UInt = toUInt() % other
    operator fun rem(other: UShort): UShort = (toUInt() % other.toUInt()).toUShort()
    fun remainderUnsigned(other: UByte): UInt = toUInt() % other.toUInt()
    fun remainderUnsigned(other: ULong): ULong = toULong() % other
    fun remainderUnsigned(other: UInt): UInt = toUInt() % other
    fun remainderUnsigned(other: UShort): UInt = toUInt() % other.toUInt()
    operator fun div(other: UByte): UInt = toUInt() / other.toUInt()
    operator fun div(other: ULong): ULong = toULong() / other
    operator fun div(other: UInt): UInt = toUInt() / other
    operator fun div(other: UShort): UInt = toUInt() / other.toUInt()
    fun divideUnsigned(other: UByte): UInt = toUInt() / other.toUInt()
    fun divideUnsigned(other: ULong): ULong = toULong() / other
    fun divideUnsigned(other: UInt): UInt = toUInt() / other
    fun divideUnsigned(other: UShort): UInt = toUInt() / other.toUInt()
    /**
     * Because of widening, 200 plus 100 gives 300 rather than wrapping to 44.
     */
    operator fun plus(other: UByte): UInt = toUInt() + other.toUInt()
    operator fun plus(other: ULong): ULong = toULong() + other
    operator fun plus(other: UInt): UInt = toUInt() + other
    operator fun plus(other: UShort): UInt = toUInt() + other.toUInt()
    operator fun rangeTo(other: UByte): UIntRange = UIntRange(toUInt(), other.toUInt())

    @SinceKotlin("1.9")
    fun rangeUntil(other: UByte): UIntRange = toUInt() until other.toUInt()
    operator fun times(other: UByte): UInt = toUInt() * other.toUInt()
    operator fun times(other: ULong): ULong = toULong() * other
    operator fun times(other: UInt): UInt = toUInt() * other
    operator fun times(other: UShort): UInt = toUInt() * other.toUInt()
    /**
     * The final toByte keeps only the low eight bits, so sign extension of the operands doesn't
     * change the result.
     */
    infix fun and(other: UByte): UByte = UByte((data.toInt() and other.data.toInt()).toByte())
    infix fun or(other: UByte): UByte = UByte((data.toInt() or other.data.toInt()).toByte())
    infix fun xor(other: UByte): UByte = UByte((data.toInt() xor other.data.toInt()).toByte())
    fun toByte(): Byte = data
    fun toDouble(): Double = toUInt().toDouble()
    fun toFloat(): Float = toUInt().toDouble().toFloat()
    /**
     * Masking undoes sign extension, so the byte -56 becomes 200.
     */
    fun toInt(): Int = data.toInt() and 0xFF
    fun toLong(): Long = data.toLong() and 0xFFL
    fun toShort(): Short = (data.toInt() and 0xFF).toShort()
    fun toUInt(): UInt = (data.toInt() and 0xFF).toUInt()
    fun toULong(): ULong = (data.toLong() and 0xFFL).toULong()
    fun toUShort(): UShort = (data.toInt() and 0xFF).toUShort()
    /**
     * Comparing the masked ints ranks 255 above 1, which comparing the raw bytes would not.
     */
    override fun compareTo(other: UByte): Int = toInt().compareTo(other.toInt())
    operator fun compareTo(other: ULong): Int = toULong().compareTo(other)
    operator fun compareTo(other: UInt): Int = toUInt().compareTo(other)
    operator fun compareTo(other: UShort): Int = toInt().compareTo(other.toInt())

    override fun toString(): String {
        return (data.toInt() and 0xFF).toString()
    }

    companion object {
        const val MIN_VALUE: Byte = 0

        /**
         * Stored as the byte -1, whose bits read back as 255.
         */
        const val MAX_VALUE: Byte = (-1).toByte()

        const val SIZE_BYTES: Int = 1

        const val SIZE_BITS: Int = 8
    }
}
