/*
 * readLine reads more of the stream into the buffer when needed, scans for '\n' starting at
 * bufferPos, and returns the bytes before it. bufferPos and bufferLen persist between calls, which
 * is why each call locks on the stream; close sets buffer to null so that later reads throw.
 */
package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads newline-terminated lines from a FileInputStream through an internal byte buffer.
 * Calls are synchronized on the underlying stream.
 */
public final class LineReader implements Closeable {
    public byte[] buffer;
    /**
     * The bytes in buffer from bufferPos up to, but not including, bufferLen are read but not yet
     * returned.
     */
    public int bufferPos;
    public int bufferLen;

    public final FileInputStream stream;
    public final Charset charset;

    /**
     * @param charset Only {@link Charsets#SUPPORTED} is supported.
     */
    public LineReader(FileInputStream stream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        // Synchronized since we share the buffer
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (bufferPos >= bufferLen) {
                int read = stream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                bufferPos = 0;
                bufferLen = read;
            }
            for (int i = bufferPos; i != bufferLen; ++i) {
                if (buffer[i] == '\n') {
                    // A '\r' directly before '\n' in the same buffer fill is dropped. Example:
                    // buffer "ab\r\n" with bufferPos 0 finds '\n' at i = 3, so lineEnd = 2, "ab"
                    // is returned and bufferPos becomes 4.
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // line does not fit into buffer, collecting it in a growing output stream
            LineBuffer buf = new LineBuffer(this, bufferLen - bufferPos + 80);
            while(true) {
                buf.write(buffer, bufferPos, bufferLen - bufferPos);
                bufferLen = -1; // buffer contents are consumed; stays invalid if the read below fails

                int read = stream.read(buffer, 0, buffer.length);
                // End of stream in mid-line throws and discards the partial line, so a final line
                // without '\n' is never returned.
                if (read == -1) {
                    throw new EOFException();
                }
                bufferPos = 0;
                bufferLen = read;
                for (int i = bufferPos; i != bufferLen; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            buf.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return buf.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // close is idempotent: a second call sees the null buffer and does not close the
            // stream again.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
