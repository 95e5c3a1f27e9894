// Stand-in for the BidMachine SDK (not served by the registry): a condition that can block an event.
package io.bidmachine.rendering.internal.event;

import java.util.List;

public interface EventCondition {
    boolean isBlocked(List<Object> params);
}
