/*
 * Checks the template path end to end. A HostEnv whose templateInfo names an archive and a file
 * map on AppServer is installed in ServiceHub, and TemplateManager downloads and unpacks the
 * archive in the background. A new WebRenderView then loads the main page and answers requests for
 * mapped files from the unpacked copy. The test polls isTemplateUsable rather than waiting on a
 * callback, and stops the server after each test.
 */
package app.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebResourceResponse;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import app.host.HostEnv;
import app.host.ServiceHub;
import html.template.TemplateConfig;
import server.AppServer;
import webview.pool.WebRenderView;

/** The template archive is downloaded, unpacked and served to the render WebView's requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateCacheTest {

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void archiveIsFetchedUnpackedAndServed() throws Exception {
        // AppServer.start returns its base URL; every template URL below is built from it so the
        // archive and map entries all point at this server.
        String base = AppServer.start() + "template/";
        HostEnv env = new HostEnv(ApplicationProvider.getApplicationContext());
        env.templateInfo = TemplateConfig.fromJsonString("{\"name\":\"ad\",\"version\":\"1\",\"main\":\"" + base + "index.html\","
                + "\"resources_archive\":{\"url\":\"" + base + "ad_tmpl.zip\",\"map\":{\"index.html\":\"" + base + "index.html\","
                + "\"index.js\":\"" + base + "index.js\",\"vendors_lp-sdk.js\":\"" + base + "vendors_lp-sdk.js\"}}}");
        // No explicit fetch call follows, so installing the env here is what the polling below
        // waits on.
        ServiceHub.getInstance().setAppEnv(env);

        TemplateManager manager = TemplateManager.getInstance();
        // Up to 100 waits of 50 ms, about 5 seconds, for the download and unpack to finish.
        for (int i = 0; i < 100 && !manager.isTemplateUsable(); i++) {
            Thread.sleep(50);
        }
        assertTrue("template usable", manager.isTemplateUsable());

        WebRenderView render = new WebRenderView(env.getContext());
        assertEquals(base + "index.html", shadowOf(render.getView()).getLastLoadedUrl());
        // The WebViewClient is called directly for index.js, as the WebView would call it for a
        // subresource. A returned response with a JavaScript MIME type shows the client serves the
        // file itself.
        WebResourceResponse response = shadowOf(render.getView()).getWebViewClient()
                .shouldInterceptRequest(render.getView(), base + "index.js");
        assertEquals("application/javascript", response.getMimeType());
        String js = new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(js, js.startsWith("window.renderAd"));
    }
}
