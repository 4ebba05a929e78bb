package logging;

import java.util.UUID;

/** Builds the tag a screen puts on its requests, so it can cancel just its own. */
public final class LogTagFactory {
    private LogTagFactory() {
    }

    /** The screen name in prefix followed by a suffix unique to this instance. */
    public static String create(StringBuilder prefix) {
        return prefix.append('-').append(UUID.randomUUID()).toString();
    }
}
