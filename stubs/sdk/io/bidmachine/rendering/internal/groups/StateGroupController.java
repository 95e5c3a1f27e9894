// Stand-in for the BidMachine SDK (not served by the registry): the active state groups of a rendered ad.
package io.bidmachine.rendering.internal.groups;

import java.util.List;

public interface StateGroupController {
    boolean areAllActive(List<String> stateGroups);

    void updateGroups(String stateGroups);
}
