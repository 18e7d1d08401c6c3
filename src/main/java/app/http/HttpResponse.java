/*
 * Adapts an open HttpURLConnection to the SDK Response type. Status, headers and message are read
 * from the connection on each call. body() wraps the connection's input stream in a new
 * HttpResponseBody, and close releases the connection through that body. The timing methods return
 * 0, and metadata reports HTTP/1.1.
 */
package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Headers;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;
import com.bytedance.sdk.component.http.ResponseBody;
import com.bytedance.sdk.component.http.ResponseMetadata;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpResponse extends Response {
    public HttpURLConnection connection;
    public Request request;

    // XORs each character with its index
    public static String xorDecode(String input) {
        // Applying it twice restores the input. For example, "ab" becomes "ac", since 'b' XOR 1 is
        // 'c'.
        char[] clean = input.toCharArray();
        for (int i = 0; i < clean.length; i++) {
            clean[i] ^= i;
        }
        return new String(clean);
    }

    public HttpResponse(HttpURLConnection connection, Request request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public long sentRequestAtMillis() {
        return 0L;
    }

    @Override
    public long receivedResponseAtMillis() {
        return 0L;
    }

    @Override
    public void close() {
        try {
            // body() builds a new HttpResponseBody, whose close closes the input stream and
            // disconnects. Any error here is ignored, including a null body.
            body().close();
        } catch (Exception e) {
        }
    }

    @Override
    public int code() {
        try {
            // getResponseCode returns the cached status after the first read. Any exception gives
            // -1.
            return this.connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public boolean isSuccessful() {
        // A -1 from code() counts as not successful.
        return code() >= 200 && code() < 300;
    }

    @Override
    public String header(String str, String str2) {
        // Falls back to str2 when the header is missing or empty.
        return !TextUtils.isEmpty(getHeader(str)) ? getHeader(str) : str2;
    }

    public String getHeader(String str) {
        return this.connection.getHeaderField(str);
    }

    @Override
    public ResponseMetadata metadata() {
        return ResponseMetadata.HTTP_1_1;
    }

    @Override
    public ResponseBody body() {
        try {
            // Each call opens a new body wrapper around getInputStream. If that throws, for
            // example on an error status, null is returned.
            return new HttpResponseBody(this.connection);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String string() throws IOException {
        // Returns the HTTP status message, such as "OK", not the body text. The body text is read
        // through body().string().
        return this.connection.getResponseMessage();
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public Headers headers() {
        ArrayList arrayList = new ArrayList();
        // Headers are flattened into name, value pairs, with one pair per value.
        for (Map.Entry<String, List<String>> entry : this.connection.getHeaderFields().entrySet()) {
            for (String str : entry.getValue()) {
                // Content-Range is left out of partial (206) responses
                if (!"Content-Range".equalsIgnoreCase(entry.getKey()) || code() != 206) {
                    arrayList.add(entry.getKey());
                    arrayList.add(str);
                }
            }
        }
        return new Headers((String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
