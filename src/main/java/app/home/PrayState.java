/*
 * Holds three boolean flags as a value object with field-wise equality, copy helpers and
 * positional accessors. Only prayNow can change after construction, through setPrayNow.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrayState {
    public final boolean morning;
    public final boolean needPray;
    /**
     * The one mutable flag. Because equals and hashCode both read it, an instance changed through
     * setPrayNow while stored in a hash-based collection will no longer be found under its old
     * hash.
     */
    public boolean prayNow;

    public PrayState(final boolean morning, final boolean needPray, final boolean prayNow) {
        this.morning = morning;
        this.needPray = needPray;
        this.prayNow = prayNow;
    }

    /**
     * Each set bit in mask keeps the state's current value instead of the argument: bit 1 for
     * morning, 2 for needPray, 4 for prayNow. For example, mask 5 keeps morning and prayNow and
     * takes needPray from the call.
     */
    public static PrayState copy$default(PrayState state, boolean morning, boolean needPray, boolean prayNow, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.morning : morning,
                (mask & 2) != 0 ? state.needPray : needPray,
                (mask & 4) != 0 ? state.prayNow : prayNow);
    }

    public final boolean component1() {
        return this.morning;
    }

    public final boolean component2() {
        return this.needPray;
    }

    public final boolean component3() {
        return this.prayNow;
    }

    public final boolean getMorning() {
        return this.morning;
    }

    public final boolean getNeedPray() {
        return this.needPray;
    }

    public final boolean getPrayNow() {
        return this.prayNow;
    }

    public final void setPrayNow(final boolean prayNow) {
        this.prayNow = prayNow;
    }

    @NonNull
    public final PrayState copy(final boolean morning, final boolean needPray, final boolean prayNow) {
        return new PrayState(morning, needPray, prayNow);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof PrayState)) return false;
        PrayState that = (PrayState) o;
        return this.morning == that.morning && this.needPray == that.needPray && this.prayNow == that.prayNow;
    }

    @Override
    public int hashCode() {
        // Folds the three flags in declaration order with multiplier 31, using exactly the fields
        // that equals compares.
        int result = Boolean.hashCode(this.morning);
        result = 31 * result + Boolean.hashCode(this.needPray);
        result = 31 * result + Boolean.hashCode(this.prayNow);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "PrayState(isMorning=" + this.morning + ", isNeedPray=" + this.needPray + ", isPrayNow=" + this.prayNow + ")";
    }
}
