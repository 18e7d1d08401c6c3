/*
 * Decides which PermissionLevel a page URL gets for a native method, with null meaning the call is
 * refused. evaluateUrl runs its checks in order, each able to overwrite the last: publicMethods
 * grants PUBLIC, privateHosts and their subdomains grant PRIVATE, an optional callback whitelist
 * grants PRIVATE or refuses, and a non-null result from the namespace's PermissionConfig replaces
 * everything. That final step consults rules only when remote is true.
 */
package com.bytedance.sdk.component.jsbridge;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionChecker {

    public final PermissionConfig config;
    public final Set<String> privateHosts;     // 构造时传入的privateHosts的副本
    public final Set<String> publicMethods;

    public final NamespaceRegistry namespaceRegistry;
    public JsBridgeConfig.PermissionChecker checkCallback;

    public PermissionChecker(@Nullable PermissionConfig config, @NonNull Set<String> privateHosts, @NonNull Set<String> publicMethods) {
        this.namespaceRegistry = JsBridgeClient.sharedFactory;

        this.config = config;
        // Both sets are copied, so later changes to the caller's sets have no effect here; null or
        // empty input becomes an empty set.
        if (privateHosts == null || privateHosts.isEmpty()) {
            this.privateHosts = new LinkedHashSet<>();
        } else {
            this.privateHosts = new LinkedHashSet<>(privateHosts);
        }

        if (publicMethods == null || publicMethods.isEmpty()) {
            this.publicMethods = new LinkedHashSet<>();
        } else {
            this.publicMethods = new LinkedHashSet<>(publicMethods);
        }
    }

    public final PermissionLevel resolvePermission(@NonNull String url, @NonNull MethodInfo nativeMethod, boolean remote) {
        PermissionConfig.PermissionState ps;

        // 当且仅当remote模式下有效，根据远程配置来确认url的权限等级
        if (remote && this.config != null) {
            // This goes through the path-level cache and privateHosts, and throws
            // OutdatedConfigException while the config is still unparsed.
            ps = this.config.getPermissionForHosts(url, this.privateHosts);
            // A blocked method is refused even if the URL's level would cover it, and an included
            // method is granted PRIVATE regardless of level.
            if (ps.blockedMethods.contains(nativeMethod.getName())) {
                return null;
            } else if (ps.privateMethods.contains(nativeMethod.getName())) {
                return PermissionLevel.PRIVATE;
            }

            // Levels compare by declaration order in PermissionLevel: the URL's level must be at
            // or above the method's required level, otherwise the call is refused.
            if (ps.level.compareTo(nativeMethod.getLevel()) < 0) {
                return null;
            } else {
                return ps.level;
            }
        }
        return null;
    }

    /**
     * 通过Url和NativeMethod的特征来判断是否满足调用权限条件
     * @param remote 是否采用远程配置额外判断白名单
     */
    @MainThread
    public final synchronized PermissionLevel evaluateUrl(boolean remote, String url, MethodInfo nativeMethod)
            throws PermissionConfig.OutdatedConfigException {
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        if (host == null) {
            return null;
        }

        PermissionLevel authed = null;
        // 1.通过改变authed为PUBLIC判断出publicMethods中的方法都可以被使用
        if (this.publicMethods.contains(nativeMethod.getName())) {
            authed = PermissionLevel.PUBLIC;
        }
        // 2.privateHosts中的主机及其子域名都获得PRIVATE权限
        for (String h : this.privateHosts) {
            String newHost = '.' + h;
            // With privateHosts containing example.com, the host example.com matches by equality
            // and a.example.com by the ".example.com" suffix, while badexample.com matches
            // neither.
            if (uri.getHost().equals(h) || host.endsWith(newHost)) {
                authed = PermissionLevel.PRIVATE;
                break;
            }
        }
        // 3.如果上面的检查没通过，会通过白名单来校验是否允许使用
        if (authed == null && checkCallback != null && checkCallback.isAllowed(url)) {
            if (checkCallback.isAllowedWith(url, nativeMethod.getName())) {
                authed = PermissionLevel.PRIVATE;
            } else {
                return null;
            }
        }

        // 4.远程配置的白名单检查
        PermissionLevel rLevel;
        if (remote) {
            rLevel = checkPermission(url, nativeMethod);
        } else {
            rLevel = checkPermissionSync(url, nativeMethod);
        }
        // A null remote result leaves the earlier grant in place; a non-null one replaces it, even
        // when lower.
        if (rLevel != null) {
            authed = rLevel;
        }

        return authed;
    }

    public void registerListener(NamespaceRegistry.Listener listener) {
        if (this.namespaceRegistry != null) {
            this.namespaceRegistry.addListener(listener);
        }
    }

    public void unregisterListener(NamespaceRegistry.Listener listener) {
        if (this.namespaceRegistry != null) {
            this.namespaceRegistry.removeListener(listener);
        }
    }

    /**
     * @param url the url to check
     * @param nativeMethod the method to be called
     * @return level of permission or null if it is not allowed.
     */
    @MainThread
    public final synchronized PermissionLevel checkPermission(@NonNull String url, @NonNull MethodInfo nativeMethod)
            throws PermissionConfig.OutdatedConfigException {
        return resolvePermission(url, nativeMethod, true);
    }

    public void setCheckCallback(@Nullable JsBridgeConfig.PermissionChecker checkCallback) {
        this.checkCallback = checkCallback;
    }

    public final synchronized PermissionLevel checkPermissionSync(@NonNull String url, @NonNull MethodInfo nativeMethod) {
        return resolvePermission(url, nativeMethod, false);
    }
}
