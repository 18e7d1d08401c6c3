/*
 * Keeps one shared instance that caches a "gaid" string: saveGaid writes non-empty values through
 * c_2, and getGaid returns "" unless m.c().r("gaid") is true, otherwise the cached value or, when
 * that is empty, a fresh read.
 */
package app.adid;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m;

public class GaidHolder {
    public String gaid = "";
    public static volatile GaidHolder instance = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static GaidHolder getInstance() {
        if (instance == null) {
            synchronized (GaidHolder.class) {
                if (instance == null) {
                    instance = new GaidHolder();
                }
            }
        }

        return instance;
    }

    public static void saveGaid(String value) {
        if (!TextUtils.isEmpty(value)) {
            c_2.a(m.a()).a("gaid", value);
        }
    }

    public String getGaid() {
        if (!m.c().r("gaid")) {
            return "";
        }

        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        } else {
            gaid = c_2.a(m.a()).b("gaid", "");

            return gaid;
        }
    }

    public void setGaid(String value) {
        gaid = value;
    }
}
