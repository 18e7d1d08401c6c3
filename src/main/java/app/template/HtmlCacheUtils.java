/*
 * Serves locally cached template files to a WebView and gives access to stored template records. A
 * requested name is resolved first through the current config's archive map and then through its
 * resource list, where the file on disk must match the recorded MD5. The match is wrapped in a
 * WebResourceResponse. Every config lookup goes back to TemplateManager's current template, so
 * results follow whichever template is current at call time. Template saves run on the IO pool and
 * serialize on the shared static lock; clearCache deletes the template directory tree.
 */
package app.template;

import dynamic.json.DynamicDefaultConfig;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.c.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Set;

import app.log.FileUtils;
import app.log.HashUtils;
import app.log.Logger;
import app.threadpool.PriorityTask;
import app.threadpool.ThreadPools;

import html.template.TemplateConfig;
import html.template.TemplateConfig.Archive;
import html.template.TemplateConfig.Resource;
import html.template.TemplateInfo;
import html.template.TemplateInfoBuilder;

import org.json.JSONObject;

public class HtmlCacheUtils {

    /**
     * An empty or null id returns null without touching the store. A found template gets its
     * update time set to the current clock, then an asynchronous save is queued, so the caller
     * receives the already-stamped object before the write happens.
     */
    public static TemplateInfo getTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) return null;
        TemplateInfo template = TemplateStore.getInstance().findTemplate(templateId);
        if (template != null) {
            template.setUpdateTime(System.currentTimeMillis());
            saveTemplate(template);
        }
        return template;
    }

    /**
     * The archive map takes precedence over the resource list. The result is null when neither
     * resolves the name or when opening the file throws, for example because a mapped file is
     * absent, since getMapFile does not check existence. The encoding is fixed to utf-8.
     */
    public static WebResourceResponse createResponse(String str, c_2.a contentType, String str2) {
        File file = getMapFile(str);
        if (file == null) {
            file = getResourceFile(str);
        }
        if (file != null) {
            try {
                return new WebResourceResponse(contentType.a(), "utf-8", new FileInputStream(file));
            } catch (Throwable e) {
                Logger.logErrorWithThrowable("TTDynamic", "get html WebResourceResponse error", e);
            }
        }
        return null;
    }

    public static TemplateConfig getConfig() {
        return TemplateManager.getInstance().getCurrentTemplate();
    }

    public static String getMainPath() {
        // Null when no template is current.
        if (getConfig() == null) {
            return null;
        }
        return getConfig().getMain();
    }

    /** Returns the local archive file whose mapped name matches the requested one. */
    public static File getMapFile(String fileName) {
        // The request is compared with the mapped value, pair.second, and the file returned is
        // named by the fixed key, pair.first, under the template directory. For example, a map
        // entry ("index.js", "x.js") makes a request for "x.js" resolve to templateDir/index.js.
        Archive archive = getConfig() == null ? null : getConfig().getArchive();
        File file = null;
        if (archive == null) {
            return null;
        }
        List<Pair<String, String>> maps = archive.getMap();
        // The first matching pair wins; a null or empty map falls through to null.
        if (maps != null && maps.size() > 0) {
            for (Pair<String, String> pair : maps) {
                String str = pair.second;
                if (str != null && str.equals(fileName)) {
                    return new File(TemplateManager.getTemplateDir(), pair.first);
                }
            }
        }
        return file;
    }

    /** Returns the cached resource file for the URL, only if its MD5 matches the recorded one. */
    public static File getResourceFile(String fileName) {
        File file = null;
        // Nothing is looked up until TemplateManager reports the template usable.
        if (isConfigReady()) {
            for (Resource resource : getConfig().getResources()) {
                // The first resource with an equal URL decides the outcome: on a hash mismatch it
                // returns null at once, without trying later entries that have the same URL.
                if (resource.getUrl() != null && resource.getUrl().equals(fileName)) {
                    // The cache file is named by the MD5 of the URL string itself, not of its
                    // content.
                    File file2 = new File(TemplateManager.getTemplateDir(), HashUtils.md5String(resource.getUrl()));
                    String md5File = HashUtils.md5File(file2);
                    // A resource with a null recorded MD5 never matches.
                    if (resource.getMd5() != null && resource.getMd5().equals(md5File)) {
                        file = file2;
                    }
                    return file;
                }
            }
        }
        return file;
    }

    public static boolean hasTemplatePlugin(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        // org.json returns JSONObject.NULL for an explicit null, whose string form is "null", so
        // {"template_Plugin": null} counts as present; only a missing key or an empty string gives
        // false.
        Object opt = jSONObject.opt("template_Plugin");
        if (opt != null && !TextUtils.isEmpty(opt.toString())) {
            return true;
        }
        return false;
    }

    /**
     * The template is captured by reference, so any change made before the IO task runs is what
     * gets written. Holding the static lock makes concurrent saves reach the DAO one at a time.
     */
    public static void saveTemplate(final TemplateInfo template) {
        ThreadPools.executeIo(new PriorityTask("updateTmplTime") {
            @Override
            public void run() {
                synchronized (lock) {
                    TemplateDao.getInstance().saveTemplate(template);
                }
            }
        }, 10);
    }

    public static TemplateInfo getTemplateById(String templateId) {
        return TemplateStore.getInstance().findTemplate(templateId);
    }

    /**
     * The shared monitor for template writes; any other writer must synchronize on this same
     * object to stay ordered with saveTemplate.
     */
    public static Object lock = new Object();

    public static void saveTemplateInfo(TemplateInfoBuilder builder) {
        // The builder's own path field is passed alongside it, so it must be set before this call.
        TemplateStore.getInstance().saveTemplateInfo(builder, builder.path);
    }

    public static void clearCache() {
        try {
            // Stale entries are cleaned before the directory is removed.
            TemplateCleaner.clearStale();
            File tDir = TemplateManager.getTemplateDir();
            if (tDir != null && tDir.exists()) {
                // The parent of the template directory is deleted when there is one, which also
                // removes its siblings; only a root-level directory is deleted by itself.
                if (tDir.getParentFile() != null) {
                    FileUtils.deleteRecursively(tDir.getParentFile());
                } else {
                    FileUtils.deleteRecursively(tDir);
                }
            }
        } catch (Throwable th) {
        }
    }

    public static Set<String> getTemplateKeys(String name) {
        return TemplateStore.getInstance().getTemplateKeys(name);
    }

    public static String getTemplatePath() {
        return TemplateDao.getPath();
    }

    public static boolean isConfigReady() {
        return TemplateManager.getInstance().isTemplateUsable();
    }

    public static void initTemplateCache() {
        // The result is discarded; the call is made only for its effect, before the defaults are
        // loaded.
        TemplateManager.getInstance();
        DynamicDefaultConfig.getInstance().loadDefaults();
    }
}
