/*
 * Exercises the network layer's host configuration across three tests. In the first,
 * NetworkManager.init fetches a host map for the app id that Provider reports, and a later request
 * built for another host is sent to AppServer through that map. The second runs HttpClient against
 * a JDK HttpServer on a free local port, checking that PUT sends its body and that a slow POST
 * ends at the read timeout. The third gives TncManager an empty config server list and checks that
 * a refresh stops rather than staying marked as running.
 */
package app.tnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.MediaType;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import app.net.NetworkManager;
import server.AppServer;

/** The host map is fetched from the config server and rewrites the hosts of later requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostConfigTest {
    /**
     * Provider.getVersion returns this value, and the first test looks up its TncConfig under the
     * same id.
     */
    static final int APP_ID = 5001;

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void fetchedHostMapSendsRequestToTheMappedHost() throws Exception {
        AppServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        NetworkManager network = new NetworkManager.Builder().build();
        network.init(context, false, true, new Provider());

        TncConfig config = TncRegistry.getInstance().getConfig(APP_ID);
        // Polls up to 100 times at 50 ms for the background fetch to fill probeConfig.hostMap.
        for (int i = 0; i < 100 && config.probeConfig.hostMap == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("host map fetched", config.probeConfig.hostMap);

        // This host is not AppServer's; the request reaches AppServer's tnc_check handler only if
        // the fetched host map rewrites it.
        Request request = new Request.Builder().url("https://ads.ringtheme.example/tnc_check")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "k=v")).build();
        network.getHttpClient().newCall(request).execute();
        // The first form posted to tnc_check must carry k=v, showing the body survived the host
        // rewrite.
        Map<String, String> form = AppServer.posted("tnc_check").get(0);
        assertEquals("v", form.get("k"));
    }

    @Test
    public void aPutSendsItsBodyAndAPostKeepsTheReadTimeout() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CompletableFuture<String> received = new CompletableFuture<>();
        // The handler records the method and body together, and the CompletableFuture hands them
        // from the server thread to the test thread.
        server.createContext("/put", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            received.complete(exchange.getRequestMethod() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // Sleeps 5 seconds before answering, far past the client's 300 ms read timeout.
        server.createContext("/slow", exchange -> {
            try { Thread.sleep(5000); } catch (InterruptedException ignored) { }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // A cached pool lets the sleeping /slow handler run without holding up other exchanges.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            HttpClient client = new HttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "k=v");
            client.newCall(new Request.Builder().url(base + "/put").method("PUT", body).build()).execute();
            assertEquals("PUT k=v", received.get(1, TimeUnit.SECONDS));

            long start = System.nanoTime();
            Request post = new Request.Builder().url(base + "/slow").post(body).build();
            // On the read timeout, execute returns null here rather than throwing. The
            // elapsed-time check then requires the call to end within 3 seconds, well before the
            // handler's 5.
            assertNull(client.newCall(post).execute());
            assertFalse("read timed out", System.nanoTime() - start > TimeUnit.SECONDS.toNanos(3));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges, so the test does
            // not hang on the sleeping /slow handler.
            server.stop(0);
        }
    }

    @Test
    public void withoutConfigServersTheRefreshEnds() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Provider provider = new Provider();
        // An empty server list leaves the refresh nowhere to send its request.
        provider.servers = new String[0];
        TncRegistry.getInstance().getConfig(7).setSystemInfoProvider(provider);
        TncManager manager = TncRegistry.getInstance().getManager(7, context);
        manager.refreshNow();
        // Waits until a request time is recorded and running is cleared, for up to 100 rounds of
        // 20 ms; lastRequestTime 0 means the refresh has not got that far yet.
        for (int i = 0; i < 100 && (manager.lastRequestTime == 0 || manager.running.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(manager.running.get());
        assertFalse(manager.refreshing);
    }

    /**
     * Fixed device and app answers shared by the tests. getVersion returns APP_ID, resolveHost
     * returns null, saveHosts discards the map, and servers can be replaced per test.
     */
    static class Provider implements SystemInfoProvider {
        String[] servers = {"service.ringtheme.example"};
        public String getAppName() { return "app"; }
        public String getDeviceId() { return "device"; }
        public String[] getPermissions() { return new String[0]; }
        public Address getLastLocation(Context context) { return null; }
        public String getCountry() { return "US"; }
        public int getVersion() { return APP_ID; }
        public int getOsVersion() { return 35; }
        public String resolveHost(Context context, String cityCode, String userId) { return null; }
        public void saveHosts(Context context, Map<String, ?> map) { }
        public String[] getConfigServers() { return servers; }
        public String getDevicePlatform() { return "android"; }
        public String getChannel() { return "test"; }
        public int getVersionCode() { return 1; }
        public String getCustomInfo() { return ""; }
    }
}
