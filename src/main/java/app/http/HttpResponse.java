package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.OooOOO_2;
import com.bytedance.sdk.component.http.OooO_2;
import com.bytedance.sdk.component.http.OooOo00_2;
import com.bytedance.sdk.component.http.OooOo_2;
import com.bytedance.sdk.component.http.j;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpResponse extends OooOo00_2 {
    public HttpURLConnection connection;
    public OooOOO_2 request;

    // XORs each character with its index
    public static String xorDecode(String input) {
        char[] clean = input.toCharArray();
        for (int i = 0; i < clean.length; i++) {
            clean[i] ^= i;
        }
        return new String(clean);
    }

    public HttpResponse(HttpURLConnection connection, OooOOO_2 request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public long OooO00o() {
        // Both of these always report 0.
        return 0L;
    }

    @Override
    public long OooO0Oo() {
        return 0L;
    }

    @Override
    public void close() {
        try {
            // Builds a new body only to close it, which also disconnects.
            OooO().close();
        } catch (Exception e) {
        }
    }

    @Override
    public int OooO0o0() {
        try {
            return this.connection.getResponseCode();
        } catch (Exception e) {
            // Returns -1 when the status cannot be read.
            return -1;
        }
    }

    @Override
    public boolean OooO0oO() {
        // True only for 2xx statuses.
        return OooO0o0() >= 200 && OooO0o0() < 300;
    }

    @Override
    public String OooO0OO(String str, String str2) {
        // The fallback str2 is returned when the header is absent or empty.
        return !TextUtils.isEmpty(getHeader(str)) ? getHeader(str) : str2;
    }

    public String getHeader(String str) {
        return this.connection.getHeaderField(str);
    }

    @Override
    public j OooOO0o() {
        // Always reports HTTP/1.1, whatever the server sent.
        return j.HTTP_1_1;
    }

    @Override
    public OooOo_2 OooO() {
        try {
            // Each call wraps the connection's stream in a new body. Returns null when that stream
            // cannot be opened.
            return new HttpResponseBody(this.connection);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String OooO0oo() throws IOException {
        return this.connection.getResponseMessage();
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public OooO_2 OooOO0() {
        // Headers are flattened into name, value pairs, one pair per value.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, List<String>> entry : this.connection.getHeaderFields().entrySet()) {
            for (String str : entry.getValue()) {
                // Content-Range is left out of partial (206) responses
                if (!"Content-Range".equalsIgnoreCase(entry.getKey()) || OooO0o0() != 206) {
                    arrayList.add(entry.getKey());
                    arrayList.add(str);
                }
            }
        }
        return new OooO_2((String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
