/*
 * Maps between the SDK's integer language codes and Java locales in both directions.
 * getLocalLanguage reads the JVM default locale and returns a code. changeLanguage turns a code
 * into a locale through toLocale and pushes that locale into resource configurations. It changes
 * the existing Resources in place and also returns a new configuration context, so lookups through
 * the old context and through the returned one see the same locale. The constants are the only
 * link between the two switches, so a new code must be added to both.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Language codes of SuperSDK.language (1 English ... 14 Indonesian) and the locales they stand
 * for.
 */
public class LanguageUtils {

    /**
     * Codes run from 1 to 14; any other value, including 0, falls to the default branches.
     */
    private static final int ENGLISH = 1;
    private static final int SIMPLIFIED_CHINESE = 2;
    private static final int TRADITIONAL_CHINESE = 3;
    private static final int JAPANESE = 4;
    private static final int KOREAN = 5;
    private static final int GERMAN = 6;
    private static final int FRENCH = 7;
    private static final int THAI = 8;
    private static final int VIETNAMESE = 9;
    private static final int TURKISH = 10;
    private static final int SPANISH = 11;
    private static final int RUSSIAN = 12;
    private static final int PORTUGUESE = 13;
    private static final int INDONESIAN = 14;

    /**
     * The code of the device's default locale; a language without a code gives English (1).
     * Chinese of Taiwan, Hong Kong and Macau or in the Hant script gives 3, other Chinese 2.
     */
    public static int getLocalLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // getLanguage returns "" rather than null for a locale without a language, and "" lands in
        // default as English.
        switch (language) {
            case "zh":
                String country = locale.getCountry();
                // The script is tested before the country, so zh-Hant-CN gives 3, while zh-CN and
                // zh-SG give 2.
                if ("Hant".equalsIgnoreCase(locale.getScript()) || "TW".equalsIgnoreCase(country)
                        || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
                    return TRADITIONAL_CHINESE;
                }
                return SIMPLIFIED_CHINESE;
            case "ja":
                return JAPANESE;
            case "ko":
                return KOREAN;
            case "de":
                return GERMAN;
            case "fr":
                return FRENCH;
            case "th":
                return THAI;
            case "vi":
                return VIETNAMESE;
            case "tr":
                return TURKISH;
            case "es":
                return SPANISH;
            case "ru":
                return RUSSIAN;
            case "pt":
                return PORTUGUESE;
            case "id":
            // Java's Locale reports Indonesian under the legacy code "in", so both spellings are
            // accepted.
            case "in":
                return INDONESIAN;
            default:
                return ENGLISH;
        }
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
        Configuration config = context.getResources().getConfiguration();
        // Configuration.getLocales needs API 24; an empty list falls back to the JVM default.
        return config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
    }

    /**
     * Applies the language to context's resources in place (and to the application's resources
     * when applyToApplication is true), and returns a context built on the new configuration for
     * attachBaseContext. A code outside 1..14 (such as 0, automatic) uses the system locale.
     */
    public static Context changeLanguage(Context context, int language, boolean applyToApplication) {
        if (context == null) {
            return null;
        }
        Locale locale = toLocale(language);
        // The caller's resources are updated first, so string lookups through the passed context
        // already use the new locale even if the returned context is never used.
        updateResources(context.getResources(), locale);
        // When context is the application itself, its resources get the same locale a second time,
        // which changes nothing.
        if (applyToApplication && context.getApplicationContext() != null) {
            updateResources(context.getApplicationContext().getResources(), locale);
        }
        // The configuration is copied so that the new context does not share the object held by
        // the current resources.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(locale));
        // createConfigurationContext builds a separate Resources for this configuration and leaves
        // the original context untouched.
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(new LocaleList(locale));
        // updateConfiguration is deprecated, but unlike createConfigurationContext it changes the
        // given Resources object in place.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale toLocale(int language) {
        switch (language) {
            case ENGLISH:
                return Locale.ENGLISH;
            case SIMPLIFIED_CHINESE:
                // Locale.SIMPLIFIED_CHINESE is zh_CN and TRADITIONAL_CHINESE is zh_TW, so code 3
                // always carries region TW.
                return Locale.SIMPLIFIED_CHINESE;
            case TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case JAPANESE:
                return Locale.JAPANESE;
            case KOREAN:
                return Locale.KOREAN;
            case GERMAN:
                return Locale.GERMAN;
            case FRENCH:
                return Locale.FRENCH;
            case THAI:
                // Languages without a Locale constant are built from the bare language code, with
                // no region.
                return new Locale("th");
            case VIETNAMESE:
                return new Locale("vi");
            case TURKISH:
                return new Locale("tr");
            case SPANISH:
                return new Locale("es");
            case RUSSIAN:
                return new Locale("ru");
            case PORTUGUESE:
                return new Locale("pt");
            case INDONESIAN:
                return new Locale("id");
            default:
                // Resources.getSystem reflects the device setting and not a locale forced earlier
                // into the app's resources, so an out-of-range code such as 0 undoes a previous
                // change.
                return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }
}
