/*
 * Keeps one SecureRandom for the whole process, created once when the class initializes.
 */
package util.security;

import java.security.SecureRandom;

import org.jetbrains.annotations.NotNull;

public final class SecureRandomHolder {
    @NotNull
    public static final SecureRandomHolder instance;
    @NotNull
    public static final SecureRandom random;

    public SecureRandomHolder() {
    }

    @NotNull
    public final SecureRandom getRandom() {
        // Returns the static generator, so every holder, including ones built with the public
        // constructor, shares it.
        return random;
    }

    static {
        SecureRandomHolder secureRandomHolder = new SecureRandomHolder();
        instance = secureRandomHolder;
        random = new SecureRandom();
    }
}
