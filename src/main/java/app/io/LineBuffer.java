/*
 * Byte-stream subclass that grows to hold a long line. The reader's charset field is read when
 * toString runs, not when the buffer is built.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects a line that does not fit the reader's buffer; toString decodes it in the reader's
 * charset, dropping a '\r' that ends it.
 */
public final class LineBuffer extends ByteArrayOutputStream {
    private final LineReader reader;

    public LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        // Only the last byte is checked: "ab\r" gives "ab", while "a\r\r" gives "a\r".
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The charset is looked up by name; a failed lookup is treated as impossible and
            // raised as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
