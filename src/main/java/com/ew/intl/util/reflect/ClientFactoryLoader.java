/*
 * Builds an instance from a class name through reflection and checks it against the expected type,
 * turning every failure into null.
 */
package com.ew.intl.util.reflect;

/**
 * Loads the optional plug-in factories by class name. A plug-in that is not in the app (or cannot
 * be built, or is not a type) gives null, which turns its feature off.
 */
public class ClientFactoryLoader {

    public static <T> T newInstance(String className, Class<T> type) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; anything the
            // constructor throws ends in the catch below.
            Object obj = Class.forName(className).newInstance();
            return type.isInstance(obj) ? type.cast(obj) : null;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    public static <T> T createInstance(String className, Class<T> type) {
        return newInstance(className, type);
    }
}
