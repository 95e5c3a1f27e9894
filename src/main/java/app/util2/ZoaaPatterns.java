package app.util2;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

import org.jetbrains.annotations.NotNull;

public final class ZoaaPatterns {
    /**
     * Built once at class load. It matches a "zoaa" key, any whitespace around the colon, then the
     * value HttpClient gives for 601, ignoring case.
     */
    @NotNull
    public static final Regex zoaaPattern =
            new Regex("\"zoaa\"\\s*:\\s*" + HttpClient.INSTANCE.messageIdForCode(601), RegexOption.IGNORE_CASE);

    public static final Regex getZoaaPattern() {
        return zoaaPattern;
    }
}
