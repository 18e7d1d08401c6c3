/*
 * Supplies a cached thread pool that reuses idle threads and has no thread limit.
 */
package cachedefaults;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    public static ExecutorService create() {
        return Executors.newCachedThreadPool();
    }
}
