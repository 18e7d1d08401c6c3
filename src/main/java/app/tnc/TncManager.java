/*
 * Keeps one app's remote config fresh by fetching it from a list of config servers and handing the
 * result to the per-app config store found through TncRegistry. When sync is true, refresh goes
 * through refreshIfDue, which throttles by elapsed time and queues refreshAsync on a two-thread
 * pool. The request then walks the server list in order and falls back to the next domain on any
 * failure. The outcome is posted as a message to a main-looper handler, whose onMessage clears the
 * refreshing and running flags so a later refresh can start. When sync is false, refresh only asks
 * the config store to refresh itself, and refreshIfExpired limits that to once an hour.
 */
package app.tnc;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.f.d.b;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.ProcessUtils;
import util.ConnectionUtils;
import app.util.WeakMessageHandler;

import app.http3.HttpCallback;

import app.http.HttpRequest;
import app.download.AdRequestBuilder;

import app.net.CachedResponse;
import app.net.NetworkManager;

import org.json.JSONObject;

public class TncManager implements WeakMessageHandler.MessageCallback {
    private static final String REFRESH_TAG = "TNCManager";
    private static final String TAG = "AppConfig";
    /**
     * Message codes sent to the handler; onMessage treats success and error alike except that
     * success also stamps lastRefreshTime.
     */
    private static final int TNC_REFRESH_SUCC = 101;
    private static final int TNC_REFRESH_ERROR = 102;
    /**
     * Twelve hours in milliseconds (43,200,000), well within int range; it is the due interval
     * when refreshIfDue is called with false.
     */
    private static final int DEFAULT_UPDATE_INFO = 12 * 60 * 60 * 1000;
    /**
     * Three hours in milliseconds (10,800,000); it is the due interval when refreshIfDue is called
     * with true.
     */
    private static final int MIN_UPDATE_INFO = 3 * 60 * 60 * 1000;

    public ThreadPoolExecutor executor = null;
    /**
     * Claimed with compareAndSet by the pool worker so only one domain request chain runs at a
     * time; cleared by onMessage or by doRefresh's catch.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Milliseconds of the last successful refresh; 0 means none yet, and loadState restores it
     * from SharedPreferences.
     */
    public long lastRefreshTime = 0L;
    public volatile boolean loaded = false;
    /**
     * When true, each request carries force=1.
     */
    public volatile boolean forceRefresh = false;
    /**
     * Stamped by a connected worker; once state is loaded, refreshIfDue skips a new request within
     * two minutes of it.
     */
    public long lastRequestTime = 0l;
    /**
     * Selects the path taken by refresh and refreshInBackground: the throttled domain request when
     * true, the config store's own refresh when false.
     */
    public final boolean sync;
    public final WeakMessageHandler handler;
    public static TncManager instance;
    /**
     * Set by doRefresh and cleared when the handler receives a result; while it is true,
     * refreshIfDue returns at once.
     */
    public boolean refreshing = false;
    public boolean firstRefresh = true;
    public final Context context;
    public NetworkManager httpClient;
    public int appId;

    public TncManager(Context context, boolean sync) {
        this.context = context;
        this.handler = new WeakMessageHandler(Looper.getMainLooper(), this);
        this.sync = sync;
    }

    /**
     * sync follows whether the context's process is the main one, as reported by ProcessUtils.
     */
    public TncManager(Context context, int appId) {
        this.context = context;
        this.handler = new WeakMessageHandler(Looper.getMainLooper(), this);
        this.sync = ProcessUtils.isMainProcess(context);
        this.appId = appId;
    }

    /**
     * Builds the shared instance from the application context, so it holds no activity, and leaves
     * appId at its default of 0.
     */
    public static TncManager getInstance(final Context context) {
        synchronized (TncManager.class) {
            if(instance == null) {
                instance = new TncManager(context.getApplicationContext(),
                        ProcessUtils.isMainProcess(context));
            }
            return instance;
        }
    }

    public void refreshNow() {
        refresh(false);
    }

