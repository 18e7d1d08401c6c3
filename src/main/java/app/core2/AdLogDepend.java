/*
 * Supplies the event-log SDK with its settings and helpers. Most getters return fixed values such
 * as empty strings, null, false or zero. The enabled flag, changed through setEnabled, drives both
 * isEnabled and isUploadEnabled. Work runs on the IO and log executors from ThreadPools, and
 * stored text passes through CryptoUtils.
 */
package app.core2;

import android.content.Context;

import java.util.concurrent.Executor;

import app.event.EventRecord;
import app.event.json.JsonEventRecord;
import app.task.Tracker;
import app.threadpool.ThreadPools;
import crypto.CryptoUtils;

import org.json.JSONObject;

/**
 * The app's SdkConfig for the event log: the shared thread pools, uploads on, the main-process
 * logger (version code 0), and the app's own cipher for stored rows.
 */
public class AdLogDepend implements SdkConfig {
    /**
     * Volatile, so a change made by setEnabled on one thread is seen at once by worker threads
     * that read isEnabled or isUploadEnabled.
     */
    public volatile boolean enabled = true;

    public void setRetryPolicy(boolean enable, int maxRetries, long initialDelayMs) {
    }

    public String getAppId() {
        return "";
    }

    public String getValue(String key) {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only a null context makes the log unavailable.
     */
    public boolean isAvailable(Context context) {
        return context != null;
    }

    public boolean isDebugBuild() {
        return false;
    }

    public Tracker getReporter() {
        return null;
    }

    public boolean isCrashReportingEnabled() {
        return true;
    }

    /**
     * Serialises the JSON object to text and parses it back into a record; core must not be null.
     */
    public EventRecord parseInfo(JSONObject core) {
        return JsonEventRecord.fromJson(core.toString());
    }

    public IListenerEventManager getStorage() {
        return null;
    }

    public Executor getIoExecutor() {
        return ThreadPools.getIoExecutor();
    }

    public void flush() {
    }

    public String getCachedValue(String mCoreKey) {
        return null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoggable() {
        return false;
    }

    public LogSink2 getLogSink() {
        return null;
    }

    public boolean isUploadEnabled() {
        return enabled;
    }

    public int getVersionCode() {
        return 0;
    }

    /**
     * Network work goes to the log executor, not to the IO executor that getIoExecutor returns.
     */
    public Executor getNetworkExecutor() {
        return ThreadPools.getLogExecutor();
    }

    public String getChannel() {
        return "";
    }

    public String encrypt(String plain) {
        return CryptoUtils.encrypt(plain);
    }

    public String decrypt(String cipher) {
        return CryptoUtils.decrypt(cipher);
    }
}
