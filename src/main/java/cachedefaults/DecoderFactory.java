/*
 * Creates a Decoder that downloads the whole body of a URL into a byte array over
 * HttpURLConnection. It fails on any status other than 200.
 */
package cachedefaults;

import api.Decoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ioutil.IoUtils;

public class DecoderFactory {
    /**
     * Fetches over HTTP GET; a status other than 200 is an IOException.
     */
    public static Decoder create() {
        return new Decoder() {
            @Override
            public byte[] fetch(String url) throws IOException {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                InputStream is = null;
                try {
                    // getResponseCode sends the request. A status other than 200 throws before any
                    // body is read, and the message carries the code.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("http " + conn.getResponseCode());
                    }
                    is = conn.getInputStream();
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // Copies the body in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                    return os.toByteArray();
                } finally {
                    // Runs on both the success and the failure path. is is still null if the
                    // status check threw.
                    IoUtils.close(is);
                    conn.disconnect();
                }
            }
        };
    }
}
