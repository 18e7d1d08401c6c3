/*
 * Entry point of the logging SDK. init validates an AdLogConfig and stores its parts on the
 * SdkManager singleton; start, stop, track, trackList and dispatchEvent then forward work to
 * SdkManager or to a per-process logger. Every public call other than init first reads the shared
 * SdkConfig, context and IO executor from SdkManager and returns silently if any is missing, so
 * init must run first. Calls go straight to SdkManager when debug is off or the current process is
 * the main one. With debug on in another process, the SdkConfig version code picks
 * MainProcessLogger (0) or OtherProcessLogger (1), and calls made on the main thread are moved
 * onto the IO executor first.
 */
package app.core2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Executor;

import app.event.EventRecord;

import app.log.ProcessNameHelper;

import app.defaults.LogDefaults;

import app.process.MainProcessLogger;
import app.process.OtherProcessLogger;

import app.logging2.DebugLogger;
import app.logging2.DeleteListener;

import app.task.PrioritizedTask;

public class EventMultiUtils {

  /**
   * The only instance. This class keeps no state of its own; all of it lives in SdkManager.
   */
  public static final EventMultiUtils INSTANCE = new EventMultiUtils();

  private EventMultiUtils() {

  }

  /**
   * Throws IllegalArgumentException before writing anything to SdkManager when context, config or
   * its SdkConfig is null. A null serializer is replaced by LogDefaults.defaultLogSerializer. init
   * ends with a DeleteListener flush.
   */
  public void init(final AdLogConfig config, Context context) {
    checkConfig(config, context);
    SdkManager.getInstance().setContext(context);
    SdkManager.getInstance().setPolicy(config.getLogSender());
    SdkManager.getInstance().setUploadTask(config.getEventCollector());
    SdkManager.getInstance().setCleanupTask(config.getTrackCollector());
    SdkManager.getInstance().setStartTask(config.getErrorCollector());
    SdkManager.getInstance().setStopTask(config.getSendCollector());
    // 日志序列化
    SdkManager.getInstance()
        .setLogger(
            config.getLogSerializer() == null
                ? LogDefaults.defaultLogSerializer
                : config.getLogSerializer());
    SdkManager.getInstance().setDebugEnabled(config.isDebug());
    SdkManager.getInstance().setConfig(config.getLogDepend());
    flushLogs(config);
  }

  public void start() {
    DebugLogger.logMessage("EventMultiUtils start");
    final SdkConfig config = SdkManager.getInstance().getConfig();
    // The same guard opens every entry point: before init, or with an SdkConfig that has no IO
    // executor, the call is dropped without any error.
    if (config == null
        || SdkManager.getInstance().getContext() == null
        || config.getIoExecutor() == null) {
      return;
    }
    // Without debug, or in the main process, SdkManager starts the logger itself and the
    // per-process loggers are never touched.
    if (SdkManager.getInstance().isDebugEnabled()) {
      if (ProcessNameHelper.isMainProcess(SdkManager.getInstance().getContext())) {
        SdkManager.getInstance().startLogger();
        return;
      } else {
        // On the main thread the work is queued on the IO executor, so the per-process logger call
        // does not run on that thread.
        if (isMainThread()) {
          config.getIoExecutor().execute(new PrioritizedTask("start") {
            @Override public void run() {
              DebugLogger.logMessage("TTExecutor start");
              // The version code is read when the task runs, not when it is queued.
              startWithType(config.getVersionCode());
            }
          });
        } else {
          startWithType(config.getVersionCode());
        }
      }
    } else {
      SdkManager.getInstance().startLogger();
    }
  }

  public void stop() {
    SdkConfig config = SdkManager.getInstance().getConfig();
    if (config == null
        || SdkManager.getInstance().getContext() == null
        || config.getIoExecutor() == null) {
      return;
    }
    if (SdkManager.getInstance().isDebugEnabled()) {
      if (ProcessNameHelper.isMainProcess(SdkManager.getInstance().getContext())) {
        SdkManager.getInstance().stopLogger();
        return;
      } else {
        if (isMainThread()) {
          // Copied into a final local because the anonymous task captures it and config itself is
          // not declared final.
          final SdkConfig finalConfig = config;
          config.getIoExecutor().execute(new PrioritizedTask("stop") {
            @Override public void run() {
              stopWithType(finalConfig.getVersionCode());
            }
          });
        } else {
          stopWithType(config.getVersionCode());
        }
      }
    } else {
      SdkManager.getInstance().stopLogger();
    }
  }

  /**
   * Identical to stop; nothing else is released.
   */
  public void release() {
    stop();
  }

  public void track(final String event) {
    final SdkConfig config = SdkManager.getInstance().getConfig();
    if (config == null
        || SdkManager.getInstance().getContext() == null
        || config.getIoExecutor() == null) {
      return;
    }
    // Events are dropped while uploading is disabled in the SdkConfig.
    if (!config.isUploadEnabled()) {
      return;
    }
    // Version 0 rejects a null or empty event. Other versions pass it through: for example,
    // version 1 with an empty event still reaches OtherProcessLogger.track on the debug,
    // non-main-process path.
    if (config.getVersionCode() == 0) {
      if (TextUtils.isEmpty(event)) {
        return;
      }
    }
    if (SdkManager.getInstance().isDebugEnabled()) {
      if (ProcessNameHelper.isMainProcess(SdkManager.getInstance().getContext())) {
        SdkManager.getInstance().logMessage(event);
        return;
      } else {
        if (isMainThread()) {
          config.getIoExecutor().execute(new PrioritizedTask("trackFailed") {
            @Override public void run() {
              trackFailedWithType(event, config.getVersionCode());
            }
          });
        } else {
          trackFailedWithType(event, config.getVersionCode());
        }
      }
    } else {
      SdkManager.getInstance().logMessage(event);
    }
  }

