/*
 * Holds one shared charset constant, US-ASCII, as the package default.
 */
package app.cache.disk;

import java.nio.charset.Charset;

public final class Encodings {
    public static final Charset DEFAULT_CHARSET = Charset.forName("US-ASCII");
}
