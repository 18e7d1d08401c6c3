/*
 * Wraps a response body stream together with the HttpURLConnection it came from, so closing the
 * stream also disconnects the connection. While the stream is set, each read, skip, mark and reset
 * call is forwarded to it. close sets both fields to null, and every other method checks the
 * stream field for null.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ConnectionInputStream extends InputStream {
    /**
     * close sets this to null after disconnecting, so a second close does nothing.
     */
    public HttpURLConnection connection;
    public InputStream stream;

    public ConnectionInputStream(InputStream stream, HttpURLConnection connection) {
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public int available() throws IOException {
        // Once closed, available and skip return 0, read returns -1, and mark and reset do nothing.
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.available() : 0;
    }

    @Override
    public void close() throws IOException {
        // The finally block disconnects even if closing the stream throws. In that case the stream
        // field stays set while the connection field is cleared.
        InputStream inputStream = this.stream;
        try {
            if (inputStream != null) {
                inputStream.close();
                this.stream = null;
            }
        } finally {
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
                this.connection = null;
            }
        }
    }

    @Override
    public synchronized void mark(int i) {
        InputStream inputStream = this.stream;
        if (inputStream != null) {
            inputStream.mark(i);
        }
    }

    @Override
    public boolean markSupported() {
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.markSupported() : false;
    }

    @Override
    public int read() throws IOException {
        // Each method copies the field into a local before the null check, so the check and the
        // call use the same reference.
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.read() : -1;
    }

    @Override
    public void reset() throws IOException {
        InputStream inputStream = this.stream;
        if (inputStream != null) {
            inputStream.reset();
        }
    }

    @Override
    public long skip(long j) throws IOException {
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.skip(j) : 0L;
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.read(bArr) : -1;
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        InputStream inputStream = this.stream;
        return inputStream != null ? inputStream.read(bArr, i, i2) : -1;
    }
}
