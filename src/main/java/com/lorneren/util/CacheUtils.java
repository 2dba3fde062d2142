/*
 * Wraps one private SharedPreferences file, fetched again on each call, behind typed get and put
 * methods. Reads go through read, which returns the raw stored object, and each getter converts
 * it. getString accepts any type as text, getInt accepts a stored number or numeric text, and
 * getObject returns a matching instance or decodes Base64 text through Java serialization. Writes
 * use apply, so they reach memory at once and disk later. put, saveString, saveObject and
 * loadObject only forward to their twins.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorneren.core.SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * The key-value store of the L layer, kept in one SharedPreferences file of the SDK context
 * (SdkUtils.getContext()). Before SdkUtils.init nothing is stored and reads give their defaults.
 * Strings, numbers and booleans are kept as they are; other Serializable objects are kept as
 * Base64 text of their Java serialization.
 */
public class CacheUtils {

    private static final String TAG = LogUtils.makeLogTag("CacheUtils");

    /**
     * Name of the preferences file; changing it leaves values saved earlier behind in the old
     * file.
     */
    private static final String PREFS_NAME = "supersdk_cache";

    private static SharedPreferences getPrefs() {
        Context context = SdkUtils.getContext();
        if (context == null) {
            LogUtils.w(TAG, "getPrefs: SdkUtils is not initialized");
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Object read(String key) {
        SharedPreferences prefs = getPrefs();
        // getAll returns entries of any type, so the getters can read values written by putString,
        // putInt or putBoolean alike; a null key gives null.
        return prefs == null || key == null ? null : prefs.getAll().get(key);
    }

    /**
     * A missing key gives "".
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        Object value = read(key);
        // String.valueOf turns a stored Integer 5 into "5" and a Boolean into "true", so any
        // stored value can be read as text.
        return value == null ? def : String.valueOf(value);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null || key == null) {
            return;
        }
        if (value == null) {
            // The key is removed, so a later getString(key) returns its default.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    /**
     * Reads a number stored by putObject, or a numeric string; anything else gives def.
     */
    public static int getInt(String key, int def) {
        Object value = read(key);
        if (value instanceof Number) {
            // Integers written by putObject arrive here; a Long or Float stored by other code is
            // cut down to an int.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // The text is not trimmed, so " 42" fails to parse and gives def.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Strings, Integer and Boolean are stored as such; any other Serializable as
     * Base64 text. A null value removes the key; a value that cannot be serialized is not stored.
     */
    public static void putObject(String key, Object value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Each branch only stages a change on the editor; the early returns below skip apply, so
        // nothing is written.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Serializable) {
            String encoded = serialize((Serializable) value);
            if (encoded == null) {
                return;
            }
            editor.putString(key, encoded);
        } else {
            LogUtils.w(TAG, "putObject: not serializable: " + value.getClass().getName());
            return;
        }
        editor.apply();
    }

    public static void saveObject(String key, Object value) {
        putObject(key, value);
    }

    /**
     * Null when the key is missing, empty, or holds something that is not a clazz.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        Object value = read(key);
        if (value == null) {
            return null;
        }
        // A direct match for stored String, Integer and Boolean values; clazz must be the boxed
        // type, because a stored int comes back as Integer.
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        // Any other text is tried as Base64 serialization; plain text that fails to decode ends as
        // null after a logged warning.
        if (value instanceof String && !((String) value).isEmpty()) {
            // The requested type's loader lets its classes resolve while decoding; for a boot
            // class it is null, and LoaderObjectInputStream then uses the default lookup.
            Object obj = deserialize((String) value, clazz.getClassLoader());
            if (clazz.isInstance(obj)) {
                return clazz.cast(obj);
            }
        }
        return null;
    }

    public static <T> T loadObject(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public static void remove(String key) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null || key == null) {
            return;
        }
        prefs.edit().remove(key).apply();
    }

    /**
     * Closing the ObjectOutputStream at the end of the try flushes its buffered bytes into bos
     * before they are read below.
     */
    private static String serialize(Serializable value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(value);
        } catch (IOException e) {
            LogUtils.w(TAG, "serialize: " + value.getClass().getName(), e);
            return null;
        }
        // NO_WRAP keeps the text on one line; deserialize decodes with the same flag.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    private static Object deserialize(String encoded, final ClassLoader loader) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            try (ObjectInputStream ois = new LoaderObjectInputStream(new ByteArrayInputStream(bytes), loader)) {
                return ois.readObject();
            }
        } catch (Exception e) {
            // Text that is no serialized object, or an object of an older class shape.
            LogUtils.w(TAG, "deserialize: " + e);
            return null;
        }
    }

    /**
     * Resolves classes with the loader of the requested type.
     */
    private static class LoaderObjectInputStream extends ObjectInputStream {

        private final ClassLoader loader;

        LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
            super(in);
            this.loader = loader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (loader != null) {
                try {
                    // Passing false skips class initialization, since the stream only needs to
                    // resolve types here.
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // Falls back to the default lookup, e.g. for primitive types.
                }
            }
            return super.resolveClass(desc);
        }
    }
}
