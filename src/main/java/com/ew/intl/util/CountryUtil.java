package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.ew.intl.data.GameConstants;

import java.util.Locale;

/**
 * Locale and language of the EW layer. The language codes are those of
 * GameConstants.LanguageType (1 English ... 5 Korean).
 */
public class CountryUtil {

    /**
     * The device's language as an SDK code (DeviceInfo decides it by the country).
     */
    public static int getLocalLanguage() {
        return DeviceInfo.getLocalLanguage();
    }

    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The first locale of the context's configuration, or the JVM default without a context.
     */
    public static Locale getDefaultLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    /**
     * Applies the language to context's resources in place (and to the application's resources
     * when updateApplication is true), and returns a context built on the new configuration for
     * attachBaseContext. A code outside 1..5 uses the system locale.
     */
    public static Context changeLanguage(Context context, int language, boolean updateApplication) {
        if (context == null) {
            return null;
        }
        Locale locale = toLocale(language);
        updateResources(context.getResources(), locale);
        if (updateApplication && context.getApplicationContext() != null) {
            updateResources(context.getApplicationContext().getResources(), locale);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale toLocale(int language) {
        switch (language) {
            case GameConstants.LanguageType.ENGLISH:
                return Locale.ENGLISH;
            case GameConstants.LanguageType.CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            case GameConstants.LanguageType.TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case GameConstants.LanguageType.JAPANESE:
                return Locale.JAPANESE;
            case GameConstants.LanguageType.KOREAN:
                return Locale.KOREAN;
            default:
                return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }
}
