/*
 * Looks up resource ids by name and type in the package of the given context. When no context is
 * passed, it uses the stored application context, so setContext must run before any call with a
 * null context.
 */
package app.log;

import android.content.Context;

/**
 * Looks the app's resources up by name.
 */
public class ResourceUtil {
    public static volatile Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static int getIdentifier(Context ctx, String name, String type) {
        Context c = ctx != null ? ctx : context;
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getLayout(Context ctx, String name) {
        return getIdentifier(ctx, name, "layout");
    }

    public static String getString(Context ctx, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return (ctx != null ? ctx : context).getString(getIdentifier(ctx, name, "string"));
    }

    public static int getResId(Context ctx, String name) {
        return getIdentifier(ctx, name, "id");
    }

    public static int getResourceId(Context ctx, String name) {
        return getIdentifier(ctx, name, "id");
    }
}
