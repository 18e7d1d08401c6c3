/*
 * Contract a host implements to configure the SDK. It supplies identifiers, keyed lookups, enable
 * and debug switches, executors for I/O and network work, a reporter, storage, a log sink, event
 * parsing from JSON, and string encryption. SdkManager holds one instance, and AppLogManager
 * treats a null instance as uninitialized.
 */
package app.core2;

import android.content.Context;

import java.util.concurrent.Executor;

import app.event.EventRecord;

import app.task.Tracker;

import org.json.JSONObject;

public interface SdkConfig {

    void setRetryPolicy(boolean enable, int maxRetries, long initialDelayMs);

    String getAppId();

    String getValue(String key);

    boolean isEnabled();

    boolean isAvailable(Context context);

    boolean isDebugBuild();

    Tracker getReporter();

    boolean isCrashReportingEnabled();

    EventRecord parseInfo(JSONObject core);

    IListenerEventManager getStorage();

    Executor getIoExecutor();

    void flush();

    String getCachedValue(String mCoreKey);

    void setEnabled(boolean enabled);

    boolean isLoggable();

    LogSink2 getLogSink();

    boolean isUploadEnabled();

    int getVersionCode();

    Executor getNetworkExecutor();

    String getChannel();

    String encrypt(String plain);

    String decrypt(String cipher);

}
