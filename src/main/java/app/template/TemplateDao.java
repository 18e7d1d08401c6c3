/*
 * Keeps template records as JSON strings in shared preferences, one entry per record key, behind
 * one lazily created instance. saveTemplate writes one entry, loadAll parses all entries back into
 * TemplateInfo objects in the order the preferences map yields them, and delete removes one entry.
 * Writes use apply, so they are queued and not waited on.
 */
package app.template;

import android.content.SharedPreferences;

import app.host.ServiceHub;
import html.template.TemplateInfo;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Template records, one JSON entry per key in the preferences "tt_tmpl_info".
 */
public class TemplateDao {
    public static volatile TemplateDao instance;

    public static TemplateDao getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (TemplateDao.class) {
                if (instance == null) {
                    instance = new TemplateDao();
                }
            }
        }
        return instance;
    }

    /**
     * The directory that holds the template files.
     */
    public static String getPath() {
        return TemplateManager.getTemplateDir().getAbsolutePath();
    }

    public SharedPreferences prefs() {
        return ServiceHub.getInstance().getAppEnv().getContext().getSharedPreferences("tt_tmpl_info", 0);
    }

    public void saveTemplate(TemplateInfo info) {
        try {
            // JSONObject.put removes the key when its value is null, so fields that are not set
            // are left out of the stored JSON.
            JSONObject json = new JSONObject().put("key", info.getKey()).put("version", info.getVersion())
                    .put("name", info.getName()).put("url", info.getUrl()).put("dir", info.getDir())
                    .put("path", info.getPath()).put("updateTime", info.getUpdateTime());
            prefs().edit().putString(info.getKey(), json.toString()).apply();
        } catch (Exception e) {
            // a record that cannot be written is looked up again next time
        }
    }

    public Map<String, TemplateInfo> loadAll() {
        Map<String, TemplateInfo> all = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                // optString gives an empty string for a missing field. updateTime stays null when
                // it is absent, because optLong alone would give 0.
                all.put(entry.getKey(), new TemplateInfo().setKey(json.optString("key")).setVersion(json.optString("version"))
                        .setName(json.optString("name")).setUrl(json.optString("url")).setDir(json.optString("dir"))
                        .setPath(json.optString("path")).setUpdateTime(json.has("updateTime") ? json.optLong("updateTime") : null));
            } catch (Exception e) {
                // a broken record is skipped
            }
        }
        return all;
    }

    public void delete(String key) {
        prefs().edit().remove(key).apply();
    }
}
