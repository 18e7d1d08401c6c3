/*
 * Keeps a local copy of template files in line with the template configuration the host supplies.
 * Construction schedules an IO task that loads stored state, clears initPending, checks the files
 * and starts a load, and loadTemplate does nothing until that has happened. A load compares
 * versions, posts a WebView pool teardown to the host Handler, tries a zip archive, then falls
 * back to downloading and deleting single resources, and saves the new config only when files were
 * updated. Atomic flags stop loads from overlapping, and requests turned away during a load are
 * counted for refreshIfStale.
 */
package app.template;

import app.download.AdApiClient;
import app.host.ServiceHub;
import app.log.HashUtils;
import app.log.Logger;
import app.log.ProcessNameHelper;
import app.log.StatsCache;
import app.net.CachedResponse;
import app.threadpool.PriorityTask;
import app.threadpool.ThreadPools;
import html.template.TemplateConfig;
import webview.pool.WebViewPool;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TemplateManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile TemplateManager instance;
    /**
     * Cached once created; it stays null if creation throws, so getTemplateDir tries again on its
     * next call.
     */
    public static File templateDir;

    /**
     * True until the init task has run TemplateStorage.load; loadTemplate returns at once while it
     * is set.
     */
    public AtomicBoolean initPending = new AtomicBoolean(true);
    /**
     * Acts as the load lock: loadTemplate takes it with compareAndSet and every exit path must
     * clear it again.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Result of the last checkTemplateUsable that found a valid stored config.
     */
    public boolean usable = false;
    public AtomicBoolean forceUpdate = new AtomicBoolean(false);
    /**
     * Counts requests with countRetry set that arrived while a load was running; refreshIfStale
     * reads it and resets it to zero.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Time in milliseconds when a load last finished without throwing; starts at zero.
     */
    public AtomicLong lastLoadTime = new AtomicLong();

    /**
     * Starts the asynchronous init, so the first getInstance call also sets off the first template
     * load.
     */
    public TemplateManager() {
        scheduleInit();
    }

    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the directory template inside tt_tmpl_pkg under the cache dir; mkdirs does nothing
     * when it already exists. With no AppEnv registered the cache lookup throws, the error is
     * logged and null is returned.
     */
    public static File getTemplateDir() {
        if (templateDir == null) {
            try {
                File parent = CacheDirs.getCacheDirectory();
                File root = new File(parent, "tt_tmpl_pkg");
                File dir = new File(root, "template");
                dir.mkdirs();
                templateDir = dir;
            } catch (Throwable e) {
                Logger.logErrorWithThrowable(
                        "TemplateManager",
                        "getTemplateDir error",
                        e
                );
            }
        }
        return templateDir;
    }

    /**
     * Does nothing when no status listener is registered.
     */
    public final void reportStatusCode(int code) {
        if (ServiceHub.getInstance().getStatusListener() != null) {
            ServiceHub.getInstance().getStatusListener().onStatus(code);
        }
    }

    /**
     * Compares the host's template info with the stored one and updates the template files if a new version exists.
     *
     * @param countRetry if true and a load is already running, counts a pending reload
     */
    public void loadTemplate(boolean countRetry) {
        // The request is dropped rather than queued, so a load asked for before init finishes only
        // happens through the load that init itself starts.
        if (initPending.get()) {
            Logger.logInfoTagged("TemplateManager", "loadTemplate error1");
            return;
        }

        try {
            // Prevent concurrent updates
            if (!loading.compareAndSet(false, true)) {
                // Only callers passing true are counted, so updateTemplate, which passes false,
                // never adds to retryCount.
                if (countRetry) {
                    retryCount.getAndIncrement();
                }
                Logger.logInfoTagged("TemplateManager", "loadTemplate error2: " + countRetry);
                return;
            }

            // From here on, each return must clear loading first, or every later load would be
            // rejected by the compareAndSet above.
            TemplateConfig remoteTemplateInfo = ServiceHub.getInstance().getAppEnv().getTemplateInfo();
            TemplateConfig localTemplateInfo = TemplateStorage.getLocalTemplate();
            // A missing or invalid remote config leaves the files alone and reports code 109 to
            // the status listener.
            if (remoteTemplateInfo == null || !remoteTemplateInfo.isValid()) {
                loading.set(false);
                reportStatusCode(109);
                Logger.logInfoTagged("TemplateManager", "loadTemplate error3");
                return;
            }

            boolean needsUpdate = TemplateStorage.needsUpdate(remoteTemplateInfo.getVersion());
            // No update needed still counts as a completed load, so lastLoadTime is refreshed.
            if (!needsUpdate) {
                loading.set(false);
                lastLoadTime.set(System.currentTimeMillis());
                Logger.logInfoTagged("TemplateManager", "loadTemplate error4");
                return;
            }

            if (!needsUpdate || ServiceHub.getInstance().getAppEnv() == null) {
            } else {
                // The teardown is posted to the host Handler rather than run here, so it runs
                // apart from this thread before or while files are replaced.
                ServiceHub.getInstance().getAppEnv().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().destroyPool();
                    }
                });
            }

            boolean updated = false;
            // The archive path is tried first; when there is no archive URL or it fails,
            // per-resource syncing runs instead.
            if (remoteTemplateInfo.getArchive() != null && !TextUtils.isEmpty(remoteTemplateInfo.getArchive().getUrl())) {
                updated = downloadAndUnzip(remoteTemplateInfo.getArchive().getUrl());
            }

            if (!updated) {
                updated = syncTemplates(remoteTemplateInfo, localTemplateInfo);

            }

            // Only a successful update persists the remote config; on failure the stored config is
            // left as it was.
            if (updated) {
                TemplateStorage.saveTemplate(remoteTemplateInfo);
                TemplateStorage.markUpdated();
            }

            Logger.logInfoTagged("TemplateManager", "loadTemplate update success: " + remoteTemplateInfo.getVersion());
            // Re-reads storage, so usable reflects whichever config is now stored.
            checkTemplateUsable();
            loading.set(false);
            lastLoadTime.set(System.currentTimeMillis());
            // Must follow loading.set(false), because a reload started here would otherwise fail
            // the compareAndSet and be dropped.
            refreshIfStale();
        } catch (Throwable e) {
            // Clearing the flag here keeps a thrown error from locking out all later loads.
            loading.set(false);
            Logger.logDebugWithStack("TemplateManager", "loadTemplate error: ", e);
        }
    }

    /**
     * Diffs the resource lists. With no local resources every remote one is downloaded; with no
     * remote ones every local one is deleted. Otherwise, membership by contains picks what to
     * fetch and drop: remote {a, b} against local {b, c}, where b's stored md5 differs, downloads
     * a and b and deletes c.
     */
    public final boolean syncTemplates(
            TemplateConfig remote,
            TemplateConfig local
    ) {
        List<TemplateConfig.Resource> toDownload = new ArrayList<>();
        List<TemplateConfig.Resource> toDelete = new ArrayList<>();
        List<TemplateConfig.Resource> downloaded = new ArrayList<>();

        if (local == null || local.getResources().isEmpty()) {
            toDownload.addAll(remote.getResources());
            Logger.logInfoTagged("TemplateManager", "loadTemplate update1");
        } else if (remote.getResources().isEmpty()) {
            toDelete.addAll(local.getResources());

            Logger.logInfoTagged("TemplateManager", "loadTemplate update2");
        } else {
            for (TemplateConfig.Resource resource : remote.getResources()) {
                if (!local.getResources().contains(resource)) {
                    toDownload.add(resource);
                } else {
                    // The stored copy is looked up by URL; when the remote md5 is null the
                    // resource is kept without a new download.
                    TemplateConfig.Resource localResource = TemplateStorage.findResource(resource.getUrl());
                    if (localResource != null && resource.getMd5() != null
                            && !resource.getMd5().equals(localResource.getMd5())) {
                        toDownload.add(resource);
                    }
                }
            }
            for (TemplateConfig.Resource resource : local.getResources()) {
                if (!remote.getResources().contains(resource)) {
                    toDelete.add(resource);
                }
            }

            Logger.logInfoTagged("TemplateManager", "loadTemplate update3");
        }

        for (TemplateConfig.Resource resource : toDownload) {
            // Each file is named by HashUtils.md5String of its URL inside the template dir; the
            // old file and any .tmp leftover are removed before downloading.
            final String url = resource.getUrl();
            final String s = HashUtils.md5String(url);
            File file = new File(getTemplateDir(), s);
            File tmpFile = new File(file + ".tmp");

            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable e) {
                }
            }

            AdApiClient downloader = ServiceHub.getInstance().getAppEnv().getDownloader();
            downloader.setUrl(url);
            downloader.setTarget(getTemplateDir().getAbsolutePath(), s);

            // execute returns the response directly, so resources are fetched one after another on
            // the calling thread.
            CachedResponse response = downloader.execute();
            // Added before the check so that a failed download's own file is removed by
            // cleanupFiles as well.
            downloaded.add(resource);
            if (response == null
                    || !response.isSuccess()
                    || response.getFile() == null
                    || !response.getFile().exists()) {
                // On the first failure every file fetched so far in this call is deleted, no
                // deletions run, and false makes loadTemplate skip saving the config.
                loading.set(false);
                cleanupFiles(downloaded);
                Logger.logInfoTagged("TemplateManager", "loadTemplate error5");
                return false;
            } else {
                Logger.logInfoTagged("TemplateManager", "loadTemplate success");
            }
        }

        // Deletions run only after every download succeeded, so a failed sync never removes old
        // files.
        for (TemplateConfig.Resource resource : toDelete) {
            String s = HashUtils.md5String(resource.getUrl());
            File file = new File(getTemplateDir(), s);
            File tmpFile = new File(file + ".tmp");
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }

            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable e) {
                }
            }
        }

        // True also when both lists were empty and nothing changed.
        return true;
    }

    /**
     * False for a null archive and true when its map is null or empty; otherwise each entry's
     * first value must name an existing regular file in the template dir, and the loop stops at
     * the first one that does not.
     */
    public final boolean filesExist(TemplateConfig.Archive archive) {
        if (archive == null) {
            return false;
        } else {
            List<Pair<String, String>> entries = archive.getMap();
            if (entries != null && entries.size() > 0) {
                Iterator<Pair<String, String>> iterator = entries.iterator();

                Pair<String, String> entry;
                boolean present;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    entry = iterator.next();
                    File file = new File(getTemplateDir(), entry.first);
                    present = file.exists() && file.isFile();
                } while (present);

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Downloads the archive as md5String(url) plus .zip in the template dir, extracts it into that
     * same dir and deletes the zip. False on a failed download or an extraction exception.
     */
    public final boolean downloadAndUnzip(String url) {
        String name = HashUtils.md5String(url);
        File zipFile = new File(getTemplateDir().getAbsoluteFile(), name + ".zip");
        AdApiClient downloader = ServiceHub.getInstance().getAppEnv().getDownloader();
        downloader.setUrl(url);
        downloader.setTarget(zipFile.getParent(), zipFile.getName());
        CachedResponse response = downloader.execute();
        if (response != null && response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
            File downloadedFile = response.getFile();

            try {
                StatsCache.unzip(downloadedFile.getAbsolutePath(), zipFile.getParent());
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike filesExist, a null or empty list gives false. Each resource's file must exist, be a
     * regular file and hash to the resource's md5; a null expected md5 fails, and the loop stops
     * at the first mismatch.
     */
    public final boolean filesMatchChecksums(List<TemplateConfig.Resource> resources) {
        if (resources != null && resources.size() > 0) {
            Iterator<TemplateConfig.Resource> iterator = resources.iterator();

            TemplateConfig.Resource resource;
            boolean matches;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                resource = iterator.next();
                String s = HashUtils.md5String(resource.getUrl());
                File file = new File(getTemplateDir(), s);
                String fileMd5 = HashUtils.md5File(file);
                matches = file.exists()
                        && file.isFile()
                        && resource.getMd5() != null
                        && resource.getMd5().equals(fileMd5);
            } while (matches);

            return false;
        } else {
            return false;
        }
    }

    /**
     * Removes each resource's file and its .tmp leftover; errors from delete are swallowed so one
     * failure does not stop the rest.
     */
    public final void cleanupFiles(List<TemplateConfig.Resource> config) {
        if (config != null && !config.isEmpty()) {
            for (TemplateConfig.Resource resource : config) {
                String s = HashUtils.md5String(resource.getUrl());
                File file = new File(getTemplateDir(), s);
                File tmpFile = new File(file + ".tmp");
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Throwable e) {
                    }
                }
                if (tmpFile.exists()) {
                    try {
                        tmpFile.delete();
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    /**
     * Marks the template unusable and releases the load lock so the next loadTemplate can start.
     */
    public void reset() {
        forceUpdate.set(true);
        usable = false;
        loading.set(false);
    }

    /**
     * With no valid stored config it returns without touching usable, which then keeps its
     * previous value.
     */
    public final void checkTemplateUsable() {
        Logger.logInfoTagged("TemplateManager", "check template usable1");
        TemplateConfig templateConfig = TemplateStorage.getLocalTemplate();
        if (templateConfig == null || !templateConfig.isValid()) {
            Logger.logInfoTagged("TemplateManager", "check template usable2");
            return;
        }

        // Either check is enough: an archive whose map is empty makes filesExist true, so the
        // checksums are never computed, while a null archive falls through to the checksums.
        boolean filesOk = filesExist(templateConfig.getArchive()) || filesMatchChecksums(templateConfig.getResources());

        // Template files are missing or broken
        if (!filesOk) {
            // Invalidating storage means the stored config no longer counts as current once its
            // files are found broken.
            TemplateStorage.invalidate();
        }

        Logger.logInfoTagged("TemplateManager", "check template usable4: " + filesOk);
        usable = filesOk;
    }

    // Reloads once if loads were requested while one was running and the last load is more than ten minutes old
    public final void refreshIfStale() {
        // getAndSet clears the counter whether or not the reload happens, so each batch of
        // turned-away requests leads to at most one reload.
        if (retryCount.getAndSet(0) > 0 && System.currentTimeMillis() - lastLoadTime.get() > 600000L) {
            updateTemplate();
        }
    }

    public boolean isTemplateUsable() {
        return usable;
    }

    public TemplateConfig getCurrentTemplate() {
        return TemplateStorage.getLocalTemplate();
    }

    public void setForceUpdate(boolean force) {
        forceUpdate.set(force);
    }

    public void updateTemplate() {
        loadTemplate(false);
    }

    /**
     * Runs the full init again, including TemplateStorage.load and a new load.
     */
    public void reinitialize() {
        scheduleInit();
    }

    /**
     * Order matters: storage is loaded before initPending is cleared, and the check and load come
     * after, because loadTemplate returns early while initPending is set.
     */
    public final void scheduleInit() {
        ThreadPools.executeIo(new PriorityTask("init") {
            @Override
            public void run() {
                TemplateStorage.load();
                initPending.set(false);
                checkTemplateUsable();
                updateTemplate();

                // The host refresh is posted only in the main process, after the load attempt
                // above has returned.
                if (ServiceHub.getInstance().getAppEnv() != null
                        && ProcessNameHelper.isMainProcess(ServiceHub.getInstance().getAppEnv().getContext())) {
                    ServiceHub.getInstance().getAppEnv().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the registered AppEnv may change between
                            // posting and running.
                            if (ServiceHub.getInstance().getAppEnv() != null) {
                                ServiceHub.getInstance().getAppEnv().refresh();
                            }
                        }
                    });
                }
            }
        }, 10);
    }
}
