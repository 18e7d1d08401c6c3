/*
 * Robolectric tests for InterceptorChain that record every RenderStateListener call in a shared
 * list through a proxy, then compare the list's text with the expected order. One test ends a lone
 * TimeoutInterceptor by hand with code 107. The other puts that interceptor before a
 * ThemeRenderInterceptor and pumps the main looper until the success callback stores the renderer.
 * It then checks the event order, the rendered text, and that the node's animation has started
 * once the view is shown in an activity.
 */
package render.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;

import app.host.HostEnv;
import app.host.ServiceHub;
import dynamic.json.AdInfo;
import webview.pool.WebRenderView;

/**
 * The web render times out, the chain falls through, and the dynamic template renders into views
 * whose template animations run once shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorChainTest {
    /**
     * Each entry is a listener method name followed by its argument array text, for example
     * onWebRenderFail[107]; the tests assert on this list's toString.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Stays null until onRenderSuccess stores the renderer; the polling loop in the second test
     * stops as soon as it is set.
     */
    private volatile RenderableView<? extends View> rendered;

    /**
     * Depth-first search that returns the view itself if it is a TextView, else the first TextView
     * found among its children in order, or null when there is none; a view that is not a
     * ViewGroup ends the loop at once.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every call on the returned listener is recorded and answered with null; a method with no
     * arguments records its name alone, so onRenderStart appears without brackets.
     */
    private RenderStateListener recorder() {
        return (RenderStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RenderStateListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    @Test
    public void webFailureIsReportedOnce() {
        Application app = ApplicationProvider.getApplicationContext();
        RenderConfig config = new RenderConfig(recorder(), -1, 0, null);
        TimeoutInterceptor web = new TimeoutInterceptor(app, config, new WebRenderView(app), null);
        // The chain holds only the web interceptor, so after its failure there is nothing to fall
        // through to.
        InterceptorChain chain = new InterceptorChain(Arrays.<RenderInterceptor>asList(web), config.getRenderStateListener());
        chain.start();
        // Ending the render by hand with code 107 must give exactly one web failure after the
        // start, and no other entry such as onRenderEnd.
        web.finishRender(chain, 107);
        assertEquals("[onRenderStart, onWebRenderFail[107]]", events.toString());
    }

    @Test
    public void timeoutFallsThroughToDynamicRender() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceHub.getInstance().setAppEnv(new HostEnv(app));
        RenderStateListener states = recorder();
        RenderConfig config = new RenderConfig(states, 500, 0, new JSONObject("{\"template_Plugin\":\"1\"}"));
        // The root has type 8 and is 300 by 100, with one type 0 child titled Hello at 10,10, 200
        // by 40, carrying one fade animation; the later assertions look for this text and this
        // animation.
        AdInfo ad = new AdInfo(new JSONObject("{\"type\":8,\"width\":300,\"height\":100,\"children\":[["
                + "{\"type\":0,\"title\":\"Hello\",\"x\":10,\"y\":10,\"width\":200,\"height\":40,"
                + "\"animations\":[{\"type\":\"fade\",\"duration\":1}]}]]}"));
        // Order matters: the web interceptor runs first, and its failure hands control to the
        // dynamic interceptor, as the expected event list shows.
        InterceptorChain chain = new InterceptorChain(Arrays.asList(
                new TimeoutInterceptor(app, config, new WebRenderView(app), null),
                new ThemeRenderInterceptor(app, config, null, false, ad, null, null)), states);
        chain.setCallback(new RenderResultListener() {
            @Override
            public void onRenderSuccess(RenderableView<? extends View> renderer, RenderParams params) {
                rendered = renderer;
            }

            @Override
            public void onRenderFail(int errorCode) {
                // A failure is written into events, so any failure breaks the event-order
                // assertion below.
                events.add("fail " + errorCode);
            }
        });
        chain.start();
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, so roughly 5 s at most;
        // if no success arrives, the event assertion fails.
        for (int i = 0; i < 500 && rendered == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The three dynamic events all carry the argument 2, and onRenderEnd comes last.
        assertEquals("[onRenderStart, onWebRenderFail[107], onDynamicRenderStart[2], onDynamicRenderSuccess[2], "
                + "onDynamicViewAttached[2], onRenderEnd]", events.toString());
        TextView text = findText(rendered.getView());
        assertEquals("Hello", text.getText().toString());
        assertTrue(chain.isCanceled());
        // Shown, the node runs its template animation.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(rendered.getView());
        // The cast relies on the TextView's direct parent being its widget, and the two get(0)
        // calls reach the fade animation declared in the JSON.
        assertTrue(((DynamicBaseWidget) text.getParent()).animationGroup.animations.get(0).animators.get(0).isStarted());
    }
}
