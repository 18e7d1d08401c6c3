package render.core;

import android.os.SystemClock;

import app.log.Logger;

import org.json.JSONObject;

/**
 * What one ad render needs: the listener for its state events, the time it may take, the delay
 * before the dynamic template is parsed, and the template JSON.
 */
public class RenderConfig {
    public RenderStateListener renderStateListener;
    public int renderTimeout;
    public long loadDelayMillis;
    public JSONObject templateJson;
    public final Reporter reporter = new Reporter();

    public RenderConfig(RenderStateListener renderStateListener, int renderTimeout, long loadDelayMillis, JSONObject templateJson) {
        this.renderStateListener = renderStateListener;
        this.renderTimeout = renderTimeout;
        this.loadDelayMillis = loadDelayMillis;
        this.templateJson = templateJson;
    }

    public RenderStateListener getRenderStateListener() {
        return renderStateListener;
    }

    public int getRenderTimeout() {
        return renderTimeout;
    }

    public long getLoadDelayMillis() {
        return loadDelayMillis;
    }

    public JSONObject getTemplateJson() {
        return templateJson;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * Logs how long parsing and building took since the render was requested, per render type.
     */
    public static class Reporter {
        public long requestTime;

        public void recordRenderRequest(int renderType) {
            requestTime = SystemClock.elapsedRealtime();
            Logger.logInfoTagged("RenderConfig", "render request, type " + renderType);
        }

        public void recordRenderFinish(int renderType) {
            Logger.logInfoTagged("RenderConfig", "parse finished after " + (SystemClock.elapsedRealtime() - requestTime) + " ms, type " + renderType);
        }

        public void recordRenderStart(int renderType) {
            Logger.logInfoTagged("RenderConfig", "build started after " + (SystemClock.elapsedRealtime() - requestTime) + " ms, type " + renderType);
        }
    }
}
