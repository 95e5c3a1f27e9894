/*
 * Immutable pair of boolean flags with field-wise equality, a copy method and positional
 * accessors. getMorning and getHintPray return the same values as component1 and component2.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReadState {
    public final boolean isMorning;
    public final boolean isHintPray;

    public ReadState(final boolean isMorning, final boolean isHintPray) {
        this.isMorning = isMorning;
        this.isHintPray = isHintPray;
    }

    /**
     * A set bit in mask keeps the existing value: bit 1 keeps isMorning and bit 2 keeps
     * isHintPray. So mask 3 returns an equal copy whatever arguments are passed, and mask 0 uses
     * both arguments.
     */
    public static ReadState copy$default(ReadState state, boolean isMorning, boolean isHintPray, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.isMorning : isMorning,
                (mask & 2) != 0 ? state.isHintPray : isHintPray);
    }

    public final boolean component1() {
        return this.isMorning;
    }

    public final boolean component2() {
        return this.isHintPray;
    }

    public final boolean getMorning() {
        return this.isMorning;
    }

    public final boolean getHintPray() {
        return this.isHintPray;
    }

    @NonNull
    public final ReadState copy(final boolean isMorning, final boolean isHintPray) {
        return new ReadState(isMorning, isHintPray);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ReadState)) return false;
        ReadState that = (ReadState) o;
        return this.isMorning == that.isMorning && this.isHintPray == that.isHintPray;
    }

    @Override
public int hashCode() {
        // Uses the same two fields as equals, folded with multiplier 31, so equal states always
        // hash alike.
        int result = Boolean.hashCode(this.isMorning);
        result = 31 * result + Boolean.hashCode(this.isHintPray);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "ReadState(isMorning=" + this.isMorning + ", isHintPray=" + this.isHintPray + ")";
    }
}
