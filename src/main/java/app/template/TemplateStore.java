/*
 * Provides key and name lookups and one save path over TemplateDao. Each lookup reloads and parses
 * every stored record. Results therefore show the latest writes, but each call costs a full read.
 */
package app.template;

import html.template.TemplateInfo;
import html.template.TemplateInfoBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * Looks template records up by key or name over TemplateDao.
 */
public class TemplateStore {
    public static volatile TemplateStore instance;

    public static TemplateStore getInstance() {
        if (instance == null) {
            synchronized (TemplateStore.class) {
                if (instance == null) {
                    instance = new TemplateStore();
                }
            }
        }
        return instance;
    }

    public TemplateInfo findTemplate(String key) {
        return TemplateDao.getInstance().loadAll().get(key);
    }

    /**
     * Copies the builder's fields into a new record, adds the given file path and stamps the
     * current time as updateTime.
     */
    public void saveTemplateInfo(TemplateInfoBuilder builder, String path) {
        TemplateDao.getInstance().saveTemplate(new TemplateInfo().setKey(builder.key).setUrl(builder.url)
                .setVersion(builder.version).setName(builder.name).setDir(builder.dir).setPath(path)
                .setUpdateTime(System.currentTimeMillis()));
    }

    /**
     * A null name matches nothing and returns an empty set. Otherwise the keys of all loaded
     * records with that name are collected.
     */
    public Set<String> getTemplateKeys(String name) {
        Set<String> keys = new HashSet<>();
        for (TemplateInfo info : TemplateDao.getInstance().loadAll().values()) {
            if (name != null && name.equals(info.getName())) {
                keys.add(info.getKey());
            }
        }
        return keys;
    }
}
