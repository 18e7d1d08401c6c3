/*
 * Builds an HttpClient from timeout, retry and interceptor settings and sets up per-app remote
 * configuration through TncRegistry. Builder gathers the settings and build hands them to the
 * constructor, which creates the client once, so later Builder changes do not reach it. With the
 * retry flag on, the constructor keeps a HostRewriteInterceptor in loggerInterceptor. init, called
 * after construction, passes that interceptor the app id read from the provider.
 */
package app.net;

import android.content.Context;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.Interceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.tnc.HostRewriteInterceptor;
import app.tnc.SystemInfoProvider;
import app.tnc.TncRegistry;

import app.util.ProcessUtils;

import app.download.AdApiClient;

import app.download.AdRequestBuilder;
import app.download.AdRequestFactory;

public class NetworkManager {
    public HttpClient httpClient;
    public int appId;
    public HostRewriteInterceptor loggerInterceptor;

    public static final class Builder {
        /**
         * The defaults are 10000 ms, that is ten seconds, for connect, read and write.
         */
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;
        public boolean retryOnConnectionFailure = true;
        public final List<Interceptor> interceptors = new ArrayList<Interceptor>();

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            // All three setters pass the same name, so error messages read timeout whichever
            // setter failed.
            connectTimeout = toTimeoutMillis("timeout", timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            writeTimeout = toTimeoutMillis("timeout", timeout, unit);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            readTimeout = toTimeoutMillis("timeout", timeout, unit);
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public static int toTimeoutMillis(String name, long timeout, TimeUnit unit) {
            // The sign check runs before the null check, so a negative timeout with a null unit
            // raises IllegalArgumentException, not NullPointerException.
            if (timeout < 0) throw new IllegalArgumentException(name + " < 0");
            Objects.requireNonNull(unit, "unit == null");
            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
            // Rejects values that round down to zero: 500 MICROSECONDS converts to 0 ms and is
            // refused, while 0 itself is allowed and 5 SECONDS gives 5000.
            if (millis == 0 && timeout > 0) throw new IllegalArgumentException(name + " too small.");
            return (int) millis;
        }

        public NetworkManager build() {
            return new NetworkManager(this);
        }
    }
    /**
     * Needs a non-null context and provider, checked in that order; it configures the registry
     * entry for the provider's version before any refresh runs.
     */
    public void init(Context context, boolean isDebug, boolean enabled, SystemInfoProvider dependApi) {
        if (context == null) {
            throw new IllegalArgumentException("tryInitAdTTNet context is null");
        } else if (dependApi == null) {
            throw new IllegalArgumentException("tryInitAdTTNet ITTAdNetDepend is null");
        } else {
            appId =  dependApi.getVersion();
            // Null when the Builder's retry flag was false, because only then is no interceptor
            // created.
            if (loggerInterceptor != null)
            loggerInterceptor.setClientId(appId);
            TncRegistry.getInstance().getConfig(appId).setEnabled(enabled );
            TncRegistry.getInstance().getConfig(appId).setSystemInfoProvider(dependApi);
            // The enabled flag and the provider are set on the config before initManager is called
            // with whether this is the main process.
            TncRegistry.getInstance().getConfig(appId).initManager(context, ProcessUtils.isMainProcess(context));
            // Push processes, and non-main processes when isDebug is true, refresh at once and
            // then in the background; other non-main processes do not refresh.
            if (ProcessUtils.isPushProcess(context) || (!ProcessUtils.isMainProcess(context) && isDebug)) {
                TncRegistry.getInstance().getManager(appId, context).refreshNow();
                TncRegistry.getInstance().getManager(appId, context).refreshInBackground();
            }

            if (ProcessUtils.isMainProcess(context)) {
                TncRegistry.getInstance().getManager(appId, context).refreshNow();
                TncRegistry.getInstance().getManager(appId, context).refreshInBackground();
            }

        }

    }

    public NetworkManager(Builder builder) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);

        // Added before the Builder's interceptors, so it comes ahead of them in the client's list.
        if (builder.retryOnConnectionFailure){
            loggerInterceptor = new HostRewriteInterceptor();
            clientBuilder.addInterceptor(loggerInterceptor);
        }

        List<Interceptor>  interceptors = builder.interceptors;
        if (interceptors != null && interceptors.size() > 0) {
            Iterator<Interceptor> interceptorIterator = builder.interceptors.iterator();
            while (interceptorIterator.hasNext()) {
                Interceptor analyticsInterceptor = interceptorIterator.next();
                clientBuilder.addInterceptor(analyticsInterceptor);
            }
        }

        // The client is built once here, and every factory method below shares this instance.
        this.httpClient = clientBuilder.build();
    }
    public static void enableDebugLogging() {
        com.bytedance.sdk.component.f.d.b.OooO00o(com.bytedance.sdk.component.f.d.b.a.DEBUG);
    }
    public AdRequestFactory createAdRequestFactory() {
        return new AdRequestFactory(httpClient);
    }
    public AdRequestBuilder createAdRequestBuilder() {
        return new AdRequestBuilder(httpClient);
    }
    public HttpClient getHttpClient() {
        return httpClient;
    }
    /**
     * Like the other factories, returns a new wrapper on each call over the one shared client.
     */
    public AdApiClient createAdApiClient() {
        return new AdApiClient(httpClient);
    }


}
