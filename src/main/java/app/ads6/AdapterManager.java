/*
 * One static call that starts CeilAutomation and then FloorAutomation, in that order.
 */
package app.ads6;

import soldavan.multiplatform.CeilAutomation;
import soldavan.multiplatform.FloorAutomation;

public final class AdapterManager {
    public static final void clearAdapters() {
        CeilAutomation.INSTANCE.start();
        FloorAutomation.INSTANCE.start();
    }
}
