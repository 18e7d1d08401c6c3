package app.host;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.download.AdApiClient;
import app.download.AdRequestBuilder;
import app.net.NetworkManager;
import html.template.TemplateConfig;

/**
 * The app's AppEnv, set on ServiceHub at start: the application context, a main-thread handler,
 * and downloads through one shared NetworkManager. State 1 means the ad templates may be used;
 * no remote template config is known, so it stays 0.
 */
public class HostEnv implements AppEnv {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile NetworkManager network;
    public volatile TemplateConfig templateInfo;
    public volatile int state;

    public HostEnv(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getState() {
        return state;
    }

    /**
     * WebViewPool reads this as the number of idle WebViews it keeps: its own default, 10.
     */
    public int getDeviceType() {
        return 10;
    }

    public int getAppType() {
        return 0;
    }

    public synchronized NetworkManager getNetwork() {
        if (network == null) {
            network = new NetworkManager.Builder().build();
        }
        return network;
    }

    public AdApiClient getDownloader() {
        return getNetwork().createAdApiClient();
    }

    public AdRequestBuilder getFileStore() {
        return getNetwork().createAdRequestBuilder();
    }

    public TemplateConfig getTemplateInfo() {
        return templateInfo;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getAppId() {
        return context.getPackageName();
    }

    public void refresh() {
    }

    public Handler getHandler() {
        return handler;
    }
}
