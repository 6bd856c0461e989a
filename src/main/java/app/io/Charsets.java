/*
 * Holds US-ASCII as the only supported charset constant.
 */
package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset the line reader accepts.
 */
public final class Charsets {
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
