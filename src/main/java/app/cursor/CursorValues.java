package app.cursor;

import android.database.Cursor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nullable getters for Cursor columns.
 *
 * Each method checks whether the column value is NULL and returns null in that case.
 */
public final class CursorValues {

    /**
     * Like Cursor.getLong() but returns null if the value is null.
     *
     * Without this you write:
     *   Long value = null;
     *   if (!c.isNull(index)) {
     *       value = c.getLong(index);
     *   }
     *
     * With this you write:
     *   Long value = CursorValues.getLongOrNull(c, index);
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The long value, or null if the cell is NULL in the database
     */
    @Nullable
    public static Long getLongOrNull(@NotNull Cursor cursor, int columnIndex) {
        // The null check has to come first. Cursor.getLong on a NULL cell has
        // implementation-defined behaviour, so it may return 0 where callers expect null.
        return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

    /**
     * Like Cursor.getInt() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The int value, or null if the cell is NULL in the database
     */
    @Nullable
    public static Integer getIntOrNull(@NotNull Cursor cursor, int columnIndex) {
        // Same rule as getLongOrNull: getInt on a NULL cell may yield 0, so the isNull check
        // decides.
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }

    /**
     * Like Cursor.getDouble() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The double value, or null if the cell is NULL in the database
     */
    @Nullable
    public static Double getDoubleOrNull(@NotNull Cursor cursor, int columnIndex) {
        // A NULL cell yields null, never a default 0.0 from getDouble.
        return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
    }

    /**
     * Like Cursor.getFloat() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The float value, or null if the cell is NULL in the database
     */
    @Nullable
    public static Float getFloatOrNull(@NotNull Cursor cursor, int columnIndex) {
        // A NULL cell yields null, never a default 0.0f from getFloat.
        return cursor.isNull(columnIndex) ? null : cursor.getFloat(columnIndex);
    }

    /**
     * Like Cursor.getShort() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The short value, or null if the cell is NULL in the database
     */
    @Nullable
    public static Short getShortOrNull(@NotNull Cursor cursor, int columnIndex) {
        // A NULL cell yields null, never a default 0 from getShort.
        return cursor.isNull(columnIndex) ? null : cursor.getShort(columnIndex);
    }

    /**
     * Like Cursor.getString() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The string value, or null if the cell is NULL in the database
     */
    @Nullable
    public static String getStringOrNull(@NotNull Cursor cursor, int columnIndex) {
        // The check keeps NULL handling uniform with the numeric getters instead of relying on
        // what getString does for NULL.
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }

    /**
     * Like Cursor.getBlob() but returns null if the value is null.
     *
     * @param cursor The cursor to read from
     * @param columnIndex The column to read
     * @return The blob value (byte array), or null if the cell is NULL in the database
     */
    @Nullable
    public static byte[] getBlobOrNull(@NotNull Cursor cursor, int columnIndex) {
        // NULL gives null, while an empty blob stays a zero-length array.
        return cursor.isNull(columnIndex) ? null : cursor.getBlob(columnIndex);
    }
}
