/*
 * Builds a context whose resources use the language saved in default shared preferences, under the
 * key named by the locale_lang string, with "en" as the default. wrapWithLocale reads the
 * configuration's current locale. If the saved code is non-empty and differs from it, it sets that
 * code as the JVM default and on the configuration, using the list-based locale API from Android N
 * and the single locale field before that. The configuration is applied through
 * createConfigurationContext from API 17, or by updating the resources in place on older versions.
 */
package com.GarneVan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    public static ContextWrapper wrapWithLocale(Context context) {

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String langCode = p.getString(context.getString(R.string.locale_lang), "en");

        Log.d("System_Language", langCode);

        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            sysLocale = getConfigLocale(config);
        else
            sysLocale = getLegacyLocale(config);


        Log.d("System_Locale", sysLocale.getLanguage());

        // A saved code equal to the current language, for example "en" on an English device,
        // leaves the configuration as it is, though it is still applied below.
        if (!langCode.equals("") && !sysLocale.getLanguage().equals(langCode)) {
            Locale locale = new Locale(langCode);
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                setConfigLocale(config, locale);
            else
                setLegacyLocale(config, locale);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            context = context.createConfigurationContext(config);
        else
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        return new LocaleContextWrapper(context);
    }

    // Getters & Setters
    @SuppressWarnings("deprecation")
    public static Locale getLegacyLocale(Configuration config) {
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    public static void setLegacyLocale(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getConfigLocale(Configuration config) {
        // Only the first, highest-priority locale in the list is read and compared.
        return config.getLocales().get(0);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setConfigLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
