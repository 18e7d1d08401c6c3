/*
 * Callback that receives a ThreadConfig; ThreadPools stores at most one registered listener.
 */
package app.threadpool;

import app.config2.ThreadConfig;

public interface ConfigListener {
    void accept(ThreadConfig threadConfig);
}
