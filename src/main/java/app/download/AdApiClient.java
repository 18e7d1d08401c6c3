/*
 * Fetches the URL with a blocking GET on the shared HTTP client. A successful body is streamed
 * into the file set by setTarget, and the response details come back as a CachedResponse.
 */
package app.download;

import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.HttpRequest;
import app.net.CachedResponse;

/**
 * Downloads the URL into the target file, on the calling thread.
 */
public class AdApiClient extends HttpRequest {
    public File target;

    public AdApiClient(HttpClient client) {
        super(client);
    }

    /**
     * Must be called before execute, which writes this file and creates its parent directories.
     */
    public void setTarget(String dir, String name) {
        this.target = new File(dir, name);
    }

    /**
     * Returns null when no response came; the file is set only when the body was saved.
     */
    public CachedResponse execute() {
        long startTime = System.currentTimeMillis();
        try {
            Call2 call = client.newCall(new Request.Builder().url(url).get().build());
            Response response = call == null ? null : call.execute();
            if (response == null) {
                return null;
            }
            CachedResponse cached = toCachedResponse(response, startTime);
            // A failed status returns its details without touching the file. The response is
            // closed here because its body is not read.
            if (!response.isSuccessful()) {
                response.close();
                return cached;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Deletes the partly written file so no truncated download is left behind; the
                // caller gets a response with no file set.
                target.delete();
                return cached;
            }
            cached.setFile(target);
            return cached;
        } catch (Exception e) {
            // Any other failure, such as a network error, is reported as null, the same as no
            // response.
            return null;
        }
    }
}
