/*
 * Converts between dp and pixels and reads screen size, density and packed colours. Each method
 * that accepts a null context falls back to the application context from ServiceHub. Every dp
 * conversion goes through getDensity, so setting useDeviceDensity changes the scale used by all of
 * them.
 */
package render.util;

import app.host.ServiceHub;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * When true, getDensity first tries the device density read by reflection, before the density
     * from the context's resources.
     */
    public static boolean useDeviceDensity;

    public static float dipToPx(Context context, float dipValue) {
        if (context == null) {
            context = ServiceHub.getInstance().getAppEnv().getContext();
        }
        float scale = getDensity(context);
        // Adds 0.5 but keeps the float, so a caller that truncates gets a rounded value: 10 dp at
        // density 2.0 gives 20.5, which truncates to 20.
        return dipValue * scale + 0.5f;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = ServiceHub.getInstance().getAppEnv().getContext();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width from the resource display metrics, whereas getScreenHeight uses the display's real
        // metrics, so the two can be measured on different bases.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = ServiceHub.getInstance().getAppEnv().getContext();
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Real metrics include areas taken by system decorations, so this height can exceed the
        // one the resources report.
        d.getRealMetrics(realDisplayMetrics);
        return realDisplayMetrics.heightPixels;
    }

    /**
     * Unlike the other methods, this one does not replace a null context.
     */
    public static float getDensity(Context context) {
        try {
            if (useDeviceDensity) {
                // Looked up by reflection; any failure, including a missing method, falls through
                // to the resource density.
                Class<?> displayMetricsClazz = context.getClassLoader().loadClass("android.util.DisplayMetrics");
                Method deviceDensityMethod = displayMetricsClazz.getDeclaredMethod("getDeviceDensity");
                deviceDensityMethod.setAccessible(true);
                // Invoked with the class as receiver, which a static method ignores; the int is a
                // dpi value.
                int density = (int) deviceDensityMethod.invoke(displayMetricsClazz);
                // Divides by 160, the baseline dpi, so 480 gives 3.0.
                return density / 160f;
            }
        } catch (Exception ignored) {
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 将pixs转化为dip或dp
     */

    public static int pxToDip(Context context, float pxValue) {
        if (context == null) {
            context = ServiceHub.getInstance().getAppEnv().getContext();
        }
        float scale = getDensity(context);
        // Guards the division below: a zero or negative density is treated as 1, leaving pixels
        // unscaled.
        if (scale <= 0) {
            scale = 1;
        }
        // Rounds half up for positive values: 45 px at density 3.0 gives 15.5, truncated to 15; 46
        // px gives about 15.83, so 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dipToPxFloat(Context context, float dipValue) {
        if (context == null) {
            context = ServiceHub.getInstance().getAppEnv().getContext();
        }
        float scale = DisplayUtils.getDensity(context);
        // Unrounded, for callers that need the fractional pixel value.
        return dipValue * scale;
    }

    /**
     * Scales each channel from 0..1 to 0..255, rounds it and places alpha, red, green and blue
     * from the high byte down, so (1, 1, 0, 0) packs to 0xFFFF0000; a channel outside 0..1 spills
     * into the neighbouring byte.
     */
    public static int packArgb(float a, float r, float g, float b) {
        return ((int) (0.5f + a * 255.0f) << 24)
                | ((int) (0.5f + r * 255.0f) << 16)
                | ((int) (0.5f + g * 255.0f) << 8)
                | (int) (0.5f + b * 255.0f);
    }
}
