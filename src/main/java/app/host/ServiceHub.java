/*
 * Process-wide registry for the host's database store, status listener, environment and cache. The
 * host sets them through the setters and other code reads them through getInstance. Each field
 * stays null until its setter runs, so readers must check for null or run only after registration.
 */
package app.host;

import app.cache.CacheStore;

public class ServiceHub {

    public static volatile ServiceHub instance;

    public volatile DbStore dbStore;
    public volatile StatusListener statusListener;
    public volatile AppEnv appEnv;
    public volatile CacheStore cache;

    /**
     * Double-checked locking: only the first caller to see null takes the lock and creates the
     * hub, and the volatile field publishes the finished object to other threads.
     */
    public static ServiceHub getInstance() {
        if (instance == null) {
            synchronized (ServiceHub.class) {
                if (instance == null) {
                    instance = new ServiceHub();
                }
            }
        }
        return instance;
    }

    public CacheStore getCache() {
        return cache;
    }

    public void setDbStore(DbStore dbStore) {
        this.dbStore = dbStore;
    }

    public void setAppEnv(AppEnv appEnv) {
        this.appEnv = appEnv;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public DbStore getDbStore() {
        return dbStore;
    }

    public void setCache(CacheStore cache) {
        this.cache = cache;
    }

    public AppEnv getAppEnv() {
        return appEnv;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }
}
