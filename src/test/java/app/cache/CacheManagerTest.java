/*
 * Serves a 4×4 PNG from a local HttpServer on a free port and counts requests. The image is loaded
 * three times: twice through one ImageLoader and once through a new one. Each load must produce a
 * bitmap, and the server must be hit only once, so the repeats come from the memory cache and then
 * the disk cache. loadInto blocks on the request's future for up to 10 s, then idles the main
 * looper so the drawable reaches the view.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import api.ImageLoader;

/** An image is fetched once, then served from the memory and disk caches into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    private ImageView loadInto(ImageLoader loader, String url) throws Exception {
        ImageView view = new ImageView(ApplicationProvider.getApplicationContext());
        ((ImageRequest2) loader.load(url).into(view)).future.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void fetchesOnceThenServesFromCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // png.size() is the encoded byte count, used both as the response length and as the
        // expected disk stream length.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port; the URL reads the actual port back from the
        // server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            Application app = ApplicationProvider.getApplicationContext();
            ImageLoader loader = CacheManager.create(app, null);
            assertNotNull(((BitmapDrawable) loadInto(loader, url).getDrawable()).getBitmap());
            // A second load through the same loader must not reach the server, so hits stays at 1.
            assertNotNull(((BitmapDrawable) loadInto(loader, url).getDrawable()).getBitmap());
            // A new loader has empty memory caches and reads the bytes back from disk.
            ImageLoader fresh = CacheManager.create(app, null);
            assertNotNull(((BitmapDrawable) loadInto(fresh, url).getDrawable()).getBitmap());
            // The stream read back from disk must expose exactly the bytes the server sent.
            assertEquals(png.size(), fresh.getStream(url, null).available());
            // One hit covers all three loads and the getStream call.
            assertEquals(1, hits.get());
        } finally {
            // Stopping with a zero delay releases the port at once, even if an assertion failed.
            server.stop(0);
        }
    }
}
