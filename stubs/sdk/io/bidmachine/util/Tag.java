// Stand-in for the BidMachine SDK (not served by the registry): a log tag.
package io.bidmachine.util;

public final class Tag {
    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
