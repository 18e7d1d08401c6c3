/*
 * Reads text lines from an input stream through a reusable byte buffer, accepting only the default
 * charset. readLine refills the buffer when it is drained and scans it for a newline byte; if none
 * is found, it gathers bytes across further refills until one appears. readLine and close both
 * lock on the stream, and once close has nulled the buffer, readLine throws an IOException.
 */
package app.cache.disk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    /**
     * Unread bytes lie in buffer from bufferPos up to bufferLimit.
     */
    public byte[] buffer;
    public int bufferPos;
    public int bufferLimit;
    public final InputStream stream;
    public final Charset charset;


    public LineReader(InputStream stream, Charset charset){
        this(stream, 8192, charset);
    }

    /**
     * Rejects null arguments, a capacity of zero or less, and any charset other than
     * Encodings.DEFAULT_CHARSET.
     */
    public LineReader(InputStream stream, int capacity, Charset charset){
        if(stream == null || charset == null){
            throw new NullPointerException();
        }else if(capacity <= 0){
            throw new IllegalArgumentException("capacity <= 0");
        }else if(!charset.equals(Encodings.DEFAULT_CHARSET)){
            throw new IllegalArgumentException("Unsupported encoding");
        }else {
            this.stream = stream;
            this.charset = charset;
            this.buffer = new byte[capacity];
        }
    }

    /**
     * True only after a refill during a line that spans several buffers hit the end of the stream,
     * because only that path sets bufferLimit to -1.
     */
    public boolean isEof(){
        return this.bufferLimit == -1;
    }

    /**
     * Returns the next line without its newline (byte 10) or one carriage return (byte 13) just
     * before it, and throws EOFException when the stream runs out.
     */
    public String readLine() throws IOException {
        synchronized (this.stream){
            if(this.buffer == null){
                throw new IOException("LineReader is closed");
            }else {
                if (this.bufferPos >= this.bufferLimit){
                    this.fillBuffer();
                }

                // Fast path: the whole line is already in the buffer
                for (int i = this.bufferPos; i != this.bufferLimit; i++){
                    // Example: with bytes h, i, 13, 10 and bufferPos 0, the newline is at index 3
                    // and the carriage return at index 2 is left out, so the result is hi and
                    // bufferPos becomes 4.
                    if (this.buffer[i] == 10){
                        int end = i;
                        if (i != this.bufferPos && this.buffer[i - 1] == 13){
                            end = i - 1;
                        }
                        String res = new String(this.buffer, this.bufferPos, end - this.bufferPos, this.charset.name());
                        this.bufferPos = i + 1;
                        return res;
                    }
                }

                // The line spans several reads; collect it, dropping a trailing carriage return
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.bufferLimit - this.bufferPos + 80){
                    @Override
                    public String toString() {
                        int size = this.count;
                        if (size > 0 && this.buf[size - 1] == 13) {
                            size--;
                        }
                        try {
                            return new String(this.buf, 0, size, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    out.write(this.buffer, this.bufferPos, this.bufferLimit - this.bufferPos);
                    // The buffer is marked empty before the refill, so if that refill hits the end
                    // of the stream, isEof reports true.
                    this.bufferLimit = -1;
                    this.fillBuffer();
                    for (int i2 = this.bufferPos; i2 != this.bufferLimit; i2++) {
                        if (this.buffer[i2] == 10) {
                            if (i2 != this.bufferPos) {
                                out.write(this.buffer, this.bufferPos, i2 - this.bufferPos);
                            }
                            this.bufferPos = i2 + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the whole buffer, so the caller must already have copied any unread bytes; at the
     * end of the stream it throws instead of storing an empty range.
     */
    public final void fillBuffer() throws IOException {
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        this.bufferPos = 0;
        this.bufferLimit = result;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream){
            // The null buffer marks the reader as closed, so a second close does not close the
            // stream again.
            if(this.buffer != null){
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
