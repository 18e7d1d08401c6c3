/*
 * Holds a process-wide context whose resources use a chosen locale, and hands it to ResourceUtil
 * so resource lookups follow that language.
 */
package app.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContext {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void setLocale(Context context, String language, String country) {
        try {
            if (language == null) {
                language = "";
            }
            if (country == null) {
                country = "";
            }
            // On failure the previous appContext stays and is still passed to ResourceUtil below;
            // it is null if no locale was ever set.
            appContext = context.createConfigurationContext(createLocaleConfiguration(context, language, country));
        } catch (Throwable e) {
            Logger.logDebug(e.getMessage());
        }
        ResourceUtil.setContext(appContext);
    }
    public static Configuration createLocaleConfiguration(Context context, String language, String country) {
        // Copies the current configuration so only the locale differs.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = new Locale(language, country);
        configuration.setLocale(locale);
        return configuration;
    }

}
