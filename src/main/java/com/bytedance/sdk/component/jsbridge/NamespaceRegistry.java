/*
 * Tracks which namespaces are registered and lazily builds one PermissionConfig per namespace from
 * the shared JsBridgeConfig, caching it for reuse. getConfig is the checked entry point;
 * obtainConfig either creates the cached entry or, when given JSON, refreshes the existing one in
 * place. A set of listeners is kept alongside for registration and removal.
 */
package com.bytedance.sdk.component.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 命名空间的管理类
 */
public class NamespaceRegistry {

    /**
     * 维护所有通过配置访问管理的namespace
     */
    public Collection<String> namespaces = new HashSet<>();

    /**
     * 提供缓存大小、配置存储通道和线程池的JsBridge配置
     */
    public JsBridgeConfig config;

    public PermissionConfig getConfig(@NonNull String namespace) {
        // The name "host" is always accepted even if it was never added to namespaces.
        if (!this.namespaces.contains(namespace) && !TextUtils.equals(namespace, "host")) {
            throw new IllegalArgumentException("Namespace: " + namespace + " not registered.");
        }

        return obtainConfig(namespace, null);
    }

    public Map<String, PermissionConfig> cache = new HashMap<>();
    public final PermissionConfig obtainConfig(String namespace, @Nullable JSONObject config) {
        PermissionConfig permissionConfig = cache.get(namespace);
        if (permissionConfig == null) {
            // Creating a new entry reads the config field, so it must be set first; the JSON
            // passed here, possibly null, decides whether the new PermissionConfig parses it at
            // once or requests it through the dispatcher channel.
            permissionConfig = new PermissionConfig(namespace, this.config.getMaxThreads(),
                    this.config.getDispatcher(), this.config.getExecutor(), config);
            cache.put(namespace, permissionConfig);
        } else if (config != null) {
            permissionConfig.updateConfig(config);
        }

        return permissionConfig;
    }

    public Set<Listener> listeners = new HashSet<>();

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public interface Listener {
    }
}
