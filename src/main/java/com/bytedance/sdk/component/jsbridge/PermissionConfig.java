/*
 * Holds one namespace's URL permission rules, grouped by root domain, and turns a page URL into a
 * PermissionState: a level plus method names to grant privately or block. Rules arrive either as
 * JSON at construction or through the config channel; parseConfig replaces all rules, marks the
 * config loaded and empties the LRU cache of computed states. Lookups go through
 * getPermissionForHosts, which strips query and fragment, checks private hosts, then the cache,
 * and finally evaluates every matching rule via getUrlPermission. Before the first parse, rule
 * lookups throw OutdatedConfigException.
 */
package com.bytedance.sdk.component.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按namespace保存的权限配置
 */
public class PermissionConfig {

    /**
     * 维护的namespace实例，用于获取相应的权限配置
     */
    public final String namespace;

    /**
     * 存储并缓存已访问的url对应的权限配置(包括其内部的方法)
     */
    public final LruCache<String, PermissionState> cache;

    /**
     * 用于请求和保存配置的通道
     */
    public final JsBridgeConfig.MessageChannel configStore;

    /**
     * 线程安全的Map, 存储的内容为: [根域名, List]的键值对
     */
    public final Map<String, List<PermissionRule>> rules;

    /**
     * 表征配置是否已解析
     */
    public volatile boolean loaded;

    @WorkerThread
    public PermissionConfig(@NonNull String namespace, int cacheSize,
                            @NonNull JsBridgeConfig.MessageChannel configStore, @NonNull Executor executor,
                            @Nullable JSONObject config) {
        this.rules = new ConcurrentHashMap<>();
        this.loaded = false;
        this.namespace = namespace;
        // A cache size of zero or less falls back to 16 entries, since LruCache rejects a
        // non-positive maximum.
        if (cacheSize <= 0) {
            this.cache = new LruCache<>(0x10);
        } else {
            this.cache = new LruCache<>(cacheSize);
        }
        this.configStore = configStore;
        // 没有传入配置时，通过configStore请求配置
        if (config == null) {
            // The config is only requested here, so loaded stays false and rule lookups keep
            // throwing until parseConfig runs.
            this.configStore.request(getStoreKey(namespace), new JsBridgeConfig.MessageChannel.Callback2() {
            });
        } else {
            updateConfig(config);
        }
    }

    /**
     * 拼接保存该namespace配置所用的key
     *
     * @param namespace The namespace.
     * @return Key of the stored config.
     */
    public static String getStoreKey(String namespace) {
        return "com.bytedance.ies.web.jsbridge2.PermissionConfig." + namespace;
    }

    /**
     * 根据根域名获取对应的规则列表
     *
     * @param rootDomain root domain
     * @return the rules of the root domain, or null if there are none.
     */
    public final List<PermissionRule> getRules(String rootDomain) throws OutdatedConfigException {
        // Throwing separates an unloaded config from a loaded one with no rules for the domain,
        // which returns null.
        if (!this.loaded) {
            throw new OutdatedConfigException("Permission config is outdated!");
        }
        return this.rules.get(rootDomain);
    }

    /**
     * 取出域名的最后两段作为根域名
     *
     * @param rootDomain Authority of the url.
     * @return Root domain, or null if there are less than two sections.
     */
    public static String getRootDomain(String rootDomain) {
        if (rootDomain == null) {
            return null;
        }
        String[] sections = rootDomain.split("[.]");
        final int size = sections.length;
        // For a.b.example.com the split gives four sections and the result is example.com;
        // localhost gives one section and null, and a two-section host is returned unchanged.
        if (size < 2) {
            return null;
        } else if (size == 2) {
            return rootDomain;
        }
        return sections[size - 2] + "." + sections[size - 1];
    }

    @WorkerThread
    public static PermissionRule parseRule(JSONObject item) throws JSONException {
        PermissionRule rule = new PermissionRule();
        // Missing pattern or group keys throw JSONException, which aborts the whole parse in
        // parseConfig; the method lists are optional and default to empty.
        rule.urlPattern = Pattern.compile(item.getString("pattern"));
        rule.level = PermissionLevel.parse(item.getString("group"));
        rule.includedMethods = new ArrayList<>();

        JSONArray methods;
        if ((methods = item.optJSONArray("included_methods")) != null) {
            for (int i = 0; i < methods.length(); i++) {
                String methodName = methods.getString(i);
                rule.includedMethods.add(methodName);
            }
        }

        rule.excludedMethods = new ArrayList<>();
        if ((methods = item.optJSONArray("excluded_methods")) != null) {
            for (int i = 0; i < methods.length(); i++) {
                String methodName = methods.getString(i);
                rule.excludedMethods.add(methodName);
            }
        }

        return rule;
    }