    /**
     * Does nothing until getInstance has created the instance; the main process checks against the
     * three-hour interval, other processes against twelve hours.
     */
    public static void refreshOnStart(final Context context){
        if(instance != null) {
            if(ProcessUtils.isMainProcess(context)) {
                instance.refresh(true);
            } else {
                instance.refreshNow();
            }
        }
    }

    /**
     * On the non-sync path a task is queued only while lastRefreshTime is still 0 or less, and
     * refreshIfExpired then sets it. A failure to queue is swallowed.
     */
    public synchronized void refresh(boolean create) {
        if (sync) {
            refreshIfDue(create);
        } else {
            if (lastRefreshTime <= 0) {
                try {
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            refreshIfExpired();
                        }
                    });
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * A String must be non-empty JSON whose message is "success", while a JSONObject is taken as
     * is because requestDomainsAt has already checked its message; any other type returns false. A
     * missing data object throws, and the caller treats that as a failure.
     */
    public final boolean applyResponse(Object response) throws Exception {
        JSONObject json;
        if (response instanceof String) {
            String body = (String) response;
            if (TextUtils.isEmpty(body)) {
                return false;
            }
            json = new JSONObject(body);
            String success = json.getString("message");
            if (!"success".equals(success)) {
                return false;
            }
        } else if (response instanceof JSONObject) {
            json = (JSONObject) response;
        } else {
            json = null;
        }
        if (json == null) return false;
        final JSONObject data = json.getJSONObject("data");
        synchronized (this) {
            // Writes the timestamp before the store sees the data, using the same monitor as the
            // synchronized methods that read these preferences.
            final SharedPreferences sp = context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sp.edit();
            editor.putLong("last_refresh_time", System.currentTimeMillis());
            editor.apply();
        }
        if (TncRegistry.getInstance().getConfig(appId).getConfigStore() != null) TncRegistry
                .getInstance().getConfig(appId).getConfigStore().applyConfig(data);
        return true;
    }

    // Refresh if the information is older than an hour
    public synchronized void refreshIfExpired() {
        final long curTime = System.currentTimeMillis();
        // With lastRefreshTime at 0 the check always passes; the time is stamped before
        // refreshConfig, so a failing refresh still waits an hour.
        if (curTime - lastRefreshTime > 60 * 60 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            try {
                if (TncRegistry.getInstance().getConfig(appId).getConfigStore() != null) TncRegistry
                        .getInstance().getConfig(appId).getConfigStore().refreshConfig();
            } catch (Exception e) {
                // ignore.
            }
        }
    }

    public final void postEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Loads persisted state first so lastRefreshTime reflects what is on disk. With create false
     * the error message is posted at once, and its handler clears refreshing and running;
     * otherwise the result arrives later through a message.
     */
    public void doRefresh(boolean create) {
        b.OooO0OO(REFRESH_TAG, "doRefresh, actual request");
        loadState();
        // set refreshing state.
        refreshing = true;
        if(!create) {
            handler.sendEmptyMessage(TNC_REFRESH_ERROR);
        } else {
            try {
                tryRequestDomains();
            } catch (Exception e) {
                // A request that throws never posts a message, so running and refreshing are
                // cleared here to allow the next attempt.
                refreshing = false;
                running.set(false);
            }
        }
    }

    // Requests new config once the last refresh is older than the allowed interval.
    public final void refreshIfDue(boolean request) {
        if(refreshing) {
            return;
        }
        // The first call in this instance zeroes both timestamps, so its due check always passes.
        if(firstRefresh) {
            firstRefresh = false;
            lastRefreshTime = 0;
            lastRequestTime = 0l;
        }
        // For example, if the last refresh was one hour ago, a call with true waits until three
        // hours have passed and a call with false until twelve.
        long expire = request ? MIN_UPDATE_INFO
                : DEFAULT_UPDATE_INFO;
        long curTime = System.currentTimeMillis();
        // Check update expiration time.
        if (curTime - lastRefreshTime > expire) {
            // At least two minutes must have passed since the last request, unless state was never
            // loaded; for example, a request 90 seconds ago with loaded true is skipped.
            if(curTime - lastRequestTime > 2 * 60 * 1000 || !loaded) {
                refreshAsync();
            }
        }
    }

    /**
     * Creates the pool lazily under the class lock: two core threads, an unbounded queue, and a
     * 20-second idle timeout that also applies to core threads, so an idle pool ends its threads.
     */
    public ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (TncManager.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(2, 2, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * Runs at most once per instance. A stored time later than now is clamped to now, so the
     * elapsed-time checks never see a negative age; for example, a value one hour in the future
     * makes the next due check wait the full interval from now.
     */
    public synchronized void loadState() {
        if(loaded) return;
        loaded = true;
        SharedPreferences sharedPref = context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE);
        long lastTs = sharedPref.getLong("last_refresh_time", 0);
        long now = System.currentTimeMillis();
        lastRefreshTime = lastTs > now ? now : lastTs;
        try {
            if (TncRegistry.getInstance().getConfig(appId).getConfigStore() != null) TncRegistry.getInstance()
                    .getConfig(appId).getConfigStore().loadConfig();
        } catch (Exception e) {
            // ignore.
        }
    }

    /**
     * Always returns true; the connectivity check and the request both happen on the pool.
     */
    public boolean refreshAsync() {
        b.OooO0OO(REFRESH_TAG, "doRefresh: updating state " + running.get());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // While offline nothing happens: running and lastRequestTime stay as they were.
                boolean create = ConnectionUtils.isConnected(context);
                if(create) {
                    // Stamped before the claim, so even a duplicate that is turned away counts
                    // toward the two-minute gap.
                    lastRequestTime = System.currentTimeMillis();
                    if (!running.compareAndSet(false, true)) {
                        b.OooO0OO(REFRESH_TAG, "doRefresh, already running");
                        return;
                    }
                    doRefresh(create);
                }
            }
        });
        return true;
    }

    // Loads or refreshes the config; does nothing on the main thread.
    public void refreshInBackground() {
        // Both paths read SharedPreferences or call into the config store on the calling thread,
        // so the main thread is skipped.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            if (sync) {
                loadState();
            } else {
                refreshIfExpired();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Never returns null: a missing provider or an empty list gives an empty array.
     */
    public String[] getDomains(){
        String[] domains = null;
        if (TncRegistry.getInstance().getConfig(appId).getAppInfoProvider() != null) {
            domains = TncRegistry.getInstance().getConfig(appId).getAppInfoProvider().getConfigServers();
        }
        if (domains == null || domains.length <= 0) {
            domains = new String[0];
        }
        return domains;
    }

    /**
     * Always returns false. With no servers the error is posted, which clears running.
     */
    public final boolean tryRequestDomains() {
        requestDomainsAt(0);
        return false;
    }

    // format: https://domain/get_domains/v4/
    public final String buildUrl(final String domain) {
        // A null or empty domain gives null, which requestDomainsAt treats as an error.
        if(TextUtils.isEmpty(domain)) {
            return null;
        }
        return "https://" + domain + "/get_domains/v4/";
    }

    /**
     * Each failed attempt calls this again with index + 1 and reads the list anew. With two
     * servers that both fail, the calls run with 0, 1 and 2, and the call with 2 posts
     * TNC_REFRESH_ERROR. An empty entry ends the chain instead of being skipped.
     */
    public final void requestDomainsAt(int i) {
        String[] domains = getDomains();
        if (domains == null || domains.length <= i) {
            postEmptyMessage(TNC_REFRESH_ERROR);
            return;
        }
        final int index = i;
        final String domain = domains[index];
        if (TextUtils.isEmpty(domain)) {
            postEmptyMessage(TNC_REFRESH_ERROR);
            return;
        }
        try {
            String url = buildUrl(domain);
            if (TextUtils.isEmpty(url)) {
                postEmptyMessage(TNC_REFRESH_ERROR);
                return;
            }
            AdRequestBuilder builder = getHttpClient().createAdRequestBuilder();
            builder.setUrl(url);
            addCommonParams(builder);
            builder.enqueue(new HttpCallback() {
                @Override
                public void onResponse(HttpRequest request, CachedResponse response) {
                    if(response == null || !response.isSuccess()) {
                        // Any non-success response, unparseable body or message other than
                        // "success" moves on to the next server.
                        requestDomainsAt(index + 1);
                        return;
                    }
                    JSONObject json = null;
                    try {
                        json = new JSONObject(new String(response.data));
                    } catch (Exception e) {
                        // ignore
                    }
                    if (json == null) {
                        requestDomainsAt(index + 1);
                        return;
                    }
                    String success = "";
                    try {
                        success = json.getString("message");
                    } catch (Exception e) {
                        // ignore.
                    }
                    if (!"success".equals(success)) {
                        requestDomainsAt(index + 1);
                        return;
                    }
                    try {
                        // Given a JSONObject, applyResponse returns true unless it throws, for
                        // example when data is missing, and a throw also moves on to the next
                        // server.
                        if(applyResponse(json)){
                            postEmptyMessage(TNC_REFRESH_SUCC);
                        } else {
                            requestDomainsAt(index + 1);
                        }
                    } catch (Exception e) {
                        requestDomainsAt(index + 1);
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                    requestDomainsAt(index + 1);
                }
            });
        } catch (Throwable e) {
            b.OooO0OO(TAG, "try app config exception: " + e);
        }
    }

    public final void addCommonParams(AdRequestBuilder builder) {
        // Location is sent only when the provider gives both coordinates; the city name is
        // percent-encoded with Uri.encode.
        if(builder == null) return;
        // location parameters in geographical.
        Address address = null;
        if (TncRegistry.getInstance().getConfig(appId).getAppInfoProvider() != null) address = TncRegistry.getInstance()
                .getConfig(appId).getAppInfoProvider().getLastLocation(context);
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            builder.addParam("latitude", address.getLatitude() + "");
            builder.addParam("longitude", address.getLongitude() + "");
            String city = address.getLocality();
            if (!TextUtils.isEmpty(city)) {
                builder.addParam("city", Uri.encode(city));
            }
        }

        if (forceRefresh) {
            builder.addParam("force", "1");
        }
        try {
            // Sends the first supported ABI; the catch also covers an empty array.
            builder.addParam("abi", Build.SUPPORTED_ABIS[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Parameters from the app info provider are added only when one is registered for appId;
        // aid is filled from getVersion.
        if (TncRegistry.getInstance().getConfig(appId).getAppInfoProvider() != null) {
            builder.addParam("aid", TncRegistry.getInstance().getConfig(appId).getAppInfoProvider().getVersion() + "");
            builder.addParam("device_platform", TncRegistry.getInstance().getConfig(appId).getAppInfoProvider().getDevicePlatform());
            builder.addParam("channel", TncRegistry.getInstance().getConfig(appId).getAppInfoProvider().getChannel());
            builder.addParam("version_code", TncRegistry.getInstance().getConfig(appId).getAppInfoProvider().getVersionCode()
                    + "");
            builder.addParam("custom_info_1", TncRegistry.getInstance().getConfig(appId).getAppInfoProvider()
                    .getCustomInfo());

        }
    }

    /**
     * Created on first use with 10-second connect, read and write timeouts, and its logger
     * interceptor is tagged with appId.
     */
    public final NetworkManager getHttpClient() {
        if (httpClient == null) {
            httpClient = new NetworkManager.Builder()
                    .setConnectTimeout(10, TimeUnit.SECONDS)
                    .setReadTimeout(10, TimeUnit.SECONDS)
                    .setWriteTimeout(10, TimeUnit.SECONDS)
                    .build();
            httpClient.loggerInterceptor.setClientId(appId);
        }
        return httpClient;
    }

    public void setExecutor(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onMessage(final Message msg){
        switch (msg.what){
            case TNC_REFRESH_SUCC:{
                refreshing = false;
                lastRefreshTime = System.currentTimeMillis();
                b.OooO0OO(REFRESH_TAG, "doRefresh, succ");
                // While firstRefresh is still set, a result triggers refreshNow, which checks
                // against the twelve-hour interval.
                if (firstRefresh) {
                    refreshNow();
                }
                running.set(false);
                break;
            }
            case TNC_REFRESH_ERROR: {
                refreshing = false;
                if (firstRefresh) {
                    refreshNow();
                }
                b.OooO0OO(REFRESH_TAG, "doRefresh, error");
                running.set(false);
                break;
            }
        }
    }
}
