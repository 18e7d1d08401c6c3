/*
 * Checks which guide GuideWidgetFactory picks, the guides' start and stop animations, and how
 * TapClickListener tells taps from drags. setUp installs a HostEnv in ServiceHub and builds one
 * DynamicBaseWidgetImp from an interaction event. create then wraps a style into AdData and asks
 * the factory for a guide, with the style's fontFamily value choosing the guide type. A guide
 * counts as running while its view holds an animation: start sets one and stop clears it.
 */
package guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.model.AdData;
import ad.model.AdDisplayInfo;
import ad.model.InteractionEvent;
import app.host.HostEnv;
import app.host.ServiceHub;
import app.touch.TapClickListener;

/** The guide for an ad's interaction type starts and stops; a tap on the ad starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideWidgetFactoryTest {
    private Application app;
    private DynamicBaseWidgetImp widget;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ServiceHub.getInstance().setAppEnv(new HostEnv(app));
        // An interaction event of type 6 with height 40, shared by every guide this test creates.
        widget = new DynamicBaseWidgetImp(app, null, new InteractionEvent(new JSONObject("{\"type\":6,\"height\":40}"), null));
    }

    private GuideWidget create(String type) throws Exception {
        // fontFamily carries the guide type under test as a string; both positions passed to the
        // factory are 0.
        JSONObject style = new JSONObject().put("fontFamily", type).put("imageUrl", "Go");
        return GuideWidgetFactory.create(app, widget, new AdDisplayInfo(new AdData(new JSONObject().put("style", style))), 0, 0);
    }

    @Test
    public void guideForTypeStartsAndStops() throws Exception {
        // For "18" the factory builds a WriggleGuide whose top text is read from the
        // tt_splash_wriggle_top_text_style_17 resource.
        GuideWidget wriggle = create("18");
        assertTrue(wriggle instanceof WriggleGuide);
        assertEquals(app.getString(ra.cfall.R.string.tt_splash_wriggle_top_text_style_17),
                ((WriggleGuide) wriggle).getWriggleView().getTopTextView().getText().toString());
        wriggle.start();
        assertNotNull(wriggle.getView().getAnimation());
        wriggle.stop();
        assertNull(wriggle.getView().getAnimation());

        GuideWidget circle = create("2");
        assertTrue(circle instanceof CircleLongPressGuide);
        circle.start();
        assertNotNull(circle.getView().getAnimation());
        circle.stop();
        assertNull(circle.getView().getAnimation());
        // A type the factory has no guide for gives null rather than an exception.
        assertNull(create("99"));
    }

    @Test
    public void tapStartsGuideDragDoesNot() throws Exception {
        GuideWidget guide = create("13");
        TextView view = new TextView(app);
        // The listener holds the guide itself and starts it when a touch sequence counts as a tap.
        TapClickListener listener = new TapClickListener(guide);
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A 50-pixel move between down and up makes this a drag, so the guide stays without an
        // animation.
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 0, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
        assertNull(guide.getView().getAnimation());
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A 2-pixel shift from down to up still counts as a tap and starts the guide.
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        assertNotNull(guide.getView().getAnimation());
    }
}
