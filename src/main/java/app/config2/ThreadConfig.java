/*
 * Holds four public thread-count values and turns them into a JSON object under snake_case keys.
 */
package app.config2;

import org.json.JSONObject;

public class ThreadConfig {
    public int sdkThreadNum;
    public int sdkMaxThreadNum;
    public int appThreadNum;
    public int appMaxThreadNum;

    public ThreadConfig(int sdkThreadNum, int sdkMaxThreadNum, int appThreadNum, int appMaxThreadNum) {
        this.sdkThreadNum = sdkThreadNum;
        this.sdkMaxThreadNum = sdkMaxThreadNum;
        this.appThreadNum = appThreadNum;
        this.appMaxThreadNum = appMaxThreadNum;
    }

    /**
     * Builds a new JSONObject on every call; if a put throws, the stack trace is printed and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("sdk_thread_num", sdkThreadNum);
            object.put("sdk_max_thread_num", sdkMaxThreadNum);
            object.put("app_thread_num", appThreadNum);
            object.put("app_max_thread_num", appMaxThreadNum);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }
}
