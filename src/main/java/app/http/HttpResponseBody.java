/*
 * Reads a response body from an HttpURLConnection through a ConnectionInputStream, so closing the
 * body stream also disconnects. string() and bytes() each read the stream to its end, so only one
 * of them, or byteStream(), can take the content. string() then closes the body, while bytes()
 * leaves the stream open.
 */
package app.http;

import com.bytedance.sdk.component.http.ResponseBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpResponseBody extends ResponseBody {
    public HttpURLConnection connection;
    public InputStream inputStream;


    // XORs each character with its index
    public static String xorDecode(String input) {
        char[] clean = input.toCharArray();
        for (int i = 0; i < clean.length; i++) {
            clean[i] ^= i;
        }
        return new String(clean);
    }
    public HttpResponseBody(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        // getInputStream throws on a failed connection or an error status, so the constructor can
        // fail. HttpResponse.body() turns that failure into null.
        this.inputStream = new ConnectionInputStream(connection.getInputStream(), connection);
    }

    @Override
    public long contentLength() {
        try {
            // getContentLength returns -1 when the length is unknown. A result of 0 comes only
            // from an exception.
            return this.connection.getContentLength();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public String contentType() {
        return this.connection.getContentType();
    }

    public String string() {
        try {
            // Uses the platform default charset. readLine drops each line ending and a "\n" is
            // added back, so "a\r\nb" comes out as "a\nb\n".
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine + "\n");
            }
            String str = stringBuffer.toString();
            // The body is closed after the read, whether or not it succeeds. Any failure returns "" instead.
            close();
            return str;
        } catch (Exception e) {
            close();
            return "";
        }
    }

    @Override
    public InputStream byteStream() {
        return this.inputStream;
    }

    @Override
    public byte[] bytes() {
        try {
            byte[] bArr = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                // Copies in 1024-byte chunks until read returns -1. A failure partway discards
                // what was read and returns an empty array.
                int read = this.inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    public void close() {
        try {
            // If closing the stream throws, the disconnect here is skipped.
            // ConnectionInputStream.close still disconnects in its finally block.
            this.inputStream.close();
            this.connection.disconnect();
        } catch (Exception e) {
        }
    }
}
