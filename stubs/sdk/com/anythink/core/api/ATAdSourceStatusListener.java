// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): ad source events (the stand-in sends none).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
