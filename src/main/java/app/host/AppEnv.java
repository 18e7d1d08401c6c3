/*
 * Contract through which the host supplies its Context, Handler, downloader, template
 * configuration, identity values and a refresh hook; ServiceHub holds the instance that other code
 * reads.
 */
package app.host;

import app.download.AdApiClient;
import app.download.AdRequestBuilder;
import html.template.TemplateConfig;

import android.content.Context;
import android.os.Handler;

public interface AppEnv {

    Context getContext();

    int getState();

    int getDeviceType();

    int getAppType();

    AdApiClient getDownloader();

    AdRequestBuilder getFileStore();

    TemplateConfig getTemplateInfo();

    int getVersionCode();

    String getAppId();

    void refresh();

    Handler getHandler();
}