  public void trackList(
      final String event, final List<String> list, final boolean sync) {
    final SdkConfig config = SdkManager.getInstance().getConfig();
    if (config == null) {
      return;
    }
    if (SdkManager.getInstance().getContext() == null
        || config.getIoExecutor() == null) {
      return;
    }
    if (!config.isUploadEnabled()) {
      return;
    }
    // Version 1 needs a non-empty list, and version 0 needs a non-empty event as well. Any other
    // version code skips both checks, but on the debug, non-main-process path trackListWithType
    // then matches neither branch and does nothing.
    if (config.getVersionCode() == 1) {
      if (list == null || list.isEmpty()) {
        return;
      }
    } else if (config.getVersionCode() == 0) {
      if (TextUtils.isEmpty(event)) {
        return;
      }
      if (list == null || list.isEmpty()) {
        return;
      }
    }
    if (SdkManager.getInstance().isDebugEnabled()) {
      if (ProcessNameHelper.isMainProcess(SdkManager.getInstance().getContext())) {
        SdkManager.getInstance().logEvent(event, list, sync);
        return;
      } else {
        if (isMainThread()) {
          config.getIoExecutor().execute(new PrioritizedTask("trackFailed") {
            @Override public void run() {
              trackListWithType(event, list, sync, config.getVersionCode());
            }
          });
        } else {
          trackListWithType(event, list, sync, config.getVersionCode());
        }
      }
    } else {
      SdkManager.getInstance().logEvent(event, list, sync);
    }
  }

  /**
   * On any thread whose looper is not the main one, the flush runs inline; this includes a thread
   * without a looper, where myLooper returns null. On the main thread the flush is posted to the
   * SdkConfig's network executor, and it is skipped entirely if that executor is null.
   */
  private void flushLogs(AdLogConfig config) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      DeleteListener.flush();
    } else {
      SdkConfig logDepend = config.getLogDepend();
      if (logDepend != null) {
        Executor executor = logDepend.getNetworkExecutor();
        if (executor != null) {
          executor.execute(new Runnable() {
            @Override public void run() {
              DeleteListener.flush();
            }
          });
        }
      }
    }
  }

  /**
   * 上报日志事件
   */
  public void dispatchEvent(EventRecord event) {
    dispatchEventInternal(event);
  }

  /**
   * Version code 0 selects MainProcessLogger and 1 selects OtherProcessLogger; any other value is
   * ignored. Every WithType helper below uses the same mapping.
   */
  private void startWithType(int type) {
    if (type == 0) {
      MainProcessLogger.start();
    } else if (type == 1) {
      OtherProcessLogger.start();
    }
  }

  private void stopWithType(int type) {
    if (type == 0) {
      MainProcessLogger.stop();
    } else if (type == 1) {
      OtherProcessLogger.stop();
    }
  }

  private void trackFailedWithType(String event, int type) {
    if (type == 0) {
      MainProcessLogger.track(event);
    } else if (type == 1) {
      OtherProcessLogger.track(event);
    }
  }

  private void trackListWithType(String event, List<String> list, boolean sync, int type) {
    if (type == 0) {
      MainProcessLogger.trackList(event, list, sync);
    } else if (type == 1) {
      OtherProcessLogger.trackList(event, list, sync);
    }
  }

  private void dispatchEventWithType(EventRecord event, int type) {
    if (type == 0) {
      MainProcessLogger.dispatchEvent(event);
    } else if (type == 1) {
      OtherProcessLogger.dispatchEvent(event);
    }
  }

  /**
   * Config is checked before config.getLogDepend() is called, so a null config fails with its own
   * message instead of a NullPointerException.
   */
  private void checkConfig(AdLogConfig config, Context context) {
    Preconditions.checkNotNull(context, "context == null");
    Preconditions.checkNotNull(config, "AdLogConfig == null");
    Preconditions.checkNotNull(config.getLogDepend(), "AdLogDepend ==null");
  }

  private void dispatchEventInternal(EventRecord event) {
    final SdkConfig config = SdkManager.getInstance().getConfig();
    // A null event is dropped before any routing.
    if (event == null) return;
    if (config == null
        || SdkManager.getInstance().getContext() == null
        || config.getIoExecutor() == null) {
      return;
    }
    if (SdkManager.getInstance().isDebugEnabled()) {
      boolean isMainProcess =
          ProcessNameHelper.isMainProcess(SdkManager.getInstance().getContext());
      DebugLogger.logMessage("dispatchEvent mainProcess:" + isMainProcess);
      if (isMainProcess) {
        // In the main process the event goes to SdkManager.saveEvent, the same call used when
        // debug is off.
        SdkManager.getInstance().saveEvent(event);
      } else {
        DebugLogger.logMessage("sub thread dispatch:" + isMainThread());
        if (isMainThread()) {
          final EventRecord record = event;
          config.getIoExecutor().execute(new PrioritizedTask("dispatchEvent") {
            @Override public void run() {
              dispatchEventWithType(record, config.getVersionCode());
            }
          });
        } else {
          dispatchEventWithType(event, config.getVersionCode());
        }
      }
    } else {
      SdkManager.getInstance().saveEvent(event);
    }
  }

  /**
   * True only on the main looper's thread. It checks the current thread, not the process.
   */
  private boolean isMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }
}
