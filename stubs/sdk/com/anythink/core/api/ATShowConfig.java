// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): show options, accepted and not used.
package com.anythink.core.api;

public final class ATShowConfig {
    ATShowConfig() {
    }

    public static final class Builder {
        public Builder scenarioId(String scenarioId) {
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}
