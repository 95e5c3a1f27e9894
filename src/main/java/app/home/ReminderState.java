/*
 * Immutable pair of boolean flags, hasPerm and hasClickedToday, with value equality, a copy method
 * and positional accessors. Both fields are final, so any change needs a new instance from copy or
 * copy$default.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReminderState {
    public final boolean hasPerm;
    public final boolean hasClickedToday;

    public ReminderState(final boolean hasPerm, final boolean hasClickedToday) {
        this.hasPerm = hasPerm;
        this.hasClickedToday = hasClickedToday;
    }

    /**
     * Bit 1 of mask keeps the current hasPerm and bit 2 the current hasClickedToday. For example,
     * mask 2 with hasPerm true yields a state with permission set and the click flag carried over
     * unchanged.
     */
    public static ReminderState copy$default(ReminderState state, boolean hasPerm, boolean hasClickedToday, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.hasPerm : hasPerm,
                (mask & 2) != 0 ? state.hasClickedToday : hasClickedToday);
    }

    public final boolean component1() {
        return this.hasPerm;
    }

    public final boolean component2() {
        return this.hasClickedToday;
    }

    public final boolean getHasPerm() {
        return this.hasPerm;
    }

    public final boolean getHasClickedToday() {
        return this.hasClickedToday;
    }

    @NonNull
    public final ReminderState copy(final boolean hasPerm, final boolean hasClickedToday) {
        return new ReminderState(hasPerm, hasClickedToday);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ReminderState)) return false;
        ReminderState that = (ReminderState) o;
        // Two states are equal only when both flags match; the identity check above is a shortcut
        // for the same object.
        return this.hasPerm == that.hasPerm && this.hasClickedToday == that.hasClickedToday;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.hasPerm);
        result = 31 * result + Boolean.hashCode(this.hasClickedToday);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "ReminderState(hasPerm=" + this.hasPerm + ", hasClickedToday=" + this.hasClickedToday + ")";
    }
}
