/*
 * Keeps one TncConfig and one TncManager per app id, creating each on first lookup, so that
 * TncManager can reach its config store and app info provider through getConfig(appId).
 */
package app.tnc;

import android.content.Context;

import java.util.HashMap;

public class TncRegistry {
    public static HashMap<Integer, TncConfig> configs;
    public static HashMap<Integer, TncManager> managers;
    public static volatile TncRegistry instance = null;

    public TncRegistry() {
        configs = new HashMap<>();
        managers = new HashMap<>();
    }

    public static TncRegistry getInstance() {
        synchronized (TncRegistry.class) {
            if (instance == null)
                synchronized (TncRegistry.class) {
                    if (instance == null) {
                        instance = new TncRegistry();
                    }
                }
        }
        return instance;
    }

    /**
     * The context is used only when the manager for this id is first created; later calls return
     * the cached one.
     */
    public TncManager getManager(final int appId, final Context context) {
        TncManager manager = managers.get(appId);
        if(manager == null) {
            manager = new TncManager(context, appId);
            managers.put(appId, manager);
        }
        return manager;
    }

    /**
     * Never returns null: an unknown id gets a new TncConfig, which is stored and returned from
     * then on.
     */
    public TncConfig getConfig(final int appId) {
        TncConfig manager = configs.get(appId);
        if(manager == null) {
            manager = new TncConfig(appId);
            configs.put(appId, manager);
        }
        return manager;
    }
}
