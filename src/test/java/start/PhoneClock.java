package start;

import kotlinx.datetime.Clock;
import kotlinx.datetime.Instant;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystem;

/**
 * kotlinx-datetime's Clock.System (the ad library's clock: its frequency intervals, show limits) reads java.time's
 * clock, the machine's; on a phone it reads the phone's, as System.currentTimeMillis does, which `wait` moves.
 */
@Implements(Clock.System.class)
public class PhoneClock {

    @Implementation
    protected Instant now() {
        return Instant.Companion.fromEpochMilliseconds(ShadowSystem.currentTimeMillis());
    }
}