    @NonNull
    public final PermissionState getUrlPermission(String url) throws OutdatedConfigException {
        PermissionState ps = new PermissionState();

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String rootDomain = getRootDomain(uri.getHost());
        // URLs without a scheme, authority or two-part host get PUBLIC without consulting rules
        // and are not cached.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(authority) || rootDomain == null) {
            ps.level = PermissionLevel.PUBLIC;
            return ps;
        }

        List<PermissionRule> rules = getRules(rootDomain);
        if (rules == null) {
            // A loaded config with no rules for this root domain yields the default state, also
            // left uncached.
            return ps;
        }
        for (PermissionRule rule : rules) {
            Matcher matcher = rule.urlPattern.matcher(url);

            // find() accepts a match anywhere in the URL, so an unanchored pattern such as example
            // matches any URL containing that text.
            if (!matcher.find()) {
                continue;
            }

            // Every matching rule contributes: the level rises to the highest matching one in
            // PermissionLevel declaration order, while included and excluded methods accumulate
            // across rules.
            if (rule.level.compareTo(ps.level) >= 0) {
                ps.level = rule.level;
            }

            ps.privateMethods.addAll(rule.includedMethods);
            ps.blockedMethods.addAll(rule.excludedMethods);
        }

        // now time to cache it
        this.cache.put(url, ps);
        return ps;
    }

    /**
     * Get the permission state of the url, ignoring its query and fragment.
     *
     * @param url url to check
     * @param hosts hosts that are granted private level, including their subdomains
     * @return the permission state of the url.
     */
    @NonNull
    public PermissionState getPermissionForHosts(String url, Set<String> hosts) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String host = uri.getHost();
        String key = new Uri.Builder().scheme(scheme).authority(authority).path(path).toString();

        PermissionState ps = new PermissionState();
        // A URL with no authority, such as a relative path, is PUBLIC.
        if (authority == null || authority.isEmpty()) {
            ps.level = PermissionLevel.PUBLIC;
            return ps;
        }

        for (String h : hosts) {
            if (host != null && (host.equals(h) || host.endsWith("." + h))) {
                ps.level = PermissionLevel.PRIVATE;
                return ps;
            }
        }

        PermissionState cachedLevel;
        // Private hosts are checked before the cache, so hosts granted PRIVATE never occupy cache
        // entries.
        if ((cachedLevel = this.cache.get(key)) != null) {
            return cachedLevel;
        }

        return getUrlPermission(key);
    }

    /**
     * update config with json and save it
     */
    public void updateConfig(JSONObject content) {
        parseConfig(content);
        // The raw JSON is saved under the namespace's store key even when parsing it failed
        // partway.
        this.configStore.save(getStoreKey(this.namespace), content.toString());
    }

    @WorkerThread
    public final void parseConfig(JSONObject content) {
        // 清空旧规则
        this.rules.clear();

        try {
            JSONObject config = content.getJSONObject("content");
            Iterator<String> iterator = config.keys();

            while (iterator.hasNext()) {
                String rootDomain = iterator.next();
                JSONArray ruleArr = config.getJSONArray(rootDomain);
                List<PermissionRule> rules = new LinkedList<>();
                // The list is registered before its items are parsed, so if a later item throws,
                // the domain keeps the rules parsed before it and remaining domains are skipped.
                this.rules.put(rootDomain, rules);

                for (int i = 0; i < ruleArr.length(); i++) {
                    JSONObject item = ruleArr.getJSONObject(i);
                    rules.add(parseRule(item));
                }
            }
        } catch (JSONException e) {
            JsBridgeLogger.logWarning("Parse configurations failed, response: " + content.toString(), e);
        }

        // loaded becomes true even after a parse failure, and evicting the cache forces every URL
        // to be re-evaluated against the new rules.
        this.loaded = true;
        this.cache.evictAll();
    }

    /**
     * 一条url匹配规则
     */
    public static final class PermissionRule {

        /**
         * 匹配url的Pattern
         */
        public Pattern urlPattern;
        /**
         * 该rule包含的方法
         */
        public List<String> includedMethods;
        /**
         * 该rule排除的方法
         */
        public List<String> excludedMethods;
        /**
         * 该rule所处的安全等级(以及具备的权限)
         */
        public PermissionLevel level;

    }

    /**
     * Defaults to PUBLIC with empty sets, which is also what a URL with no matching rule receives.
     */
    public static final class PermissionState {
        public PermissionLevel level = PermissionLevel.PUBLIC;
        public Set<String> privateMethods = new HashSet<>();
        public Set<String> blockedMethods = new HashSet<>();
    }

    /**
     * Unchecked, so it passes through resolvePermission and evaluateUrl to callers without being
     * declared on every method.
     */
    public static class OutdatedConfigException extends IllegalStateException {

        /**
         * Constructs an {@code OutdatedConfigException} with the specified detail
         * message.
         *
         * @param s the detail message.
         */
        public OutdatedConfigException(String s) {
            super(s);
        }

    }
}
